/*
 * Lets the user settle a laundry bill online, by some mix of account balance, one coupon and
 * Alipay, or offline. The bill id and amount arrive in the launching Intent, while the balance and
 * a usable coupon are fetched from the server on every resume. The selected state of three icons
 * plus the two radio buttons is read by getIsonline, which reduces it to a mode number from 1 to
 * 4. clickPay then either shows a confirmation dialog or calls confirmOrder directly. Modes 2 and
 * 4 open Alipay only after the server accepts the order, and the stored bill row is cleared
 * whenever the screen is left through its back path.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuAccountInPutDialog;
import com.garteno.ypxy.dialog.ZhiFuDetailDialog;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.MyXiYiDanModel;
import com.garteno.ypxy.network.model.MyYouHuiModel;
import com.garteno.ypxy.network.request.ClothesPayOrderRequest;
import com.garteno.ypxy.network.request.MyHuiYuanRequest;
import com.garteno.ypxy.network.request.UesrInfoRequest;
import com.garteno.ypxy.network.request.YanZhengMaRequest;
import com.garteno.ypxy.network.response.ClothesPayOrderResponse;
import com.garteno.ypxy.network.response.MyHuiYuanResponse;
import com.garteno.ypxy.network.response.UserInfoResponse;
import com.garteno.ypxy.network.response.YanZhengMaResponse;
import com.garteno.ypxy.util.AlipayUtil;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.LogUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentActivity extends BaseActivity {
	private TextView txtPayMoney;// 订单金额
	private TextView txtCoupon;// 优惠券信息

	private ImageView imgAlipay;// 支付宝
	private TextView txtMemberMoney;
	private ImageView imgMember;// 会员
	private ImageView imgCoupon;// 优惠券
	/**
	 * Set once a coupon inside its date window is found, so clickUpLine knows whether the coupon
	 * icon may be re-enabled after an offline round trip.
	 */
	private boolean isHaveCoupon = false;
	private String couponCode = "";
	/**
	 * Parsed from the coupon's money string, and 0 if that string is not a number.
	 */
	private float couponValue = 0f;

	private RadioButton rbUpline;// 线上
	private RadioButton rbDownline;// 线下

	private Button btnPay;
	
	private String billId = "";
	/**
	 * Parsed from the "payment_fee" extra, and 0 when it cannot be parsed.
	 */
	private float billMoney = 0f;
	/**
	 * Full account balance from the last user-info reply, including decimals, unlike the
	 * whole-yuan text shown on screen.
	 */
	private float accountMoney = 0f;
	
	private MyXiYiDanModel xiYiDanModel;
	//dialog
	private ZhiFuDetailDialog accountDialog;// 余额不足弹窗
	private ZhiFuDetailDialog failDialog; // 支付失败弹窗
	private ZhiFuSuccessDialog successDialog;//支付成功弹窗
	private ZhiFuSuccessDialog youHuiQuanDialog;//优惠券支付确认弹窗
	private ZhiFuAccountInPutDialog inPutDialog;// 账户支付验证弹窗
	private ZhiFuSuccessDialog noThingDialog;// 提示弹窗
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before getData, because getBillInfo writes into txtPayMoney; the
		// dialogs are built last, and they exist before any click can reach them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paystyle);
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Constants.WINDOW_WIDTH = wm.getDefaultDisplay().getWidth();
		
		initView();
		getData();
		initListener();
		initDialog();
	}

	

	private void getData() {
		getBillInfo();
		getXiyiDanFromDB();
	}
	

	private void initListener() {
		listenBackBtn();
		listenRadioButton();
		listenAlipay();
		listenMember();
		listenCoupon();
		listenPayBtn();
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the recharge screen opened by accountDialog
		// refreshes the balance before the next payment attempt.
		getMemberMoney();
		getBannerList();
	}

	@Override
	protected void onDestroy() {
		cdt.cancel();
		super.onDestroy();
	}
	

	private void initView() {
		txtPayMoney = (TextView) findViewById(R.id.money);
		txtMemberMoney = (TextView) findViewById(R.id.yue);
		txtCoupon = (TextView) findViewById(R.id.money_youhuiquan);

		imgAlipay = (ImageView) findViewById(R.id.zhifubao);
		imgAlipay.setSelected(false);
		imgMember = (ImageView) findViewById(R.id.vip);
		imgMember.setSelected(false);
		imgCoupon = (ImageView) findViewById(R.id.youhuiquan);
		imgCoupon.setSelected(false);
		// Stays disabled until getBannerList finds a coupon that is currently valid.
		imgCoupon.setEnabled(false);

		rbUpline = (RadioButton) findViewById(R.id.upline);
		// Online is the default, so getIsonline starts from the online branch.
		rbUpline.setChecked(true);
		rbDownline = (RadioButton) findViewById(R.id.downline);

		btnPay = (Button) findViewById(R.id.btn_pay);
	}




	private void getBillInfo() {
		billId = getIntent().getStringExtra("billId");
		String money = getIntent().getStringExtra("payment_fee");
		try {
			billMoney = Float.parseFloat(money);
		} catch (NumberFormatException e) {
			billMoney = 0f;
		}
		
		// Shows the raw extra string, so an unparsable amount is still displayed even though
		// billMoney became 0.
		txtPayMoney.setText("￥ " + money);
	}

	private void listenBackBtn() {
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gotoXiyiDanInfo();
			}
		});
	}
	
	private void listenRadioButton() {
		rbDownline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbUpline.setChecked(false);
					clickDownLine();
				}
			}
		});
		
		rbUpline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbDownline.setChecked(false);
					clickUpLine();
				}
			}
		});
	}

	private void clickDownLine() {
		// Offline payment clears every online selection, so getIsonline returns 3, and clickPay
		// skips its "choose a method" prompt because rbDownline is checked.
		imgAlipay.setEnabled(false);
		imgMember.setEnabled(false);
		imgAlipay.setSelected(false);
		imgMember.setSelected(false);
		
		imgCoupon.setEnabled(false);
		imgCoupon.setSelected(false);
	}

	private void clickUpLine() {
		imgAlipay.setEnabled(true);
		imgMember.setEnabled(true);
		imgAlipay.setSelected(false);
		imgMember.setSelected(false);
		// Without a valid coupon the icon stays disabled even when the user is back online.
		if (isHaveCoupon) {
			imgCoupon.setEnabled(true);
			imgCoupon.setSelected(false);
		}
	}
	
	private void listenAlipay() {
		imgAlipay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clickAlipay();
			}
		});
	}
	

	protected void clickAlipay() {
		// The icons act as checkboxes: their selected state is what getIsonline, getAlipayMoney
		// and the coupon getters read.
		if (imgAlipay.isSelected()) {
			imgAlipay.setSelected(false);
		} else {
			imgAlipay.setSelected(true);
		}
		
	}

	private void listenMember() {
		imgMember.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clickMember();
			}
		});
	}

	protected void clickMember() {
		if (imgMember.isSelected()) {
			imgMember.setSelected(false);
		} else {
			imgMember.setSelected(true);
		}
	}

	private void listenCoupon() {
		imgCoupon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clickCoupon();
			}
		});
	}

	protected void clickCoupon() {
		if (imgCoupon.isSelected()) {
			imgCoupon.setSelected(false);
		} else {
			imgCoupon.setSelected(true);
		}
	}
	
	private void listenPayBtn() {
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clickPay();
			}
		});
	}
	

	protected void clickPay() {
		// With nothing selected and online checked, getIsonline yields 1 and no branch below
		// matches, so this prompt is the only feedback.
		if (!imgAlipay.isSelected() && !imgMember.isSelected() && !imgCoupon.isSelected() && !rbDownline.isChecked()) {
			noThingDialog.setTitle("请选择支付方式");
			noThingDialog.show();
		}
		int isonline = getIsonline();
		switch (isonline) {
		case 1:				
			// Mode 1 means no Alipay is needed. Example: bill 30, coupon 10 and account 25 give 10
			// < 30 but 35 >= 30, so the account verification dialog opens.
			if (imgCoupon.isSelected() && imgMember.isSelected()) {
				if (couponValue >= billMoney) {
					youHuiQuanDialog.show();
				} else if (accountMoney + couponValue >= billMoney) {
					inPutDialog.show(isonline);
				} else {
					accountDialog.show();
				}
				
			} else if (imgCoupon.isSelected()) {
				// A coupon alone must cover the whole bill; with coupon 10 and bill 30 the user is
				// told the bill exceeds the coupon.
				if (couponValue >= billMoney) {
					youHuiQuanDialog.show();
				} else {
					noThingDialog.setTitle("订单金额大于优惠券金额");
					noThingDialog.show();
				}
			} else if (imgMember.isSelected()) {
				if (accountMoney < billMoney) {
					accountDialog.show();
				} else {
					inPutDialog.show(isonline);
				}
			}
			break;
		case 2:		
			// Alipay-only orders send 0 from the account and the bill less any selected coupon as
			// the Alipay share; phone and code are sent as "0".
			confirmOrder(isonline, "0", getAlipayMoney(2), "0", "0");
			break;
		case 3:	
			confirmOrder(isonline, "0", "0", "0", "0");
			break;
		case 4:		
			// Mixed account and Alipay payment first needs phone verification; the dialog keeps
			// the mode, and its confirm handler reads it back.
			inPutDialog.show(isonline);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one order request from the current bill, coupon selection and split amounts, then
	 * posts it while a progress dialog shows. A reply with status 0 goes on to confirmSuccess, -9
	 * opens the login dialog, any other status shows failDialog, and a null reply only closes the
	 * progress dialog.
	 */
	private void confirmOrder(final int isonline, String accountPayMoney, String alipayPayMoney, String phone, String code) {
		ClothesPayOrderRequest request  = new ClothesPayOrderRequest(new Response.Listener<ClothesPayOrderResponse>() {

			@Override
			public void onResponse(ClothesPayOrderResponse response) {
				Utils.closeDialog();
				if (response != null) {
					if (response.getStatus() == 0) {
						confirmSuccess(isonline);
					} else if (response.getStatus() == -9) {
						Utils.showLoginDialog(PaymentActivity.this);
					} else {
						failDialog.show();
					}
					
					
				}
			}
		}, PaymentActivity.this);
		
		request.setBillId(billId);
		request.setBillMoney(billMoney + "");
		// The coupon code and value are sent only while the coupon icon is selected, otherwise
		// both are empty strings.
		request.setBannerCardCode(getcouponCode());
		request.setBannerCardMoney(getCouponValue());
		request.setAccountPayMoney(accountPayMoney);
		request.setZfbPayMoney(alipayPayMoney);
		request.setSsid(getSsid());
		request.setIsonline(isonline + "");
		request.setMobile(phone);
		request.setCode(code);
		
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	
	private void confirmSuccess(int isonline) {
		// Modes 2 and 4 open Alipay only after the server has accepted the order; modes 1 and 3
		// are finished at this point.
		switch (isonline) {
		case 1:
			successDialog.show();
			break;
		case 2:
			startAlipay(isonline);
			break;
		case 3:
			successDialog.show();
			break;
		case 4:
			startAlipay(isonline);
			break;
		default:
			break;
		}
		
		
	}

	private String getcouponCode() {
		// Returns an empty string rather than the stored code when the coupon is not selected.
		return imgCoupon.isSelected() ? couponCode : "";
	}
	
	private String getCouponValue() {
		// Returns an empty string, not "0", when the coupon is not selected.
		return imgCoupon.isSelected() ? couponValue + "" : "";
	}
	
	private String getAlipayMoney(int isonline) {
		// Modes 1 and 3 need no Alipay share. Example for mode 4 with a coupon: bill 30, account
		// 15 and coupon 10 give "5.0", because each float goes through Float.toString before
		// BigDecimal subtraction.
		String alipayPayMoney = "0";
		switch (isonline) {
		case 1:
			alipayPayMoney = "0";
			break;
		case 2:
			if (imgCoupon.isSelected()) {
				alipayPayMoney = minus(billMoney, couponValue);
			} else {
				alipayPayMoney = billMoney + "";
			}
			break;
		case 3:
			alipayPayMoney = "0";
			break;
		case 4:
			if (imgCoupon.isSelected()) {
				alipayPayMoney = minus(billMoney, accountMoney, couponValue);
			} else {
				alipayPayMoney = minus(billMoney, accountMoney);
			}
			break;
		default:
			break;
		}
		
		return alipayPayMoney;
	}

	/** The amount less the others, reckoned in decimal yuan so that 12 - 11.3 gives "0.7". */
	private static String minus(float amount, float... others) {
		// Building each BigDecimal from Float.toString keeps the short decimal form, "11.3" rather
		// than the float's binary expansion.
		BigDecimal rest = new BigDecimal(Float.toString(amount));
		for (float other : others) {
			rest = rest.subtract(new BigDecimal(Float.toString(other)));
		}
		return rest.toString();
	}
	
	private int getIsonline() {
		// Mode 1 is the default online result, and also the result when the coupon alone, or
		// coupon plus balance, covers the bill.
		int isonline = 1;
		if (rbUpline.isChecked()) {
			boolean isAlipay = imgAlipay.isSelected();
			boolean isMember = imgMember.isSelected();
			boolean isCoupon = imgCoupon.isSelected();
			if (isCoupon) {
				// Example: coupon 10 and bill 30, with Alipay and member both selected and balance
				// 15: 15 + 10 = 25 < 30 and the balance is positive, so the mode is 4; with
				// balance 0 it would be 2.
				if (couponValue >= billMoney) {
					isonline = 1;
				} else if (isAlipay && isMember) {
					if (accountMoney + couponValue >= billMoney) {
						isonline = 1;
					} else {
						if (accountMoney > 0) {
							isonline = 4;
						} else {
							isonline = 2;
						}	
					}
				} else if (isAlipay) {
					isonline = 2;
				} 
			} else {
				if (isAlipay && isMember) {
					// Without a coupon, a balance that covers the bill means mode 1 even when
					// Alipay is also selected.
					if (accountMoney >= billMoney) {
						isonline = 1;
					} else {
						if (accountMoney > 0) {
							isonline = 4;
						} else {
							isonline = 2;
						}	
					}
				} else if (isAlipay) {
					isonline = 2;
				} else {
					isonline = 1;
				}
			}
		} else if (rbDownline.isChecked()) {
			isonline = 3;
		}
		return isonline;
	}

	private void gotoXiyiDanInfo() {
		// Clears the stored rows first; the model read in onCreate is still held in memory and is
		// passed on to the list screen.
		clearXiyiDanDB();
		if (xiYiDanModel != null) {
			Intent intent = new Intent(PaymentActivity.this, XiYiInforListActivity.class);
	    	intent.putExtra("billCode", xiYiDanModel);
	    	startActivity(intent);
		}
		finish();
	}
	
	private void clearXiyiDanDB() {
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			// Deletes every MyXiYiDanModel row, not only the one for this bill.
			db.deleteAll(MyXiYiDanModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	@Override
	public void doBackAction() {
		gotoXiyiDanInfo();
	}
	
	private void getXiyiDanFromDB() {
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			// Looks up the stored bill by the id from the Intent; it stays null if the row is
			// missing or the lookup throws.
			xiYiDanModel = db.findById(MyXiYiDanModel.class, billId);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	private void getBannerList() {
		MyHuiYuanRequest request = new MyHuiYuanRequest(new Response.Listener<MyHuiYuanResponse>() {

			@Override
			public void onResponse(MyHuiYuanResponse response) {
				Utils.closeDialog();
				
				if (response != null) {
					if (response.getStatus() == 0) {
						List<MyYouHuiModel> youhuiList = response.getData();
						if (youhuiList != null && youhuiList.size() > 0) {
							for (MyYouHuiModel youhui : youhuiList) {
								// 只检查第一张可使用的优惠券
								if (youhui.getStatus().equals("0")) {// 可使用
									long nowTime = System.currentTimeMillis();
									long startTime = Long.valueOf(getTime(youhui.getStartTime()));
									long endTime = Long.valueOf(getTime(youhui.getEndTime()));
									// Only a coupon whose start and end times enclose the current
									// time enables the icon; the return after it ends the loop
									// either way.
									if (startTime <= nowTime && nowTime <= endTime) {
										isHaveCoupon = true;
										imgCoupon.setEnabled(true);
										txtCoupon.setText("优惠券低值" + youhui.getBannerCardMoney() + "元");
										try {
											couponValue = Float.parseFloat(youhui.getBannerCardMoney());
										} catch (NumberFormatException e) {
											couponValue = 0f;
										}
										couponCode = youhui.getBannerCardCode();
									}
									return;
								}
							}
						}
					}
					
				}
				
			}
		}, PaymentActivity.this);
		request.setSsid(getSsid());
		
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	
	private String getTime(String time){
        // Turns a time such as "yyyy-MM-ddTHH:mm:ss" into epoch milliseconds as a string, parsed
        // in the device's default time zone once the 'T' becomes a space.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String str = time.replace("T", " ");
        try {
            date  = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date.getTime()).toString();
    }
	private String getSsid(){
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		// The current user's memo is sent as the ssid of each request, and an empty string when no
		// user is set.
		return user==null?"": user.getMemo();
	}
	
	private void getMemberMoney() {
		UesrInfoRequest request = new UesrInfoRequest(new Response.Listener<UserInfoResponse>() {

			@Override
			public void onResponse(UserInfoResponse response) {
				Utils.closeDialog();
				String memberMoney = "0";
				if (response != null  && response.getStatus() == 0) {
					UserInfo userInfo = response.getData();
					DbUtils db = DbManager.getInstance(PaymentActivity.this).getDefaultDbUtils();
					try {
						// Stores the fresh user record locally before it is used for display.
						db.saveOrUpdate(response.getData());
					} catch (DbException e) {
						e.printStackTrace();
					}
					db.close();
					
					if (userInfo != null) {
						memberMoney = userInfo.getAccountMoney();
						// The label shows only the part before the decimal point, for example
						// "12.50" shows as "12", while accountMoney keeps 12.5.
						memberMoney = memberMoney.split("\\.")[0]
								.trim();
						try {
							accountMoney = Float.parseFloat(userInfo.getAccountMoney());
						} catch (NumberFormatException e) {
							accountMoney = 0f;
						}
						
					} 
				} else if (response != null && response.getStatus() == -9) {
					Utils.showLoginDialog(PaymentActivity.this);
				} else {
					accountMoney = 0f;
				}
				
				txtMemberMoney.setText("账户余额" + memberMoney + "元");
			}
		}, PaymentActivity.this);
		request.setSsid(getSsid());
		
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	
	private void startAlipay(int isonline) {
		AlipayUtil alipayUtil = new AlipayUtil(new AlipayListener(), PaymentActivity.this);
		// The amount is worked out again here from the current selections, so it matches what
		// confirmOrder sent only if they have not changed since.
		alipayUtil.pay("依仆洗衣", "依仆洗衣", getAlipayMoney(isonline), billId);
	}
	
	class AlipayListener implements AlipayUtil.AlipayStausListener {

		@Override
		public void checkResult(boolean isExist) {
		}

		@Override
		public void payOk() {
			// Success and failure reuse the same dialogs as account payments, so both lead to the
			// order list or a retry through clickPay.
			successDialog.show();
		}

		@Override
		public void payFailed() {
			failDialog.show();
		}

		@Override
		public void paying() {
		}
	}
	
	private void initDialog() {
		accountDialog = new ZhiFuDetailDialog(this, "账户余额不足，请充值",
				"", "去充值", "其他方式支付");
		failDialog = new ZhiFuDetailDialog(this, "哦哦，支付失败", "请稍后再试", "再试一次",
				"保存至订单列表");
		successDialog = new ZhiFuSuccessDialog(this, "支付成功", "", "", "确定");
		youHuiQuanDialog = new ZhiFuSuccessDialog(this, "优惠券金额大于账户余额\n使用后不退还优惠卷余额", "", "", "确定支付");
		inPutDialog = new ZhiFuAccountInPutDialog(this);
		noThingDialog = new ZhiFuSuccessDialog(this, "请选择支付方式", "", "", "确定");
		
		initDialogListener();
	}
	
	private void initDialogListener() {
		accountDialog.setOnVoteDialogClickListener(new ZhiFuDetailDialog.OnVoteDialogClickListener() {

			@Override
			public void confirm() {
				// The left-hand action only closes the dialog, while cancle opens the recharge
				// screen; onResume then reloads the balance.
				accountDialog.cancel();
			}

			@Override
			public void cancle() {
				Intent intent = new Intent(PaymentActivity.this, ZhCzActivity.class);
				PaymentActivity.this.startActivity(intent);
			}
		});
		
		failDialog.setOnVoteDialogClickListener(new ZhiFuDetailDialog.OnVoteDialogClickListener() {

			@Override
			public void confirm() {
				Intent intent = new Intent(PaymentActivity.this, MyXiYiDanListActivity.class);
				PaymentActivity.this.startActivity(intent);
				finish();
			}

			@Override
			public void cancle() {
				// A retry runs clickPay again with the current selections instead of resending the
				// last request.
				clickPay();
			}
		});
		
		successDialog.setOnDialogClickListener(new ZhiFuSuccessDialog.OnDialogClickListener() {
			
			@Override
			public void confirm() {
				Intent intent = new Intent(PaymentActivity.this, MyXiYiDanListActivity.class);
				PaymentActivity.this.startActivity(intent);
				finish();
			}
		});
		
		youHuiQuanDialog.setOnDialogClickListener(new ZhiFuSuccessDialog.OnDialogClickListener() {
			
			@Override
			public void confirm() {
				// Used when the coupon covers the whole bill, so nothing is taken from the account
				// or Alipay, and phone and code are empty.
				confirmOrder(1, "0", "0", "", "");
				youHuiQuanDialog.cancel();
			}
		});
		
		inPutDialog.setOnInPutDialogClickListener(new ZhiFuAccountInPutDialog.OnInPutDialogClickListener() {
			
			@Override
			public void confirm() {
				String code = inPutDialog.getEd_Code().getText().toString();
	    		String mobile = inPutDialog.getEd_Phone().getText().toString();
	    		if (mobile.equals("")) {
	    			Toast.makeText(PaymentActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
	    		} else if (code.equals("")) {
	    			Toast.makeText(PaymentActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
	    		} else {
	    			String accountPayMoney = "0";
	    			String alipayPayMoney = "0";
	    			// Mode 1 charges the account the bill less any coupon; mode 4 charges the
	    			// whole balance and leaves the rest to Alipay, for example bill 30, balance 15
	    			// and coupon 10 give "15.0" and "5.0".
	    			int isonline = inPutDialog.getIsonline();
	    			switch (isonline) {
	    			case 1:
	    				if (imgCoupon.isSelected()) {
							accountPayMoney = minus(billMoney, couponValue);
						} else {
							accountPayMoney = billMoney + "";
						}
	    				break;
	    			case 4:
	    				if (imgCoupon.isSelected()) {
							accountPayMoney = accountMoney + "";
							alipayPayMoney = minus(billMoney, accountMoney, couponValue);
						} else {
							accountPayMoney = accountMoney + "";
							alipayPayMoney = minus(billMoney, accountMoney);
						}
	    				break;
	    			default:
	    				break;
	    			}
	    			
	    			confirmOrder(isonline, accountPayMoney, alipayPayMoney, mobile, code);
	    			inPutDialog.cancel();
	    		}
			}

			@Override
			public void cancle() {
				// Despite its name, this callback is the "get code" button, which starts the
				// countdown and the SMS request.
				startDaojishi();
			}
			

			@Override
			public void back() {
				inPutDialog.cancel();
			}
		});
	}
	
	/**
	 * A 60 second countdown that ticks once a second; it only touches inPutDialog inside its
	 * callbacks, which run after startDaojishi, and initDialog has built the dialog by then.
	 */
	private CountDownTimer cdt = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            
            inPutDialog.getCode().setText("重新获取" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            resumeYanZhengBtn();
        }
    };
	
    private void startDaojishi() {
        // The button stays disabled until the countdown ends or resumeYanZhengBtn is called after
        // a failure.
        inPutDialog.getCode().setEnabled(false);
        cdt.start();
        getYanZhengMa();
    }
    
    /**
     * <p>
     * 恢复获取验证码按钮
     * </p>
     */
    private void resumeYanZhengBtn() {
        inPutDialog.getCode().setText("获取验证码");
        inPutDialog.getCode().setEnabled(true);
        // Also stops the countdown, so a failed request frees the button at once instead of after
        // 60 seconds.
        cdt.cancel();
    }
    
    private void getYanZhengMa() {
        String phoneNum=inPutDialog.getEd_Phone().getText().toString();
        // 手机号码的长度
        if (phoneNum.length() == 11) {
            getYanZhengMaFromServer(phoneNum);
        } else {
            resumeYanZhengBtn();
            Toast.makeText(PaymentActivity.this,
                    getString(R.string.regist_phonenum_error), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * <p>
     * 从服务器获取验证码
     * </p>
     */
    private void getYanZhengMaFromServer(String phoneNum) {
        YanZhengMaRequest req = new YanZhengMaRequest(new Response.Listener<YanZhengMaResponse>() {
            @Override
            public void onResponse(YanZhengMaResponse resp) {
                LogUtils.v("返回状态:" + resp.getStatus());
                // 联网成功，返回成功码
                if (resp.getStatus() == 0) {
                    Utils.makeToastAndShow(PaymentActivity.this, "验证码已发送", Toast.LENGTH_SHORT);
                } else {
                    Utils.makeToastAndShow(PaymentActivity.this, "获取验证码失败", Toast.LENGTH_SHORT);
                    resumeYanZhengBtn();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	// A network error stops the countdown and restores the button label, the same as a
            	// rejected request.
            	cdt.cancel();
                resumeYanZhengBtn();
            }
        });
        req.setMobile(phoneNum);
        WebUtils.doPost(req);
    }
}
