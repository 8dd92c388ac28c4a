/*
 * Static UI helpers. At most one ProgressDialog opened here is alive at a time: showProgressDialog
 * closes the previous one before showing a new one, and closeDialog dismisses it and clears the
 * field. Screen height is cached in a static field, and the no-argument getDeviceHeight returns 0
 * until initDevice or getDeviceHeight(Context) has run.
 */
package com.garteno.ypxy.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.LoginActivity;

/**
 * 界面相关的常用方法：进度框、Toast、登录提示、跳转、屏幕尺寸
 */
public class Utils {

	/** 全局唯一的进度框，showProgressDialog 打开，closeDialog 关闭 */
	private static ProgressDialog mProgressDialog;

	/** 屏幕高度(px)，initDevice 记下 */
	private static int deviceHeight;

	/**
	 * 显示进度框，先关掉上一个
	 */
	public static void showProgressDialog(Context context) {
		closeDialog();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("加载中...");
		// Outside touches do not close it, but the back key still can. closeDialog then finds it
		// not showing and only clears the field.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	/**
	 * 关闭进度框；没有打开时什么也不做
	 */
	public static void closeDialog() {
		if (mProgressDialog != null) {
			try {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// 所在页面已销毁，窗口已不在
			}
			// Cleared even when dismiss threw, so the dead dialog is not held.
			mProgressDialog = null;
		}
	}

	/**
	 * @param duration Toast.LENGTH_SHORT / LENGTH_LONG，或毫秒数(不少于3500按长显示)
	 */
	public static void makeToastAndShow(Context context, String text, int duration) {
		// Millisecond values are mapped: 3500 or more gives LENGTH_LONG, so 5000 shows long and
		// 2000 shows short. The two constants themselves pass unchanged.
		if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
			duration = duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		}
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * 提示未登录，可直接去登录
	 */
	public static void showLoginDialog(final Context context) {
		AlertDialog.Builder bui = new AlertDialog.Builder(context);
		bui.setMessage(R.string.login_prompt_login);
		bui.setPositiveButton(R.string.login_quick_login,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						moveTo(context, LoginActivity.class);
					}
				});
		bui.setNegativeButton(R.string.abrogate, null);
		bui.setCancelable(true);
		bui.create().show();
	}

	/**
	 * 打开另一个界面
	 */
	public static void moveTo(Context context, Class<?> cls) {
		// No intent flags are set, so the context needs to be an Activity.
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * 记下屏幕高度(px)，只读显示尺寸
	 */
	public static void initDevice(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		deviceHeight = dm.heightPixels;
	}

	/**
	 * 屏幕高度(px)，还没记下时先读取
	 */
	public static int getDeviceHeight(Context context) {
		// 0 means the height has not been read yet.
		if (deviceHeight == 0) {
			initDevice(context);
		}
		return deviceHeight;
	}

	/**
	 * 已记下的屏幕高度(px)，未记下时为0
	 */
	public static int getDeviceHeight() {
		return deviceHeight;
	}

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		return PxAndDip.dip2px(context, dpValue);
	}
}
