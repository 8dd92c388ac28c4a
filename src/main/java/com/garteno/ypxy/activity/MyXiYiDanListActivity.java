/*
 * Shows the logged-in user's laundry orders in a list and lets completed ones be deleted by
 * sliding a row. Each onResume empties the shared list1, looks up the current user and, if one
 * exists, posts a request that uses the user's memo as the session id. The response fills list1,
 * gives each order a status label and binds a new adapter. Tapping a row opens
 * XiYiInforListActivity for that order, and the back button or back action returns to
 * MainActivity.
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
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.adapter.MyXiYiDanAdapte;
import com.garteno.ypxy.adapter.MyXiYiDanDemoAdapte;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.model.MyXiYiDanModel;
import com.garteno.ypxy.network.request.MyXiYiDanDelRequest;
import com.garteno.ypxy.network.request.MyXiYiDanRequest;
import com.garteno.ypxy.network.response.MyXiYiDanDelResponse;
import com.garteno.ypxy.network.response.MyXiYiDanResponse;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.view.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 我的洗衣单页面
 */
public class MyXiYiDanListActivity extends BaseActivity {

	private LinearLayout linearLayout;
	private ListView list;
	private FrameLayout imageView;
	/**
	 * Shared by the load callback, the delete callback and the row click handler; row positions
	 * index into it.
	 */
	List<MyXiYiDanModel> list1 = new ArrayList <MyXiYiDanModel>();
	private MyXiYiDanAdapte friendListAdapte;
	private MyXiYiDanDemoAdapte friendListAdapte1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myxiyidan_view_list);
		
		imageView = (FrameLayout) findViewById(R.id.fl_back);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoWode();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Emptied before each reload so that returning to the screen does not append the same
		// orders again.
		list1.clear();
		getSsid();
	}

	/**
	 * Posts the order request under a progress dialog, which the listener closes first. It then
	 * handles status 0 (build the list), -9 (ask for login) or any other status (show the server
	 * content as a toast); a null response only closes the dialog.
	 */
	private void getData(final String ssid){
		MyXiYiDanRequest request=new MyXiYiDanRequest(new Response.Listener<MyXiYiDanResponse>(){

			@Override
			public void onResponse(MyXiYiDanResponse response) {
				Utils.closeDialog();
				if(response!=null){
					if(response.getStatus()==0){
						for (int i = 0; i < response.getData().size(); i++) {
							MyXiYiDanModel model=response.getData().get(i);
							list1.add(model);
						}
						// Unpaid orders (ispay "0" or "1") get a fixed label, with state1 hidden
						// when isonline is "3" and shown otherwise. Paid orders have state1 hidden
						// and map their numeric state 0 to 4 to a label; any other number keeps
						// the state text as received.
						for (int i = 0; i < list1.size(); i++) {
							MyXiYiDanModel friend = list1.get(i);
							// Turns a value shaped like "dateTtime" into "date time".
							friend.setBillStartTime(list1.get(i).getBillStartTime().replace("T", " "));
							friend.setBillSumCloth(list1.get(i).getBillSumCloth());
							if("3".equals(list1.get(i).getIsonline())&&("0".equals(list1.get(i).getIspay())||"1".equals(list1.get(i).getIspay()))){
								friend.setState1(View.INVISIBLE);
								friend.setState("\u4e0a\u95e8\u652f\u4ed8");
							}else if("0".equals(list1.get(i).getIspay())||"1".equals(list1.get(i).getIspay())){
								friend.setState1(View.VISIBLE);
								friend.setState("\u672a\u652f\u4ed8");
							}else {
								friend.setState1(View.INVISIBLE);
								// The state must be a numeric string here, because parseInt throws
								// on anything else.
								int j=Integer.parseInt(list1.get(i).getState());
								switch(j){
								case 0:
									friend.setState("\u5f85\u53d6\u8863");
									break;
								case 1:
									friend.setState("\u53d6\u8863\u4e2d");
									break;
								case 2:
									friend.setState("\u5e72\u6d17\u4e2d");
									break;
								case 3:
									friend.setState("\u9001\u8863\u4e2d");
									break;
								case 4:
									friend.setState("\u5df2\u5b8c\u6210");
									break;
							}}
						}
						// The view and adapter are rebuilt after every successful load, so the
						// list always shows the current list1.
						list=(ListView) findViewById(R.id.view_list);
						friendListAdapte1 = new MyXiYiDanDemoAdapte(list1,MyXiYiDanListActivity.this);
						friendListAdapte1.setListener(new SlideView.OnSlideListener() {
							
							@Override
							public void onSlide(View view, int status) {
								
							}
							
							@Override
							public void onClickRightComponent(View view) {
								// The row tag holds its index into list1, captured before the
								// request so that the callback removes the same entry.
								final int position = (Integer) view.getTag();
								Log.d("123",position+"");
								// Deletion is allowed only when the label equals the one set for
								// state 4; any other row gets an informational dialog instead.
								if(list1.get(position).getState().equals("\u5df2\u5b8c\u6210")){
									MyXiYiDanDelRequest request = new MyXiYiDanDelRequest(
									new Response.Listener<MyXiYiDanDelResponse>() {
										@Override
										public void onResponse(
												MyXiYiDanDelResponse response) {
											Utils.closeDialog();
											if(response != null && response.getStatus() == 0){
												// Removing the entry locally after status 0 keeps
												// the list in step with the server without a reload.
												list1.remove(position);
												Toast.makeText(MyXiYiDanListActivity.this, "\u5220\u9664\u8ba2\u5355\u6210\u529f", Toast.LENGTH_LONG).show();
												friendListAdapte1.notifyDataSetChanged();
											}else{
												Toast.makeText(MyXiYiDanListActivity.this, "\u7f51\u7edc\u5f02\u5e38\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show();
											}
										}
									}, MyXiYiDanListActivity.this);
									request.setSsid(ssid);
									request.setBillId(list1.get(position).getBillId());
									Utils.showProgressDialog(MyXiYiDanListActivity.this);
									WebUtils.doPost(request);
								}else{
									ZhiFuSuccessDialog dialog = new ZhiFuSuccessDialog(MyXiYiDanListActivity.this, "\u6b64\u8ba2\u5355\u672a\u5b8c\u6210", "", "", "\u786e\u5b9a");
									dialog.setOnDialogClickListener(new ZhiFuSuccessDialog.OnDialogClickListener() {
										
										@Override
										public void confirm() {
											// Confirming only refreshes the adapter and leaves
											// list1 unchanged.
											friendListAdapte1.notifyDataSetChanged();
										}
									});
									dialog.show();
								}
							}
							
							@Override
							public void onClickLeftComponent(View view) {
								
							}
						});
						
						list.setAdapter(friendListAdapte1);
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Log.d("1234",position+"");
								Intent intent = new Intent();
								// The position is reduced by one, so row position 1 opens list1
								// entry 0; the whole model goes in the "billCode" extra.
								intent.putExtra("billCode", list1.get(position-1));
								intent.setClass(MyXiYiDanListActivity.this, XiYiInforListActivity.class);
								startActivity(intent);
							}
						});
					}
					
					else if(response.getStatus()==-9){
						Utils.showLoginDialog(MyXiYiDanListActivity.this);
					}
					else {
						Utils.makeToastAndShow(MyXiYiDanListActivity.this, response==null?"\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25":response.getContent(),Toast.LENGTH_SHORT);
					}

				}

			}
		},MyXiYiDanListActivity.this);
		request.setSsid(ssid);
		Utils.showProgressDialog(MyXiYiDanListActivity.this);
		WebUtils.doPost(request);}
	
	
	private void getSsid() {
		// With no stored user, a login dialog is shown and no request is made.
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if(user == null){
			Utils.showLoginDialog(MyXiYiDanListActivity.this);
		}else{
			getData(user.getMemo());
		}
	}

	/**
	 * 回到我的洗衣页面
	 */
	private void gotoWode(){
		Intent intent = new Intent(MyXiYiDanListActivity.this, MainActivity.class);
		// CLEAR_TOP with the "from_my" marker returns to an existing MainActivity instead of
		// stacking a new one, and finish removes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("key_from", "from_my");
		startActivity(intent);
		finish();
	}
	
	@Override
	public void doBackAction() {
		// Sends the back action through the same path as the back button.
		gotoWode();
	}
}
