// Stand-in for the WeChat SDK (libammsdk) callback interface com.tencent.mm.sdk.openapi.IWXAPIEventHandler.
package com.tencent.mm.sdk.openapi;

/**
 * Implemented by the app's wxapi.WXEntryActivity: WeChat's requests and answers arrive here.
 */
public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
