/*
 * Builds a screen of rows that each react to a tap: four open activities, one shows a fixed
 * up-to-date message, one asks before placing a phone call, and one shares through the IWXAPI. The
 * API object is created and registered in onCreate, before any row exists, and gotoWx later hands
 * it to WXUtil. Sharing first checks that the package named by WX_PACKAGE_NAME is installed and
 * sets Constants.SHARE_WHICH. It then posts a DownloadUrlRequest that carries the current user's
 * ssid; the status in the response decides between sharing its Android URL, a login dialog or an
 * error toast.
 */
package com.garteno.ypxy.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.SystemUtil;
import com.garteno.ypxy.WXUtil;
import com.garteno.ypxy.activity.AboutActivity;
import com.garteno.ypxy.activity.FeedBackActivity;
import com.garteno.ypxy.activity.HelpActivity;
import com.garteno.ypxy.activity.ServiceContentActivity;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuDetailDialog;
import com.garteno.ypxy.network.request.DownloadUrlRequest;
import com.garteno.ypxy.network.response.DownloadUrlResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 更多界面实现类
 */
public class MoreFragment extends Fragment {
	private RelativeLayout relativeLayout;
	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	/**
	 * Package name that SystemUtil.isInstallWx checks; sharing goes ahead only if it is installed,
	 * otherwise a toast is shown.
	 */
	private final String WX_PACKAGE_NAME = "com.tencent.mm";
	private RelativeLayout shareWX;
	private RelativeLayout relativeLayout4;
	private RelativeLayout relativeLayout5;
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance, so every later share reuses this registered api.
		api = WXAPIFactory.createWXAPI(getActivity(),
				"YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView;
		rootView = inflater.inflate(R.layout.fragment_more, container, false);
		relativeLayout4 = (RelativeLayout) rootView.findViewById(R.id.jcgx);
		relativeLayout4.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Shows the same message with no request made; setCancelable(false) leaves
						// the button as the only way to close it.
						new AlertDialog.Builder(getActivity())
						.setMessage("已经是最新版本").setCancelable(false)
						.setNegativeButton("确定", null).show();
						
					}
		});
		
		relativeLayout = (RelativeLayout) rootView.findViewById(R.id.fwtk);
		relativeLayout.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ServiceContentActivity.class);
						startActivity(intent);
						
					}
				});
		
		relativeLayout1 = (RelativeLayout) rootView.findViewById(R.id.rl_order);
		relativeLayout1.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), AboutActivity.class);
						startActivity(intent);
						
					}
				});
		relativeLayout2 = (RelativeLayout) rootView.findViewById(R.id.help);
		relativeLayout2.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), HelpActivity.class);
						startActivity(intent);
						
					}
				});
		relativeLayout3 = (RelativeLayout) rootView.findViewById(R.id.lyfk);
		relativeLayout3.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), FeedBackActivity.class);
						startActivity(intent);
						
					}
		});
		
		relativeLayout5 = (RelativeLayout) rootView.findViewById(R.id.iphone);
		relativeLayout5.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZhiFuDetailDialog dialog = new ZhiFuDetailDialog(getActivity(),
						"提示信息", "是否拨打此电话？", "取消", "确定");

				dialog.setOnVoteDialogClickListener(new ZhiFuDetailDialog.OnVoteDialogClickListener() {

					@Override
					public void confirm() {
						// ACTION_CALL dials at once without the dialer's prompt, so the dialog
						// above is the only confirmation; cancle does nothing.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:4000000000"));
						startActivity(intent);
					}

					@Override
					public void cancle() {
					}
				});
				dialog.show();
				
			}
        });
		
		shareWX = (RelativeLayout) rootView.findViewById(R.id.share);
		shareWX.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SystemUtil systemUtil = new SystemUtil(getActivity());
						boolean isInstallWx = systemUtil
								.isInstallWx(WX_PACKAGE_NAME);
						if (isInstallWx) {
							// The shared static flag is set before the request goes out, so it is
							// already in place when the response leads to gotoWx.
							Constants.SHARE_WHICH = 1;
							getDownLoadUrl();
						} else {
							Toast.makeText(getActivity(), "未安装微信",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		return rootView;
	}
	
	protected void getDownLoadUrl() {
		// The host must be a MainActivity: it is cast and passed as the request's second argument,
		// and any other host makes this cast throw ClassCastException.
		DownloadUrlRequest request = new DownloadUrlRequest(new Response.Listener<DownloadUrlResponse>() {

			@Override
			public void onResponse(DownloadUrlResponse arg0) {
				Utils.closeDialog();
				// A fragment whose screen has gone, recreated say, has nothing to show it on.
				if (!isAdded()) {
					return;
				}
				// A response with no data object counts as a network error too.
				if (arg0 != null && arg0.getData() != null) {
					// Status comes from the data object: 0 shares the returned Android URL, -9
					// opens the login dialog, and any other value shows the network error toast.
					if (arg0.getData().getStatus() == 0) {
						gotoWx(arg0.getData().getAndroidUrl());
					} else if(arg0.getData().getStatus() == -9){
						Utils.showLoginDialog(getActivity());
					}else {
						Utils.makeToastAndShow(getActivity(), "网络连接错误",Toast.LENGTH_LONG);
					}
				}else {
					Utils.makeToastAndShow(getActivity(), "网络连接错误",Toast.LENGTH_LONG);
				}
			}
		}, (MainActivity) getActivity());
		// When no user is signed in, the ssid is an empty string and the request is still sent.
		request.setSsid(getSsid());
		Utils.showProgressDialog(getActivity());
		WebUtils.doPost(request);
	}
	
	/**
	 * 获取ssid
	 */
	private String getSsid() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		// The user's memo serves as the ssid; the null check keeps a missing user from throwing.
		return (user == null) ? "" : user.getMemo();

	}
	
	private void gotoWx(String url) {
		// Uses the api registered in onCreate together with the fetched url; uploadWeb then runs
		// with them.
		WXUtil wxUtil = new WXUtil(getActivity(), api, url);
		wxUtil.uploadWeb();
	}
}
