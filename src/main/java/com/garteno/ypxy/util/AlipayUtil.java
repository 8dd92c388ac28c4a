package com.garteno.ypxy.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: builds the order for Alipay, pays it on a worker thread (PayTask blocks until the
 * user leaves the cashier) and reports the outcome to the listener on the main thread.
 */
public class AlipayUtil {

	/** 支付成功 */
	private static final String STATUS_OK = "9000";
	/** 支付结果确认中: Alipay has not confirmed the payment yet */
	private static final String STATUS_PAYING = "8000";

	private AlipayStausListener listener;
	private Activity activity;
	/**
	 * Bound to the main looper whatever thread builds this object, so callbacks always reach the
	 * UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AlipayUtil(AlipayStausListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	/**
	 * Pays price (yuan, as text) for the trade outTradeNo (an order's billId or a recharge code).
	 */
	public void pay(String subject, String body, String price, String outTradeNo) {
		final String orderInfo = getOrderInfo(subject, body, price, outTradeNo);
		// Each call starts a new thread, so calling pay twice starts two payments side by side.
		new Thread(new Runnable() {

			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				final String resultStatus = getResultStatus(payTask.pay(orderInfo));
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Any other code counts as failure, including "" from a result with no
						// resultStatus.
						if (STATUS_OK.equals(resultStatus)) {
							listener.payOk();
						} else if (STATUS_PAYING.equals(resultStatus)) {
							listener.paying();
						} else {
							listener.payFailed();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 订单信息, in Alipay's key="value" form; Alipay reports the payment to notify_url.
	 */
	private String getOrderInfo(String subject, String body, String price, String outTradeNo) {
		return "out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + Constants.SERVER_URL + "app/alipay/notify\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/**
	 * The code in "resultStatus={9000};memo={...};result={...}", or "" when there is none.
	 */
	private static String getResultStatus(String result) {
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		// From "resultStatus={9000};memo={}" this returns "9000". With no "}" after the key,
		// substring throws StringIndexOutOfBoundsException. A null result throws
		// NullPointerException.
		return result.substring(start, result.indexOf('}', start));
	}

	/**
	 * 支付状态监听
	 */
	public interface AlipayStausListener {
		void checkResult(boolean isExist);

		void payOk();

		void payFailed();

		void paying();
	}
}
