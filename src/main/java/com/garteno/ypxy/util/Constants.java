/*
 * Holds the server base URL, a few static fields that screens read and write in common, and a
 * helper that turns image paths from the server into full URLs.
 */
package com.garteno.ypxy.util;

import android.content.Context;

/**
 * 全局常量与共享状态
 */
public class Constants {

	/**
	 * 服务器地址，可用系统属性 ypxy.server 替换
	 */
	public static final String SERVER_URL = System.getProperty("ypxy.server",
			"http://203.0.113.10:8080/ypxyrest/");

	/** 屏幕宽度(px) */
	public static int WINDOW_WIDTH;

	/** 当前分享来源：1 分享应用，2 分享活动，3 活动分享成功 */
	public static int SHARE_WHICH;

	/** 推送通知的编号 */
	public static int NOTIFICATION;

	/** 消息列表是否正在显示 */
	public static boolean isMessagePage;

	/**
	 * 服务器返回的图片路径补全为完整地址，已是完整地址的原样返回
	 */
	public static String getNewUrl(String path, Context context) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// One leading slash is dropped, so "/img/a.png" becomes SERVER_URL + "img/a.png". path
		// must not be null.
		return SERVER_URL + (path.startsWith("/") ? path.substring(1) : path);
	}
}
