/*
 * Static logging entry points for several levels; every method body is empty, so calls produce no
 * output.
 */
package com.alibaba.idst.nls.internal.utils;

public class Logger2 {
	private static final String TAG = "Speech";
	private static final boolean DBG = true;


	static public void debug(String tag, String msg) {
	}

	static public void info(String tag, String msg) {
	}

	static public void error(String tag, String msg) {
	}

	static public void logThrowable(String tag, Throwable t) {
	}

	static public void error(String msg) {
	}

	static public void verbose(String msg) {
	}
}
