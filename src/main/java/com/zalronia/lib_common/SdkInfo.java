/*
 * Holds the device SDK level, read once at class load, plus two mutable static counters.
 */
package com.zalronia.lib_common;

import android.os.Build;

public class SdkInfo {
  public static final int sdkVersion = Build.VERSION.SDK_INT;
  public static int retryCount = 0;
  public static int errorCount = 0;
}
