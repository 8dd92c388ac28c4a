package com.garteno.ypxy;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the system about other apps on the phone.
 */
public class SystemUtil {

	private Context context;

	public SystemUtil(Context context) {
		// The application context would also do; any context that can reach the package manager
		// works.
		this.context = context;
	}

	/**
	 * Whether the package (WeChat is "com.tencent.mm") is installed.
	 */
	public boolean isInstallWx(String pkg) {
		try {
			// Flags 0 ask for no extra details. Only whether the lookup throws matters here.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
