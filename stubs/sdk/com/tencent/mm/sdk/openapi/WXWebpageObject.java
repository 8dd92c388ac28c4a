// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.WXWebpageObject.
package com.tencent.mm.sdk.openapi;

/**
 * A shared link.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;

	public WXWebpageObject() {
	}

	public WXWebpageObject(String url) {
		this.webpageUrl = url;
	}
}
