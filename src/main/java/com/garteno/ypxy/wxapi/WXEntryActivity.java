package com.garteno.ypxy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garteno.ypxy.util.Constants;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调: WeChat opens this activity (its name is fixed by WeChat) with the answer to a share.
 * A banner share that went through (SHARE_WHICH 2) becomes 3, so BannerActivity asks for the share
 * coupon when it shows again; an app share (1) stays as it is.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// Passes the intent to onReq or onResp, and both of them finish the activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent matching the intent being handled when the activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests from WeChat are not acted on; the activity just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only a successful answer to a banner share moves it to 3. Cancel or failure leaves 2 as
		// it was.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && Constants.SHARE_WHICH == 2) {
			Constants.SHARE_WHICH = 3;
		}
		finish();
	}
}
