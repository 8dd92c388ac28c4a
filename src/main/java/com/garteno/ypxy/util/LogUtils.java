/*
 * Forwards messages to android.util.Log at verbose level under a single tag.
 */
package com.garteno.ypxy.util;

import android.util.Log;

/**
 * 以固定标签输出调试日志；消息为 null 时输出 "null"
 */
public class LogUtils {

	private static final String TAG = "ypxy";

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}
}
