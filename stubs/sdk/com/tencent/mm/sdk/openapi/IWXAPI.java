// Stand-in for the WeChat SDK (libammsdk) interface com.tencent.mm.sdk.openapi.IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * The app's line to WeChat, made by {@link WXAPIFactory}.
 */
public interface IWXAPI {

	/** Registers the app id with WeChat; false when WeChat is not installed. */
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** Hands a request to WeChat; false when WeChat is not installed. */
	boolean sendReq(BaseReq req);

	/** Delivers what WeChat sent back in the intent to the handler; false when it holds nothing. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
