/*
 * Builds and submits a laundry order from the clothes stored in the local database, then hands off
 * to payment. onCreate runs everything in order: it reads the clothes and the first saved address,
 * rounds the price totals, fills the view, and asks the server for a bill code. It also builds the
 * day and time-slot wheels and writes the first pickup time. The bill code, address code, piece
 * count, pickup text and both fees are kept in fields and sent together by submit(). When the
 * server takes the order, it is saved as an unpaid local order, the clothes table is emptied and
 * PaymentActivity opens.
 */
package com.garteno.ypxy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.network.model.MyXiYiDanModel;
import com.garteno.ypxy.network.request.BillCodeRequest;
import com.garteno.ypxy.network.request.SubmitOrderRequest;
import com.garteno.ypxy.network.response.BillCodeResponse;
import com.garteno.ypxy.network.response.SubmitOrderResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.LogUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.widget.ArrayWheelAdapter;
import com.garteno.ypxy.widget.OnWheelChangedListener;
import com.garteno.ypxy.widget.WheelView;
import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@ContentView(R.layout.activity_submitorder)
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.btn_submit)
	private Button mbtn_submit;
	@ViewInject(R.id.addr_layout)
	private RelativeLayout maddr_layout;
	@ViewInject(R.id.time_layout)
	private RelativeLayout mtime_layout;

	@ViewInject(R.id.sum)
	private LinearLayout ls;
	@ViewInject(R.id.time)
	private LinearLayout lt;
	@ViewInject(R.id.btn_qx)
	private Button mbtn_qx;
	@ViewInject(R.id.btn_qd)
	private Button mbtn_qd;

	@ViewInject(R.id.adr_txt)
	private TextView adr;
	@ViewInject(R.id.fl_back)
	private FrameLayout flBack;
	@ViewInject(R.id.user_phone)
	private TextView muserPhone;
	@ViewInject(R.id.accountMoney)
	private TextView maccMoney;
	@ViewInject(R.id.total_price)
	private TextView mtotalPrice;
	@ViewInject(R.id.payMoney)
	private TextView mpayMoney;
	@ViewInject(R.id.getclothtime)
	private TextView getclothtime;
	private int requestCode;// 添加地址
	private AddressInfo adress;

	private String strbillcode;
	private int clothesSum = 0;// 衣物件数
	@ViewInject(R.id.billcode)
	private TextView mbillCode;
	private List<ClothesModel> mList;
	private ZhiFuSuccessDialog singleBtnDialog;
	private String addresscode;
	/**
	 * 滚轮view
	 */
	@ViewInject(R.id.hour)
	private WheelView hours;
	/**
	 * 分
	 */
	@ViewInject(R.id.mins)
	private WheelView mins;
	/**
	 * 取衣时间的控件
	 */
	@ViewInject(R.id.getclothtime)
	private TextView mclothTime;
	/**
	 * 接口参数
	 */
	private int totalfee;
	private int payfee;

	/**
	 * 时间数组
	 */
	public String[] shi = { "9:00-10:00", "10:00-11:00", "11:00-12:00",
			"12:00-13:00", "13:00-14:00", "14:00-15:00", "15:00-16:00",
			"16:00-17:00", "17:00-18:00", "18:00-19:00", "19:00-20:00",
			"20:00-21:00" };
	/**
	 * 可选日期
	 */
	private ArrayWheelAdapter<String> dayAdapter;
	/**
	 * 第一天的可选时间段
	 */
	private ArrayWheelAdapter<String> minAdapter;
	/**
	 * 其他天的时间段
	 */
	private ArrayWheelAdapter<String> allMinAdapter;

	/**
	 * The order matters: initData must fill mList, adress and the fees before initView shows them.
	 * initWheelView must build the adapters before setGetClothTime reads them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Constants.WINDOW_WIDTH = wm.getDefaultDisplay().getWidth();
		ViewUtils.inject(this);
		setListener();
		initData();
		initView();
		initWheelView();
		setGetClothTime();
		initDialog();
	}

	/**
	 * getPayment loops over mList, so getList must run first.
	 */
	private void initData() {
		getList();
		getListA();
		getPayment();
	}
	/**
	 * Rounds half up with (int)(x + .5): sums of 25.5 and 25.4 give 26 and 25. A price string that
	 * is not a number throws NumberFormatException.
	 */
	private void getPayment(){
		double total=0;
		double pay=0;
		// 总价格：所有衣物价格之和  付款金额：所有衣物应付价格之和（四舍五入取整）
		for (ClothesModel cloth : mList) {
			double co=Double.parseDouble(cloth.getClothSumPrice());
			total += co;
			double cp=Double.parseDouble(cloth.getNeedPrice());
			pay += cp;
		}
		totalfee = (int)(total + .5);
		payfee = (int)(pay + .5);
	}
	
	/**
	 * The mobile keeps its first three characters and everything from index 7 on, so an 11-digit
	 * number shows three digits, four stars and the last four. The balance is cut at the decimal
	 * point, not rounded: "12.80" shows as 12.
	 */
	private void initView() {
		initBillCode();
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if (user != null) {
			String mobile = user.getMobile().substring(0, 3) + "****"
					+ user.getMobile().substring(7);
			muserPhone.setText(mobile);
			String accountMoney=user.getAccountMoney();
			if(accountMoney.contains(".")){
				accountMoney=accountMoney.substring(0, accountMoney.indexOf("."));
			}
			maccMoney.setText("￥" + accountMoney+"元");
		}
		// addresscode is only set here when a saved address exists; otherwise submit() refuses
		// until onActivityResult supplies one.
		if (adress != null) {
			addresscode = adress.getAddressCode();// 获取地址code
			adr.setText(String.valueOf(adress.getProvince())
					+ adress.getCity() + adress.getZone() + adress.getAddress());// 获取地址
		} else {
			adr.setText("");
		}
		mtotalPrice.setText("￥"+totalfee+"元");
		mpayMoney.setText("￥"+payfee+"元");
	}

	/**
	 * The progress dialog opened here is closed by the response. A status of 0 stores the bill
	 * code, which later becomes the bill id in submit(), the saved local order and the payment
	 * intent. A status of -9 asks the user to log in again.
	 */
	private void initBillCode() {
		BillCodeRequest request = new BillCodeRequest(
				new Response.Listener<BillCodeResponse>() {

					@Override
					public void onResponse(BillCodeResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								strbillcode = response.getData().getBillCode();
								mbillCode.setText(strbillcode);
							} else if (response.getStatus() == -9) {
								showLoginDialog();
							}
						}
					}
				}, this);

		Utils.showProgressDialog(this);

		request.setSsid(getSsid());
		WebUtils.doPost(request);

	}

	private void setListener() {
		mbtn_submit.setOnClickListener(this);
		maddr_layout.setOnClickListener(this);
		mtime_layout.setOnClickListener(this);
		flBack.setOnClickListener(this);
		mbtn_qd.setOnClickListener(this);
		mbtn_qx.setOnClickListener(this);
	}

	/**
	 * The pickup time is whatever text setGetClothTime last wrote, so a picker closed with cancel
	 * keeps the earlier choice. clothesSum is recounted here so the request matches the current
	 * list.
	 */
	private void submit() {
		if (TextUtils.isEmpty(addresscode)) {
			Utils.makeToastAndShow(this, "请添加常用地址", Toast.LENGTH_LONG);
			return;
		}
		getClothSum(mList);
		SubmitOrderRequest request = new SubmitOrderRequest(
				new Response.Listener<SubmitOrderResponse>() {

					@Override
					public void onResponse(SubmitOrderResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								// Only an order the server took is kept as this phone's unpaid order.
								saveXiYiDan();
								clearDb();
								moveToPayment();
							} else if (response.getStatus() == -9) {
								showLoginDialog();
							} else if (response.getStatus() == -1) { // 提交失败
								String msg = response.getMsg();
								if (msg == null) {
									msg = "衣服种类或价格有变动，请重新选择";
								}
								clearDb();
								singleBtnDialog.show(msg);
							} else {
								singleBtnDialog.show("网络连接失败");
							}
						}
					}

				}, this);

		Utils.showProgressDialog(this);

		request.setBillId(strbillcode);
		request.setAddressCode(addresscode);
		request.setBillSumCloth(clothesSum + "");
		request.setThkenTime(mclothTime.getText().toString());
		request.setSumMoney(totalfee + "");
		request.setBillMoney(payfee + "");
		request.setBannerCardCode("");
		request.setBannerCardMoney("");
		request.setIsonline("1");
		request.setInfo(mList);
		request.setSsid(getSsid());
		WebUtils.doPost(request);
	}

	/**
	 * The same bill code fills both the code and the id. The order is stored with ispay and state
	 * set to "0".
	 */
	private void saveXiYiDan() {
		MyXiYiDanModel xiyiDanModel = new MyXiYiDanModel();
		xiyiDanModel.setBillCode(strbillcode);
		xiyiDanModel.setBillId(strbillcode);
		xiyiDanModel.setBillStartTime(mclothTime.getText().toString());
		xiyiDanModel.setBillSumCloth(clothesSum + "");
		xiyiDanModel.setIspay("0");
		xiyiDanModel.setState("0");
		xiyiDanModel.setState1(View.VISIBLE);
		xiyiDanModel.setIsonline("1");
		saveXiYiDanInDB(xiyiDanModel);
	}

	/**
	 * saveOrUpdate lets a repeated save of the same model update it instead of adding it again. A
	 * database error is only printed.
	 */
	private void saveXiYiDanInDB(MyXiYiDanModel model) {
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			db.saveOrUpdate(model);
		} catch (com.garteno.ypxy.exception.DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	
	
	/**
	 * Sends "0" when no user is logged in; otherwise the user's memo field serves as the session
	 * id.
	 */
	private String getSsid() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if (user == null) {
			return "0";
		} else {
			return user.getMemo();
		}
	}

	/**
	 * If findAll throws, mList keeps its earlier value.
	 */
	private void getList() {
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			mList = db.findAll(ClothesModel.class);
		} catch (com.garteno.ypxy.exception.DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * Empty counts add nothing: "2", "" and "3" give 5. A non-numeric count throws
	 * NumberFormatException. The result is also stored in clothesSum, which submit() and
	 * saveXiYiDan read.
	 */
	private int getClothSum(List<ClothesModel> list) {
		clothesSum = 0;
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			String clothsum = list.get(i).getClothsum();
			if (!TextUtils.isEmpty(clothsum)) {
				count = Integer.parseInt(clothsum);
			} else {
				count = 0;
			}
			clothesSum += count;
		}
		return clothesSum;
	}

	private void clearDb() {
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			db.deleteAll(ClothesModel.class);
		} catch (com.garteno.ypxy.exception.DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	private void moveToPayment() {
		Toast.makeText(getApplicationContext(), "干洗单提交成功", Toast.LENGTH_LONG)
				.show();
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("billId", strbillcode);
		intent.putExtra("payment_fee", String.valueOf(payfee).toString());
		startActivity(intent);
		finish();
	}

	/**
	 * Request code 0 marks the address picker result handled in onActivityResult. The confirm
	 * button commits the wheels' choice into the pickup text; the cancel button does not.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_back:
			gotoBasket();
			break;
		case R.id.addr_layout:
			requestCode = 0;
			Intent intent = new Intent();
			intent.setClass(this, ClothesAdressActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.time_layout:
			ls.setVisibility(View.GONE);
			lt.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_submit:
			submit();
			break;

		case R.id.btn_qx:
			ls.setVisibility(View.VISIBLE);
			lt.setVisibility(View.GONE);
			break;
		case R.id.btn_qd:
			ls.setVisibility(View.VISIBLE);
			lt.setVisibility(View.GONE);
			setGetClothTime();
			break;
		default:
			break;
		}
	}

	/**
	 * resultCode is not checked: any result that carries data replaces the shown address and
	 * addresscode. Without data, nothing changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			@SuppressWarnings("unused")
			Bundle bundle = data.getExtras();

			switch (requestCode) {
			case 0:
				String address = data.getStringExtra("address");
				addresscode = data.getStringExtra("addresscode");
				LogUtils.v(addresscode+"123");
				adr.setText(address);
				break;

			default:
				break;
			}
		}
	}

	private void getListA() {
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			adress = db.findFirst(AddressInfo.class);
		} catch (com.garteno.ypxy.exception.DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	private void gotoBasket() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("key_from", "from_basket");
		startActivity(intent);
		finish();
	}

	@Override
	public void doBackAction() {
		gotoBasket();
	}

	/**
	 * Adds day days to today and returns the weekday name plus "MM-dd". DAY_OF_WEEK runs from 1
	 * for Sunday to 7 for Saturday, so 7 % 7 = 0 picks Saturday. The weekday name is always two
	 * characters plus a space, which setGetClothTime relies on.
	 */
	public String getTime(int day) {
		Date dt = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
		String date1=null;
		Calendar cal = new GregorianCalendar();
		cal.add(Calendar.DATE, day);
		Date date = cal.getTime();
		int week = cal.get(Calendar.DAY_OF_WEEK);
		switch (week % 7) {
		case 0:
			date1="周六";
			break;
		case 1:
			date1="周日";
			break;
		case 2:
			date1="周一";
			break;
		case 3:
			date1="周二";
			break;
		case 4:
			date1="周三";
			break;
		case 5:
			date1="周四";
			break;
		case 6:
			date1="周五";
			break;
		default:
			break;
		}
		return date1+" "+sf.format(date);
	}

	/**
	 * The positive button leaves this screen for LoginActivity. The negative button only closes
	 * the dialog.
	 */
	private void showLoginDialog() {
		AlertDialog.Builder bui = new AlertDialog.Builder(SubmitOrderActivity.this);
		bui.setMessage(R.string.login_prompt_login);
		bui.setPositiveButton(R.string.login_quick_login,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent(SubmitOrderActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					}

				});
		bui.setNegativeButton(R.string.abrogate, null);
		bui.setCancelable(true);
		bui.create().show();
	}

	/**
	 * Between 10:00 and 19:59, today's slots are those whose start hour is at or after the current
	 * hour. At 14:xx that leaves the seven slots from "14:00-15:00" to "20:00-21:00". Before 10:00
	 * every slot is offered. From 20:00 on, no slot is left, minAdapter falls back to the full
	 * list, and the seven days start from tomorrow.
	 */
	private void initWheelView() {

		Calendar calendar = Calendar.getInstance();
		int currtime = calendar.get(Calendar.HOUR_OF_DAY);// 获得几点

		int len = 0;// 服务时间数组长度
		// 获取可用时间段
		String shi1 = "";
		if (currtime < 20 && currtime > 9) {
			for (int i = 0; i <= shi.length - 1; i++) {
				String time1 = shi[i].substring(0, shi[i].indexOf(":"));
				if (currtime <= Integer.parseInt(time1)) {
					shi1 += shi[i] + ",";
					len++;
				} else {
					continue;
				}
			}
		}
		String listtime[] = null;
		if (currtime < 10) {
			listtime = shi;
		} else if (shi1.contains(",")) {
			shi1 = shi1.substring(0, shi1.length() - 1);
			listtime = shi1.split(",");
		} else {
			listtime = new String[len];
		}

		if (!shi1.equals("")) {
			minAdapter = new ArrayWheelAdapter<String>(listtime);
		} else {// 否则显示整天的时间段
			minAdapter = new ArrayWheelAdapter<String>(shi);
		}

		int hour = 0;
		if (currtime > 19) {
			hour = 1;// 如果大于19点钟，那么从明天开始
		}
		String[] daydate = new String[7];

		daydate[0] = getTime(0 + hour);
		daydate[1] = getTime(1 + hour);
		daydate[2] = getTime(2 + hour);
		daydate[3] = getTime(3 + hour);
		daydate[4] = getTime(4 + hour);
		daydate[5] = getTime(5 + hour);
		daydate[6] = getTime(6 + hour);

		dayAdapter = new ArrayWheelAdapter<String>(daydate);
		hours.setAdapter(dayAdapter);
		hours.setCyclic(false);

		allMinAdapter = new ArrayWheelAdapter<String>(shi);

		mins.setAdapter(minAdapter);
		mins.setCyclic(false);
		// Day index 0 uses today's shortened slot list and every other day uses the full list. The
		// selection resets to the first slot so an index from the longer list never points past
		// the shorter one.
		hours.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (newValue == 0) {
					mins.setAdapter(minAdapter);
				} else {
					mins.setAdapter(allMinAdapter);
				}
				mins.setCurrentItem(0);
			}
		});
	}

	/**
	 * 将控件值赋值给接口使用
	 */
	private void setGetClothTime() {
		// The day offset must use the same after-19:00 shift as initWheelView so the year matches
		// the shown day. Adding days before reading YEAR gives the next year when the week crosses
		// the new year. substring(3) drops the weekday name, leaving "year-MM-dd slot".
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, hours.getCurrentItem()
				+ (calendar.get(Calendar.HOUR_OF_DAY) > 19 ? 1 : 0));// 选中的那一天
		int year = calendar.get(Calendar.YEAR);// 获得年
		// 获取当前选中时间
		String minStr = minAdapter.getItem(mins.getCurrentItem());
		if (hours.getCurrentItem() != 0) {
			minStr = allMinAdapter.getItem(mins.getCurrentItem());
		}
		mclothTime.setText(year + "-"
				+ dayAdapter.getItem(hours.getCurrentItem()).substring(3) + " "
				+ minStr);
	}

	/**
	 * The dialog's only button closes it and returns to AddClothesActivity. It is used for every
	 * failed order response in submit() except -9.
	 */
	private void initDialog() {
		singleBtnDialog = new ZhiFuSuccessDialog(this, "", "", "", "确定");
		singleBtnDialog.setOnDialogClickListener(new ZhiFuSuccessDialog.OnDialogClickListener() {
			@Override
			public void confirm() {
				singleBtnDialog.cancel();
				startActivity(new Intent(SubmitOrderActivity.this,
						AddClothesActivity.class));
				finish();
			}
		});
	}
}
