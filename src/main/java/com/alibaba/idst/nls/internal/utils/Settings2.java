/*
 * Holds a single process-wide mutable flag that starts true.
 */
package com.alibaba.idst.nls.internal.utils;

public class Settings2 {

	public static boolean enabled = true;
}
