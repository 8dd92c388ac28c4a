// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.WXMediaMessage.
package com.tencent.mm.sdk.openapi;

/**
 * What is shared: a title and description around one media object.
 */
public class WXMediaMessage {

	/** A web page, an image, ... */
	public interface IMediaObject {
	}

	public String title;

	public String description;

	public byte[] thumbData;

	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
