/*
 * Detail screen for one bill. It shows the bill id, start time and state from the MyXiYiDanModel
 * passed in the intent, then fetches the bill's item lines. From those it shows the total piece
 * count, the whole-yuan total price and the items in a list. The computed fee and the bill id go
 * to PaymentActivity when the ljzf row is tapped. Back, from the toolbar or the system, opens
 * MyXiYiDanListActivity and finishes this screen.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.adapter.XiYiInforAdapte;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.network.model.MyXiYiDanModel;
import com.garteno.ypxy.network.model.XiYiInforCModel;
import com.garteno.ypxy.network.model.XiYiInforModel;
import com.garteno.ypxy.network.request.XiYiInforRequest;
import com.garteno.ypxy.network.response.XiYiInforResponse;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

public class XiYiInforListActivity extends BaseActivity {
	private TextView textView2, textView3, textView4, textView5,
			textView6;
	private ListView list;
	private FrameLayout imageView;
	private XiYiInforAdapte friendListAdapte;
	private LinearLayout linearLayout, lay_ljzf;
	/**
	 * Whole-yuan total from the last successful response; it stays "" until then and is passed as
	 * "payment_fee".
	 */
	String fee="";
	List<XiYiInforCModel> list1 = new ArrayList<XiYiInforCModel>();
	MyXiYiDanModel tlist1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiyiinfor_view_list);
		textView2 = (TextView) findViewById(R.id.jnum);
		textView3 = (TextView) findViewById(R.id.zjnum);
		textView4 = (TextView) findViewById(R.id.dingdanhao);
		textView5 = (TextView) findViewById(R.id.xiadansj1);
		textView6 = (TextView) findViewById(R.id.wzf);
		lay_ljzf = (LinearLayout) findViewById(R.id.ljzf);
		// getData needs the text views and lay_ljzf bound above, and it runs before the click
		// listeners are set.
		getData();
		imageView = (FrameLayout) findViewById(R.id.fl_back);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMyXiyiDanList();
			}
		});
		linearLayout = (LinearLayout) findViewById(R.id.ljzf);
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(XiYiInforListActivity.this,
						PaymentActivity.class);
				intent.putExtra("payment_fee", fee);
				intent.putExtra("billId", tlist1.getBillId());
				startActivity(intent);
			}
		});
	}

	private void getData() {
		// Reads the "billCode" extra only once; it must be present, since the following lines
		// dereference it.
		if (tlist1 == null) {
			tlist1 = (MyXiYiDanModel) getIntent().getSerializableExtra(
					"billCode");
		}
		textView4.setText(tlist1.getBillId());
		textView5.setText(tlist1.getBillStartTime());
		// An isonline value of "3" hides the pay row and shows the state. Otherwise the row shows
		// only when ispay is "0" or "1"; any other ispay hides it and shows the state.
		if("3".equals(tlist1.getIsonline())){
			lay_ljzf.setVisibility(View.INVISIBLE);
			textView6.setText(String.valueOf(tlist1.getState()));
		}else{
			if ("0".equals(tlist1.getIspay()) || "1".equals(tlist1.getIspay())) {
				lay_ljzf.setVisibility(View.VISIBLE);
			} else {
				lay_ljzf.setVisibility(View.INVISIBLE);
				textView6.setText(String.valueOf(tlist1.getState()));
			}
		}
		
		XiYiInforRequest request = new XiYiInforRequest(
				new Response.Listener<XiYiInforResponse>() {

					@Override
					public void onResponse(XiYiInforResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							int nsum = 0;
							int nsum1 = 0;
							double sum1 = 0d;
							double sum = 0d;
							XiYiInforModel m = response.getData();
							list1 = m.getInfo();

							// Sums piece counts and prices over all item lines. Each clothsum must
							// parse as an int and each needPrice as a double, or parsing throws.
							for (int i = 0; i < list1.size(); i++) {
								nsum1 = Integer.parseInt(list1.get(i)
										.getClothsum());
								sum1 = Double.parseDouble(list1.get(i)
										.getNeedPrice());
								nsum += nsum1;
								sum += sum1;
							}
							// Keeps the text before the decimal point of the summed double; for
							// example, prices 36.5 and 12.0 give "48.5" and fee "48".
							fee = String.valueOf(sum).substring(0, String.valueOf(sum).indexOf("."));
							textView2.setText(nsum + "");
							textView3.setText("¥" + fee);
							// The ListView is looked up on each successful response and given a
							// new adapter over list1.
							list = (ListView) findViewById(R.id.view_list);
							friendListAdapte = new XiYiInforAdapte(
									XiYiInforListActivity.this, list1);
							list.setAdapter(friendListAdapte);
						} else {
							Utils.makeToastAndShow(XiYiInforListActivity.this,
									response == null ? "获取用户信息失败" : response
											.getContent(), Toast.LENGTH_SHORT);
						}
					}
				}, this);
		request.setSsid(getSsid());
		request.setBillCode(tlist1.getBillId());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	@Override
	public void doBackAction() {
		gotoMyXiyiDanList();
	}

	private void gotoMyXiyiDanList() {
		Intent intent = new Intent(this, MyXiYiDanListActivity.class);
		startActivity(intent);
		finish();
	}

	private String getSsid() {
		UserInfo mUserInfo = YpxyApplication.getInstance().getCurrentUser();
		if (mUserInfo == null) {
			return "";
		} else {
			return mUserInfo.getMemo();
		}
	}
}
