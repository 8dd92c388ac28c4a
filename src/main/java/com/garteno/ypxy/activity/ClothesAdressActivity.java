/*
 * Lists the user's saved addresses and returns the chosen one to the caller. Each onResume posts
 * an address-list request, sets the add button to open AddAdressActivity, and builds a new adapter
 * over the current mlist. A status-0 response replaces mlist, saves it to the local database and
 * pushes it into the adapter. Tapping a row finishes with RESULT_OK and the extras "address" and
 * "addresscode".
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.adapter.AddressAdapter;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.network.request.AddressListRequest;
import com.garteno.ypxy.network.response.AddressListResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.LogUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址信息
 */
@ContentView(R.layout.activity_clothesaddr)
public class ClothesAdressActivity extends BaseActivity {
	@ViewInject(R.id.fl_back)
	private FrameLayout flBack;
	@ViewInject(R.id.ll_add)
	private LinearLayout llAdd;
	@ViewInject(R.id.listview)
	private ListView mlistview;
	private AddressAdapter mAdapter;
	/**
	 * Starts empty so the first adapter has a list to show, and is replaced by each successful
	 * response; row clicks index into it.
	 */
	private List<AddressInfo> mlist = new ArrayList<AddressInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		flBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBackAction();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// getList only queues the request, so initView below runs first and mAdapter already
		// exists when the response callback uses it.
		getList();
		llAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.moveTo(ClothesAdressActivity.this, AddAdressActivity.class);
			}
		});
		// Because the adapter is rebuilt on every resume, the previously loaded mlist shows until
		// the new response arrives.
		initView(mlist);
	}

	/** 获取数据 */
	private void getList() {
		AddressListRequest request = new AddressListRequest(new Response.Listener<AddressListResponse>() {

			@Override
			public void onResponse(AddressListResponse response) {
				Utils.closeDialog();
				if (null != response) {
					if (response.getStatus() == 0) {

						LogUtils.v(String.valueOf(response.getInfo().size()));
						// The field is swapped to the new list so the click handler and the
						// adapter read the same entries.
						mlist = response.getInfo();

						// ------------------------------------------------------------------保存本地数据库
						DbUtils db = DbManager.getInstance(ClothesAdressActivity.this).getDefaultDbUtils();
						try {
							// A DbException is only printed; the list is still shown from memory.
							db.saveOrUpdateAll(mlist);
						} catch (DbException e) {
							e.printStackTrace();
						}
						mAdapter.setList(mlist);
						mAdapter.notifyDataSetChanged();
						// ------------------------------------------------------------------end
					} else if (response.getStatus() == -9) {
						Utils.showLoginDialog(ClothesAdressActivity.this);
					}
				}

			}
		}, ClothesAdressActivity.this);
		request.setSsid(getSsid());
		Utils.showProgressDialog(ClothesAdressActivity.this);
		WebUtils.doPost(request);
	}

	/**
	 * 设置数据
	 */
	private void initView(List<AddressInfo> data) {

		mAdapter = new AddressAdapter(data, this);
		mlistview.setAdapter(mAdapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("-----", "-----");
				// Position lines up with the adapter only because setList above gave it this same
				// mlist.
				AddressInfo info = mlist.get(position);
				// Parts are joined with no separator, for example province "A", city "B", zone "C"
				// and address "D" give "ABCD".
				String address_tv = info.getProvince() + info.getCity() + info.getZone() + info.getAddress();
				String addressCode = info.getAddressCode();
				Intent intent = new Intent();
				intent.putExtra("address", address_tv);
				intent.putExtra("addresscode", addressCode);
				setResult(RESULT_OK, intent);
				finish();
			}

		});

	}

	/**
	 * 获取SSID
	 */
	private String getSsid() {
		String ssid = "";
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if (user != null) {
			ssid = user.getMemo();
		}
		// Stays an empty string when no user is logged in.
		return ssid;
	}

}
