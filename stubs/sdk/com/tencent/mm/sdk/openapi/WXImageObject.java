// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.WXImageObject.
package com.tencent.mm.sdk.openapi;

/**
 * A shared picture, given by its address.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

	/**
	 * Only imageUrl here; the real class can also carry image data or a file path.
	 */
	public String imageUrl;
}
