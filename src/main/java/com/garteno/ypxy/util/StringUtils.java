/*
 * Two helpers: an emptiness test that treats null like "", and a decoder that turns backslash-u
 * escapes into characters.
 */
package com.garteno.ypxy.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 把字符串中的 \\uXXXX 转成对应的汉字，其余字符不变
	 */
	public static String unicodeToChinese(String str) {
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '\\' && i + 6 <= str.length() && str.charAt(i + 1) == 'u') {
				try {
					sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// 不是合法的 \\uXXXX，按原样保留
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
