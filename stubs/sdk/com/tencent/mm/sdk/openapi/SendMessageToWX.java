// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.SendMessageToWX.
package com.tencent.mm.sdk.openapi;

/**
 * Sharing a message to a WeChat chat (scene 0) or to Moments (scene 1).
 */
public class SendMessageToWX {

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;

		public int scene;
	}

	public static class Resp extends BaseResp {
	}
}
