/*
 * Shows a banner whose picture and text arrive in the launching Intent under "bannerInfo", and
 * lets a logged-in user share it to WeChat. A share click checks login, then that WeChat is
 * installed, then that the picture is non-empty. It then posts a download-url request, and a
 * status-0 reply hands androidUrl with the banner picture and content to WXUtil.
 * Constants.SHARE_WHICH is shared global state: it is set to 2 before sharing, and when onResume
 * finds it at 3 the activity posts a share-status request for the banner code.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.SystemUtil;
import com.garteno.ypxy.WXUtil;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.model.BannerInfo;
import com.garteno.ypxy.network.request.DownloadUrlRequest;
import com.garteno.ypxy.network.request.ShareYouHuiRequest;
import com.garteno.ypxy.network.response.DownloadUrlResponse;
import com.garteno.ypxy.network.response.ShareYouHuiResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.util.WebUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@SuppressWarnings("deprecation")
public class BannerActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private ImageView iv_youhuiquan, iv_share;
	private TextView tv_content;
	/**
	 * Null until showData reads the Intent; the share click, gotoWx and getShareStatus all read
	 * it.
	 */
	private BannerInfo data;
	private IWXAPI api;
	/**
	 * Package name given to SystemUtil.isInstallWx to detect the WeChat client before sharing.
	 */
	private final String WX_PACKAGE_NAME = "com.tencent.mm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		// initView must run before showData, because showData writes into iv_youhuiquan and
		// tv_content, which are looked up here.
		initView();
		ViewUtils.inject(this);
		showData();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void initView() {
		// This registered IWXAPI instance is the one gotoWx later hands to WXUtil.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		iv_youhuiquan = (ImageView) BannerActivity.this
				.findViewById(R.id.iv_youhuiquan);
		tv_content = (TextView) BannerActivity.this.findViewById(R.id.xiang2);
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BannerActivity.this.finish();
			}
		});
		iv_share = (ImageView) findViewById(R.id.share);
		iv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a current user nothing is shared; the dialog's confirm only opens
				// LoginActivity.
				if (YpxyApplication.getInstance().getCurrentUser() == null) {
					final ZhiFuSuccessDialog dialog = new ZhiFuSuccessDialog(
							BannerActivity.this, "请先登录", "", "", "确定");
					dialog.setOnDialogClickListener(new ZhiFuSuccessDialog.OnDialogClickListener() {

						@Override
						public void confirm() {
							Intent intent = new Intent(BannerActivity.this,
									LoginActivity.class);
							BannerActivity.this.startActivity(intent);
						}
					});
					dialog.show();
				} else {
					boolean result = new SystemUtil(BannerActivity.this)
							.isInstallWx(WX_PACKAGE_NAME);
					if (result) {
						// Records in shared global state which kind of share is pending, before
						// the request goes out.
						Constants.SHARE_WHICH = 2;
						// A missing or empty picture path gives the "暂无数据" toast and sends no
						// request.
						if (null != data && null != data.getPicture()
								&& !data.getPicture().equals("")) {
							getDownLoadUrl();
						} else {
							Toast.makeText(BannerActivity.this, "暂无数据",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(BannerActivity.this, "未安装微信",
								Toast.LENGTH_SHORT).show();
					}

				}
			}

		});
	}

	/**
	 * 获取下载地址
	 */
	protected void getDownLoadUrl() {
		DownloadUrlRequest request = new DownloadUrlRequest(
				new Response.Listener<DownloadUrlResponse>() {

					@Override
					public void onResponse(DownloadUrlResponse response) {
						// Closes the progress dialog opened in getDownLoadUrl. Status 0 shares, -9
						// asks for login, and any other status or a null response shows the
						// network-error toast.
						Utils.closeDialog();
						if (response != null) {
							if (response.getData().getStatus() == 0) {
								gotoWx(response.getData().getAndroidUrl());
							} else if (response.getData().getStatus() == -9) {
								Utils.showLoginDialog(BannerActivity.this);
							} else {
								Utils.makeToastAndShow(BannerActivity.this,
										"网络连接错误", Toast.LENGTH_LONG);
							}
						} else {
							Utils.makeToastAndShow(BannerActivity.this,
									"网络连接错误", Toast.LENGTH_LONG);
						}

					}
				}, BannerActivity.this);
		// With no logged-in user, getSsid yields an empty string.
		request.setSsid(getSsid());
		Utils.showProgressDialog(BannerActivity.this);
		WebUtils.doPost(request);
	}

	/**
	 * 分享到微信
	 */
	private void gotoWx(String string) {
		WXUtil wx = new WXUtil(this, api, string);
		// The fetched URL goes to WXUtil's constructor, while the picture path and text come from
		// the banner itself.
		wx.uploadUrlPic(data.getPicture(), data.getContent());

	}

	@SuppressWarnings("deprecation")
	private void showData() {
		data = (BannerInfo) getIntent().getSerializableExtra("bannerInfo");
		// On a missing banner or picture, the views keep their layout defaults and data may stay
		// null.
		if (data == null || data.getPicture() == null) {
			return;
		}
		ImageLoader.getInstance().displayImage(
				Constants.getNewUrl(data.getPicture(), this).trim(),
				iv_youhuiquan);
		tv_content.setText(data.getContent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the value 3 triggers the status report; nothing in this class sets 3.
		if (Constants.SHARE_WHICH == 3) {
			getShareStatus();
		}
	}

	/**
	 * 优惠券分享状态
	 * */
	private void getShareStatus() {
		ShareYouHuiRequest request = new ShareYouHuiRequest(
				new Response.Listener<ShareYouHuiResponse>() {

					@Override
					public void onResponse(ShareYouHuiResponse response) {
						Utils.closeDialog();
						// Reset before looking at the outcome, so a later onResume does not report
						// the same share again.
						Constants.SHARE_WHICH = 0;
						if (null != response) {
							if (response.getStatus() == 0) {
								Toast.makeText(BannerActivity.this,
										response.getMsg(), Toast.LENGTH_SHORT)
										.show();
							} else if (response.getStatus() == -9) {
								Utils.showLoginDialog(BannerActivity.this);
							} else {
								Toast.makeText(BannerActivity.this,
										response.getMsg(), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(BannerActivity.this, "失败",
									Toast.LENGTH_SHORT).show();
						}

					}
				}, BannerActivity.this);
		request.setBannerCode(data.getBannerCode());
		request.setStatus("sucess");
		request.setSsid(getSsid());
		Utils.showProgressDialog(BannerActivity.this);
		WebUtils.doPost(request);
	}

	private String getSsid() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		// The current user's memo serves as the ssid; an empty string is returned when logged out.
		return user == null ? "" : user.getMemo();
	}

}
