/*
 * Lists the current user's MyYouHuiModel entries, fetched by a MyHuiYuanRequest sent from onCreate
 * with the user's memo as ssid. On status 0, the items are appended to list1. An empty result
 * shows a dialog whose button closes the screen. Each item's status code is then replaced by
 * display text, and the list view gets a MyHuiYuanAdapte over list1. Status -9 opens the login
 * dialog; any other status shows the response content as a toast.
 */
package com.garteno.ypxy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.adapter.MyHuiYuanAdapte;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.network.model.MyYouHuiModel;
import com.garteno.ypxy.network.request.MyHuiYuanRequest;
import com.garteno.ypxy.network.response.MyHuiYuanResponse;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHuiYuanListActivity extends BaseActivity {
	// 声明数据连接列表
	private ListView list;
	private MyHuiYuanAdapte friendListAdapte;
	/**
	 * Filled only by the response listener, which appends items rather than replacing them.
	 */
	List<MyYouHuiModel> list1 = new ArrayList<MyYouHuiModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myyouhui_view_list);
		getData();
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	// 获取用户信息
	private void getData() {
		MyHuiYuanRequest request = new MyHuiYuanRequest(
				new Response.Listener<MyHuiYuanResponse>() {
					@Override
					public void onResponse(MyHuiYuanResponse response) {
						Utils.closeDialog();
						// A null response only closes the progress dialog; nothing else is shown.
						if (response != null) {
							if (response.getStatus() == 0) {
								for (int i = 0; i < response.getData().size(); i++) {
									MyYouHuiModel cm = response.getData()
											.get(i);
									list1.add(cm);
								}
								// An empty list still gets an adapter below; the dialog only
								// offers a way to leave.
								if(list1.size()==0){
									new AlertDialog.Builder(MyHuiYuanListActivity.this)
									.setMessage("当前时间暂无可用优惠券")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											finish();
										}
									})
									.create().show();
								}
								// Rewrites each status in place. "0" and "1" get their own labels;
								// any other value, including null, gets the third label.
								for (MyYouHuiModel cm1 : list1) {
									if ("0".equals(cm1.getStatus())) {
										cm1.setStatus("有效");
									}else if("1".equals(cm1.getStatus())){
										cm1.setStatus("已经使用");
									}else {
										cm1.setStatus("过期");
									}
								}
								// The ListView is looked up only once data has arrived.
								list = (ListView) MyHuiYuanListActivity.this
										.findViewById(R.id.view_list);

								friendListAdapte = new MyHuiYuanAdapte(
										MyHuiYuanListActivity.this, list1);
								list.setAdapter(friendListAdapte);

							} else if (response.getStatus() == -9) {
								// Status -9 goes to the login dialog instead of a toast.
								Utils.showLoginDialog(MyHuiYuanListActivity.this);
							} else {
								Utils.makeToastAndShow(
										MyHuiYuanListActivity.this,
										response == null ? "获取用户信息失败"
												: response.getContent(),
										Toast.LENGTH_SHORT);
							}
						}
					}
				}, this);
		request.setSsid(getSsid());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	// 获取ssid
	private String getSsid() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		// With no current user, the request carries an empty ssid.
		return user == null ? "" : user.getMemo();
	}
}
