// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.BaseReq.
package com.tencent.mm.sdk.openapi;

/**
 * A request to WeChat; the transaction comes back in the answer.
 */
public abstract class BaseReq {

	public String transaction;
}
