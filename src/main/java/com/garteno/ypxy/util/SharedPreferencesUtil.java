/*
 * Reads and writes strings in one private SharedPreferences file. Each call fetches the file
 * through the given Context, so no state is kept here.
 */
package com.garteno.ypxy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写配置文件 setting_file 中的字符串
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "setting_file";

	public static void saveToFile(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes before returning and blocks the caller. Its success flag is not checked.
		editor.commit();
	}

	/**
	 * 没有保存过时返回 ""
	 */
	public static String getFromFile(Context context, String key) {
		return getFromFileByDefault(context, key, "");
	}

	public static String getFromFileByDefault(Context context, String key,
			String defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}
}
