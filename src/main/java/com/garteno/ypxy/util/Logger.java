/*
 * Static pass-throughs that send a caller-chosen tag and message to android.util.Log at debug or
 * error level.
 */
package com.garteno.ypxy.util;

import android.util.Log;

/**
 * 日志输出；消息为 null 时输出 "null"，不抛异常
 */
public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
