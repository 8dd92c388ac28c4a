/*
 * Lets the user top up an account balance through Alipay. A button click saves the amount in
 * inputM and calls getAliOrder, which posts the amount and session id to the server. A status-0
 * reply stores the recharge code in billId and starts AlipayUtil.pay. When payment succeeds,
 * AlipayListener.payOk adds inputM to the stored balance and then calls setSuccess, which posts
 * billId back and shows a confirmation. setSuccess therefore depends on an earlier successful
 * order reply having set billId.
 */
package com.garteno.ypxy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.request.AliPayOrderRequest;
import com.garteno.ypxy.network.request.PayNotifyUrlRequest;
import com.garteno.ypxy.network.response.AliPayOrderResponse;
import com.garteno.ypxy.network.response.PayNotifyUrlResponse;
import com.garteno.ypxy.util.AlipayUtil;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

public class ZhCzActivity extends BaseActivity {

	private EditText et_InputM;
	private Button btn_tc;
	private String inputM = "";
	private String mAliOrderNum;// 订单号
	private ImageView imageView;
	private String billId;// 支付的时候的订单号
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhcz);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Each time this screen is created, the display width is written into a shared static that
		// other code reads.
		Constants.WINDOW_WIDTH = wm.getDefaultDisplay().getWidth();
		initView();
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_tc = (Button) findViewById(R.id.btn);
		btn_tc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order request, the balance update and the success message all use the
				// trimmed amount captured here. It stays fixed until the next click.
				inputM = et_InputM.getText().toString().trim();
				// getText().toString() yields a string, so only the empty check decides between
				// requesting an order and showing the empty-amount dialog.
				if (inputM != null && !inputM.equals("")) {
					getAliOrder();
				} else {
					ZhiFuSuccessDialog successDialog = new ZhiFuSuccessDialog(
							ZhCzActivity.this, "请填写充值金额", "金额不能为空", "", "确定");
					successDialog.show();
				}
			}
		});
	}

	public void zhiFuBao(String money) {
	}

	/**
	 * 调用接口获取支付宝order信息
	 */
	private void getAliOrder() {

		if (inputM == null && inputM.equals("")) {
			Toast.makeText(this, "请填写充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		AliPayOrderRequest request = new AliPayOrderRequest(
				new Response.Listener<AliPayOrderResponse>() {

					@Override
					public void onResponse(AliPayOrderResponse response) {
						// The progress dialog opened before the post is closed first. So it also
						// goes away when the status is non-zero, and nothing else happens then.
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							// Kept for setSuccess, which sends it as out_trade_no once payment
							// succeeds.
							billId = response.getData().getRechargeCode();
							AlipayUtil alipayUtil = new AlipayUtil(
									new AlipayListener(), ZhCzActivity.this);
							 
							alipayUtil.pay("测试", "测试测试", inputM, response.getData().getRechargeCode());

						}
					}
				}, this);
		// The session id is the current user's memo, or an empty string when nobody is logged in.
		request.setSsid(getSsid());
		request.setMoney(inputM);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	private String getSsid() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if (user == null) {
			return "";
		}
		return user.getMemo();
	}

	private void initView() {
		et_InputM = (EditText) findViewById(R.id.chong_input);
	}

	// 支付宝付款后跟新本地数据库
	private void upDataDB() {

		UserInfo info = YpxyApplication.getInstance().getCurrentUser();
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();

		try {
			// Both amounts are parsed as float, so balance "10.5" plus input "20" is stored as
			// "30.5". A parse failure or a missing user is caught and printed, and the stored
			// balance stays unchanged.
			float moneyOld = Float.valueOf(info.getAccountMoney());
			float moneyInput = Float.valueOf(inputM);
			String moneyNew = String.valueOf(moneyOld + moneyInput).toString();
			info.setAccountMoney(moneyNew);
			db.saveOrUpdate(info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the database handle even when parsing or saving throws.
			db.close();
		}
	}

	private void setSuccess() {
		PayNotifyUrlRequest request = new PayNotifyUrlRequest(
				new Response.Listener<PayNotifyUrlResponse>() {
					@Override
					public void onResponse(PayNotifyUrlResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									ZhCzActivity.this);
							builder.setMessage("充值" + inputM + "元成功！")
									.setNegativeButton("知道了", null).show();
						}
					}
				}, this);
		request.setOut_trade_no(billId);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

	/**
	 * Only payOk acts. The local balance is raised before the notify request is sent, whatever
	 * that request later replies.
	 */
	class AlipayListener implements AlipayUtil.AlipayStausListener {

		@Override
		public void checkResult(boolean isExist) {
		}

		@Override
		public void payOk() {
			upDataDB();
			setSuccess();
		}

		@Override
		public void payFailed() {
		}

		@Override
		public void paying() {
		}
	}

}
