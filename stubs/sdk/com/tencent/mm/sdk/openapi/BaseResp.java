// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.BaseResp.
package com.tencent.mm.sdk.openapi;

/**
 * WeChat's answer to a request; errCode 0 means done.
 */
public abstract class BaseResp {

	public interface ErrCode {
		/**
		 * Only ERR_OK here; the real ErrCode also names failures such as ERR_USER_CANCEL.
		 */
		int ERR_OK = 0;
	}

	public int errCode;

	public String errStr;

	public String transaction;
}
