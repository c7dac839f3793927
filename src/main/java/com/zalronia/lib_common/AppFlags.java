/*
 * Holds a mutable debug-mode switch and a constant debug flag set to true.
 */
package com.zalronia.lib_common;

public class AppFlags {
  public static boolean debugMode;
  public static final boolean debugEnabled = true;
}
