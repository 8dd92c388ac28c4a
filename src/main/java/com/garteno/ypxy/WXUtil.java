package com.garteno.ypxy;

import android.content.Context;

import com.garteno.ypxy.util.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享: builds the share requests and sends them through the given IWXAPI. WeChat answers in
 * wxapi.WXEntryActivity.
 */
public class WXUtil {

	private Context context;
	private IWXAPI api;
	private String url;

	/**
	 * url is the page uploadWeb shares; the api must already be registered with WeChat for sendReq
	 * to reach it.
	 */
	public WXUtil(Context context, IWXAPI api, String url) {
		this.context = context;
		this.api = api;
		this.url = url;
	}

	/**
	 * Shares the url (the app's download address) as a web page.
	 */
	public void uploadWeb() {
		WXWebpageObject webpage = new WXWebpageObject(url);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "依仆洗衣";
		send("webpage", msg);
	}

	/**
	 * Shares a banner: its picture (a server path, made a full address here) and its text.
	 */
	public void uploadUrlPic(String picture, String content) {
		WXImageObject image = new WXImageObject();
		// Trimmed so stray spaces around the server path don't end up in the image address.
		image.imageUrl = Constants.getNewUrl(picture, context).trim();
		WXMediaMessage msg = new WXMediaMessage(image);
		msg.title = content;
		msg.description = content;
		send("img", msg);
	}

	/**
	 * 分享到朋友圈
	 */
	private void send(String type, WXMediaMessage msg) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction names the share; WeChat hands it back in its answer.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		// The timeline scene posts to 朋友圈 rather than to a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
}
