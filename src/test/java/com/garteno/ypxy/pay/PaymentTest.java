/*
 * Tests each way PaymentActivity can pay an order (coupon, balance, Alipay, balance plus Alipay,
 * offline) and recharging the balance on ZhCzActivity. Each test makes an unpaid order through the
 * server's API with order(), opens the payment screen through pay() with the same extras the
 * submit screen sends, clicks a method and the pay button, then waits for the result dialog by its
 * title. The outcome is then read back from the server through getOrderList and getUserInfo.
 * PayTask.setPaid decides whether Alipay calls succeed and is static, so it is reset after every
 * test; the controller field keeps the last payment screen so a test can pause and resume it.
 */
package com.garteno.ypxy.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.PaymentActivity;
import com.garteno.ypxy.activity.UserZhAcitvity;
import com.garteno.ypxy.activity.ZhCzActivity;
import com.garteno.ypxy.db.entities.UserInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order on PaymentActivity each way it offers, and recharging the balance on ZhCzActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * Set by pay(); the balance test pauses and resumes the activity through it so that the screen
	 * reloads the balance.
	 */
	private ActivityController<PaymentActivity> controller;

	@After
	public void unpaid() {
		// setPaid is static, so without this reset a test that set it would make Alipay succeed in
		// the tests after it.
		PayTask.setPaid(false);
	}

	@Test
	public void couponCoversTheBillOnce() {
		UserInfo u = Screens.logIn("13908000001");
		Screens.post("app/shareBanner", "{\"ssid\":\"" + u.getMemo() + "\",\"bannerCode\":\"B1\",\"status\":\"sucess\"}");
		String billId = order(u, "C501", 8, 7); // 领带 at v1: 7 yuan
		final PaymentActivity pay = pay(billId, "7");
		// The coupon line appearing shows that the coupon from the banner share has loaded; it is
		// worth 10 yuan against a 7 yuan bill.
		Screens.waitFor(() -> text(pay, R.id.money_youhuiquan).equals("优惠券低值10元"));
		pay.findViewById(R.id.youhuiquan).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		// A 10 yuan coupon against a 7 yuan bill is larger than the bill, so the screen asks first
		// whether the unused rest may be forfeited.
		clickWhenShown("优惠券金额大于账户余额\n使用后不退还优惠卷余额", R.id.confirm);
		waitForDialog("支付成功");
		assertEquals("2", orderField(u, billId, "ispay"));
		JsonObject coupon = Screens.post("app/getbannerList", ssid(u)).getAsJsonArray("info").get(0).getAsJsonObject();
		// The coupon's status moves to 1 once it has paid a bill, so it cannot be used again.
		assertEquals("1", coupon.get("status").getAsString());
	}

	@Test
	public void balanceNeedsEnoughMoneyAndTheSmsCode() {
		UserInfo u = Screens.logIn("13908000002");
		String billId = order(u, "C101", 12, 11);
		Screens.server().setBalance(u.getMobile(), "5.00");
		final PaymentActivity pay = pay(billId, "11");
		pay.findViewById(R.id.vip).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		// 5 yuan cannot cover 11, so the screen offers a recharge; its cancle button is the one
		// that leads to ZhCzActivity.
		clickWhenShown("账户余额不足，请充值", R.id.cancle); // 去充值
		assertEquals(ZhCzActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

		Screens.server().setBalance(u.getMobile(), "50.00");
		// Pausing and resuming makes the screen fetch the new balance, as the wait below confirms.
		controller.pause().resume();
		Screens.waitFor(() -> text(pay, R.id.yue).equals("账户余额50元"));
		pay.findViewById(R.id.btn_pay).performClick();
		confirmWithSmsCode(u);
		waitForDialog("支付成功");
		assertEquals("2", orderField(u, billId, "ispay"));
		// 50.00 − 11 = 39.00 is left after the balance pays the whole bill.
		assertEquals("39.00", balance(u));
	}

	@Test
	public void aBalanceWithCentsPaysAllOfItBesideAlipay() {
		UserInfo u = Screens.logIn("13908000006");
		String billId = order(u, "C101", 12, 11);
		Screens.server().setBalance(u.getMobile(), "10.30");
		PaymentActivity pay = pay(billId, "11");
		pay.findViewById(R.id.vip).performClick();
		pay.findViewById(R.id.zhifubao).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		confirmWithSmsCode(u);
		// The balance pays 10.30 of 11 and the remaining 0.70 goes to Alipay, which answers unpaid
		// here, so the failure dialog shows while the balance is already spent.
		waitForDialog("哦哦，支付失败"); // Alipay's share is left unpaid
		// isonline 4 records the split of balance plus Alipay.
		assertEquals("4", orderField(u, billId, "isonline"));
		assertEquals("0.00", balance(u));
	}

	@Test
	public void alipayFailsUnpaidAndSucceedsPaid() {
		UserInfo u = Screens.logIn("13908000003");
		String billId = order(u, "C101", 12, 11);
		PaymentActivity pay = pay(billId, "11");
		pay.findViewById(R.id.zhifubao).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		waitForDialog("哦哦，支付失败");
		PayTask.setPaid(true);
		// After the failure, the dialog's cancle button starts a second attempt, which now
		// succeeds because setPaid was switched on.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick(); // 再试一次
		waitForDialog("支付成功");
		assertEquals("2", orderField(u, billId, "isonline"));
		// A successful Alipay call sets isonline to 2 but leaves ispay at 1 until the server gets
		// Alipay's notice.
		assertEquals("1", orderField(u, billId, "ispay")); // until Alipay's notice
	}

	@Test
	public void offlineLeavesTheOrderUnpaid() {
		UserInfo u = Screens.logIn("13908000004");
		String billId = order(u, "C101", 12, 11);
		PaymentActivity pay = pay(billId, "11");
		pay.findViewById(R.id.btn_pay).performClick();
		// Pressing pay with no method chosen only brings up this prompt; confirming closes it so
		// the method can be picked.
		clickWhenShown("请选择支付方式", R.id.confirm);
		((RadioButton) pay.findViewById(R.id.downline)).setChecked(true);
		pay.findViewById(R.id.btn_pay).performClick();
		waitForDialog("支付成功");
		assertEquals("3", orderField(u, billId, "isonline"));
		// Offline payment reports success on screen but leaves ispay at 0 on the server, with
		// isonline 3.
		assertEquals("0", orderField(u, billId, "ispay"));
	}

	@Test
	public void rechargeCreditsTheBalanceOnlyWhenPaid() throws Exception {
		UserInfo u = Screens.logIn("13908000005");
		UserZhAcitvity account = Robolectric.buildActivity(UserZhAcitvity.class).setup().get();
		account.findViewById(R.id.ljcz).performClick();
		ZhCzActivity zhcz = Screens.follow(account);
		((EditText) zhcz.findViewById(R.id.chong_input)).setText("20");
		zhcz.findViewById(R.id.btn).performClick();
		// Waits until no dialog is showing, i.e. the recharge attempt has ended.
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		Thread.sleep(300); // the stand-in answers unpaid at once
		// Runs whatever the unpaid answer posted to the main thread before the balance is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0.00", balance(u));

		PayTask.setPaid(true);
		zhcz.findViewById(R.id.btn).performClick();
		Screens.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// A success alert with the amount in its message appears only when Alipay answers
			// paid.
			return d != null && d.isShowing() && "充值20元成功！".equals(String.valueOf(shadowOf(d).getMessage()));
		});
		assertEquals("20.00", balance(u));
	}

	/** Opens the payment screen as SubmitOrderActivity does and waits for the balance to show. */
	private PaymentActivity pay(String billId, String fee) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
				.putExtra("billId", billId).putExtra("payment_fee", fee);
		controller = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
		final PaymentActivity pay = controller.get();
		// The balance line ends with 元 only once the server's balance answer has been shown, which
		// marks the screen as ready.
		Screens.waitFor(() -> text(pay, R.id.yue).endsWith("元"));
		return pay;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when there is no dialog, when the latest one is not showing, or when it has no
		// title view.
		TextView title = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.title);
		return title == null ? null : title.getText().toString();
	}

	private static void waitForDialog(final String title) {
		Screens.waitFor(() -> title.equals(dialogTitle()));
	}

	private static void clickWhenShown(String title, int button) {
		waitForDialog(title);
		// The button is looked up in the latest dialog, the one whose title was just awaited.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** An unpaid order of one piece, made through the server's API as the submit screen makes it. */
	private static String order(UserInfo u, String cloth, int sumMoney, int billMoney) {
		JsonObject a = new JsonObject();
		a.addProperty("ssid", u.getMemo());
		a.addProperty("addressUserName", "张三");
		a.addProperty("addressMobile", u.getMobile());
		a.addProperty("address", "嘉兴市南湖区1号");
		// Addresses carry only the fields set here; the order below takes the first address the
		// server lists.
		Screens.post("app/addAddress", a.toString());
		JsonArray addresses = Screens.post("app/getAddress", ssid(u)).getAsJsonArray("info");
		String billId = Screens.post("app/getOrderNumber", ssid(u)).getAsJsonObject("data").get("billCode").getAsString();
		JsonObject o = new JsonObject();
		o.addProperty("ssid", u.getMemo());
		o.addProperty("billId", billId);
		o.addProperty("addressCode", addresses.get(0).getAsJsonObject().get("addressCode").getAsString());
		o.addProperty("billSumCloth", "1");
		o.addProperty("thkenTime", "2026-12-14 10:00-11:00");
		// sumMoney is the list price and billMoney the price the user pays, e.g. 12 and 11 for one
		// shirt at v1; pay() is given the billMoney.
		o.addProperty("sumMoney", String.valueOf(sumMoney));
		o.addProperty("billMoney", String.valueOf(billMoney));
		o.addProperty("bannerCardCode", "");
		o.addProperty("bannerCardMoney", "");
		o.addProperty("isonline", "1");
		// A single piece of the given cloth code, as a JSON array inside a string field.
		o.addProperty("info", "[{\"clothCode\":\"" + cloth + "\",\"clothsum\":\"1\"}]");
		assertEquals(0, Screens.post("app/addOrder", o.toString()).get("status").getAsInt());
		return billId;
	}

	private static String orderField(UserInfo u, String billId, String field) {
		for (JsonElement e : Screens.post("app/getOrderList", ssid(u)).getAsJsonArray("info")) {
			// Matches the order by bill number; null is returned when the server's list does not
			// have it.
			if (e.getAsJsonObject().get("billId").getAsString().equals(billId)) {
				return e.getAsJsonObject().get(field).getAsString();
			}
		}
		return null;
	}

	/** Asks for the SMS code in the balance dialog that shows, types it as the phone got it, and confirms. */
	private static void confirmWithSmsCode(UserInfo u) {
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.account_input_phone)).setText(u.getMobile());
		// The code is requested for the mobile typed in the dialog and is read from the server's
		// record for that number once it exists.
		input.findViewById(R.id.account_btn_yanzheng).performClick();
		Screens.waitFor(() -> Screens.server().smsCode(u.getMobile()) != null);
		((EditText) input.findViewById(R.id.account_input_code)).setText(Screens.server().smsCode(u.getMobile()));
		input.findViewById(R.id.account_sure).performClick();
	}

	/** The user's balance as the server holds it. */
	private static String balance(UserInfo u) {
		// The server returns the balance as a two-decimal string such as 39.00.
		return Screens.post("app/getUserInfo", ssid(u)).getAsJsonObject("data").get("accountMoney").getAsString();
	}

	private static String ssid(UserInfo u) {
		// The request body every lookup sends: only the ssid, taken from the user's memo field.
		return "{\"ssid\":\"" + u.getMemo() + "\"}";
	}
}
