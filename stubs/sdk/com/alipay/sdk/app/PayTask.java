// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask): answers unpaid unless a test sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay's blocking payment call. It answers in Alipay's result format,
 * resultStatus={code};memo={...};result={...}: "6001" (the user left the cashier) unless
 * {@link #setPaid(boolean)} was called with true, then "9000" (paid).
 */
public class PayTask {

	private static volatile boolean paid;

	/**
	 * The activity is ignored here; the real SDK opens its cashier from it.
	 */
	public PayTask(Activity activity) {
	}

	/** A test's own call decides whether the next payments succeed. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Runs on a worker thread in the real SDK; here it answers at once. */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
