/*
 * Robolectric screen tests for the account flows. Each drives real activities against the shared
 * local server from Screens, then reads the result from widgets, dialogs, toasts, started intents
 * and the stored current user. Each test that logs in or registers uses its own phone number, so
 * accounts on the shared server do not collide. Private helpers type into and read TextViews,
 * click a row and check which activity it starts, and pick out the latest dialog's title or
 * message.
 */
package com.garteno.ypxy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.AdressActive;
import com.garteno.ypxy.activity.ForgetPwdActivity;
import com.garteno.ypxy.activity.LoginActivity;
import com.garteno.ypxy.activity.MyHuiYuanListActivity;
import com.garteno.ypxy.activity.MyInforListActivity;
import com.garteno.ypxy.activity.MyXiYiDanListActivity;
import com.garteno.ypxy.activity.RegisterActivity;
import com.garteno.ypxy.activity.ServiceContentActivity;
import com.garteno.ypxy.activity.UpdateMiMaActivity;
import com.garteno.ypxy.activity.UserInforActivity;
import com.garteno.ypxy.activity.UserZhAcitvity;
import com.garteno.ypxy.activity.VipRzActivity;
import com.garteno.ypxy.activity.ZhCzActivity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.util.DbUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 5: register, log in, forgot and change password, user info, account and VIP, the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Walks registration end to end: the terms link, the code button's countdown, the server's SMS
	 * code, and the stored user with the main-screen intent.
	 */
	@Test
	public void registerWithSmsCodeStoresTheUserAndOpensMain() {
		String phone = "13905000001";
		// Starts the server before any activity sends a request; nobody logs in first in this
		// test.
		Screens.server();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertOpens(reg, R.id.service, ServiceContentActivity.class);
		type(reg, R.id.regist_input_phone, phone);
		Button code = (Button) reg.findViewById(R.id.btn_yanzheng);
		code.performClick();
		// One idled second after the click, the button shows 59 seconds left and is disabled.
		// Sixty more seconds of clock run the countdown out and enable it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新获取59s", code.getText().toString());
		assertFalse(code.isEnabled());
		Screens.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(code.isEnabled());

		// Reads the code the server generated for this phone.
		type(reg, R.id.regist_input_code, Screens.server().smsCode(phone));
		type(reg, R.id.regist_input_user, "李四");
		type(reg, R.id.regist_input_password, "abc123");
		type(reg, R.id.regist_confirm_pwd, "abc123");
		reg.findViewById(R.id.btn).performClick();
		Screens.waitFor(() -> user() != null);
		assertEquals(phone, user().getMobile());
		assertEquals("李四", user().getAccountName());
		Intent main = shadowOf(reg).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("from_index", main.getStringExtra("key_from"));
	}

	/**
	 * Uses a phone that has already registered, then checks the local validation in order (empty
	 * phone, password length, confirmation) before the server's refusal.
	 */
	@Test
	public void registerShowsItsChecksAndTheServersRefusalOfAUsedPhone() {
		String phone = "13905000002";
		Screens.logIn(phone);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		reg.findViewById(R.id.btn).performClick();
		assertEquals("请输入手机号", title());
		type(reg, R.id.regist_input_phone, phone);
		type(reg, R.id.regist_input_code, "000000");
		type(reg, R.id.regist_input_user, "王五");
		// Five characters is below the six-to-twelve range the message names; both fields match,
		// so only the length check can fail.
		type(reg, R.id.regist_input_password, "12345");
		type(reg, R.id.regist_confirm_pwd, "12345");
		reg.findViewById(R.id.btn).performClick();
		assertEquals("密码输入不正确，请输入6-12位密码", title());
		type(reg, R.id.regist_input_password, "123456");
		reg.findViewById(R.id.btn).performClick();
		assertEquals("两次输入密码不一致", title());
		type(reg, R.id.regist_confirm_pwd, "123456");
		reg.findViewById(R.id.btn).performClick();
		// The refusal comes back from the server asynchronously, so the test waits for it instead
		// of asserting at once.
		Screens.waitFor(() -> "该手机号已注册".equals(title()));
	}

	/**
	 * Opening the login screen clears the stored user, addresses and cloth rows. After login, push
	 * is initialized with the login activity, and main opens with the caller's key_from while
	 * login finishes.
	 */
	@Test
	public void logInStoresTheUserStartsPushAndReturnsWhereKeyFromSays() throws Exception {
		String phone = "13905000003";
		Screens.logIn(phone);
		// Seeds one address and one cloth row so the clearing can be observed.
		DbUtils db = DbManager.getInstance(YpxyApplication.getInstance()).getDefaultDbUtils();
		db.saveOrUpdate(new Gson().fromJson("{addressCode:'A1',address:'中山路1号'}", AddressInfo.class));
		db.saveOrUpdate(new Gson().fromJson("{clothCode:'C1',clothsum:'2'}", ClothesModel.class));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("key_from", "from_my")).setup().get();
		assertNull(user());
		assertTrue(db.findAll(AddressInfo.class).isEmpty());
		assertTrue(db.findAll(ClothesModel.class).isEmpty());

		// Reset so the later assertSame sees only what this login set.
		PushManager.getInstance().initializedWith = null;
		logIn(login, phone, Screens.PASS);
		Screens.waitFor(() -> user() != null);
		assertEquals(phone, user().getMobile());
		assertSame(login, PushManager.getInstance().initializedWith);
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("from_my", main.getStringExtra("key_from"));
		assertTrue(login.isFinishing());
	}

	/**
	 * A rejected password shows the server's message in an AlertDialog, leaves no user and keeps
	 * the login screen open.
	 */
	@Test
	public void aWrongPasswordShowsTheServersMessageInADialog() {
		String phone = "13905000004";
		Screens.logIn(phone);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(login, phone, "wrong1");
		Screens.waitFor(() -> "用户名或密码不正确".equals(alertMessage()));
		assertNull(user());
		assertFalse(login.isFinishing());
	}

	/**
	 * Requests a code, has mismatched new passwords refused locally, then succeeds and confirms
	 * the success dialog, which finishes the screen; the new password then logs in.
	 */
	@Test
	public void forgotPasswordSetsANewOneWithAnSmsCode() {
		String phone = "13905000005";
		Screens.logIn(phone);
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.input_phone, phone);
		forget.findViewById(R.id.btn_missyanzheng).performClick();
		Screens.waitFor(() -> "验证码已发送".equals(title()));
		type(forget, R.id.input_code, Screens.server().smsCode(phone));
		type(forget, R.id.input_new_pwd, "newpw1");
		type(forget, R.id.input_yz_pwd, "newpw2");
		forget.findViewById(R.id.btn_missmit).performClick();
		// Asserted with no wait, so this check completes before any answer could arrive.
		assertEquals("两次输入密码不一致", title());
		type(forget, R.id.input_yz_pwd, "newpw1");
		forget.findViewById(R.id.btn_missmit).performClick();
		Screens.waitFor(() -> "密码修改成功！".equals(title()));
		// The cast cannot fail, because title() returned a match only for a ZhiFuSuccessDialog.
		ZhiFuSuccessDialog done = (ZhiFuSuccessDialog) ShadowDialog.getLatestDialog();
		assertEquals("请重新登录", done.getMessage().getText().toString());
		done.getConfirm().performClick();
		assertTrue(forget.isFinishing());

		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "newpw1");
		Screens.waitFor(() -> user() != null);
	}

	/**
	 * Shows the masked phone and rejects a wrong old password at once. On success it opens login,
	 * where the user is cleared and the new password works.
	 */
	@Test
	public void changePasswordChecksTheOldOneThenOpensLogin() {
		String phone = "13905000006";
		Screens.logIn(phone);
		UpdateMiMaActivity change = Robolectric.buildActivity(UpdateMiMaActivity.class).setup().get();
		// The masked form keeps the first three and last four digits: 13905000006 becomes
		// 139****0006.
		assertEquals("139****0006", text(change, R.id.updatezhtex));
		type(change, R.id.updatemima_input_pwd, "654321");
		change.findViewById(R.id.btn).performClick();
		assertEquals("当前密码输入有误", alertMessage());
		type(change, R.id.updatemima_input_pwd, Screens.PASS);
		type(change, R.id.updatemima_input_new, "abcdef");
		type(change, R.id.updatemima_input_qrnew, "abcdef");
		change.findViewById(R.id.btn).performClick();
		Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(change).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertNull(user());
		logIn(login, phone, "abcdef");
		Screens.waitFor(() -> user() != null);
	}

	/**
	 * No login happens in this test, so even the shared test password is refused as the old one.
	 */
	@Test
	public void changePasswordWithNoStoredUserSaysTheOldOneIsWrong() {
		Screens.server();
		UpdateMiMaActivity change = Robolectric.buildActivity(UpdateMiMaActivity.class).setup().get();
		type(change, R.id.updatemima_input_pwd, Screens.PASS);
		change.findViewById(R.id.btn).performClick();
		assertEquals("当前密码输入有误", alertMessage());
	}

	/**
	 * Shows the masked phone, name, level and stored address, opens its rows, and on logout
	 * finishes, starts another screen and clears the user.
	 */
	@Test
	public void userInfoShowsTheAccountOpensItsRowsAndLogsOut() throws Exception {
		String phone = "13905000007";
		Screens.logIn(phone);
		// Only the local database holds this address, and the screen must show province, city,
		// zone and street joined with no separators.
		DbManager.getInstance(YpxyApplication.getInstance()).getDefaultDbUtils().saveOrUpdate(new Gson().fromJson(
				"{addressCode:'A1',province:'浙江省',city:'嘉兴市',zone:'南湖区',address:'中山路1号'}", AddressInfo.class));
		UserInforActivity info = Robolectric.buildActivity(UserInforActivity.class).setup().get();
		assertEquals("139****0007", text(info, R.id.phone));
		assertEquals("张三", text(info, R.id.zhangtxt));
		assertEquals("v1", text(info, R.id.dengtxt));
		assertEquals("浙江省嘉兴市南湖区中山路1号", text(info, R.id.adresstxt));
		assertOpens(info, R.id.passd, UpdateMiMaActivity.class);
		assertOpens(info, R.id.changadress, AdressActive.class);

		info.findViewById(R.id.btn).performClick();
		// Idling after confirming lets the work posted by the click run before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(info.isFinishing());
		// follow throws if logout started no activity, so it also checks that.
		Screens.follow(info);
		assertNull(user());
	}

	/**
	 * Level and balance come from the server: 128.50 appears cut to 128, and the VIP screen shows
	 * a level set on the server just before it opens, with v3 at full progress.
	 */
	@Test
	public void accountAndVipShowLevelCardBalanceAndProgress() {
		String phone = "13905000008";
		Screens.logIn(phone);
		Screens.server().setUserLevel(phone, "v2");
		Screens.server().setBalance(phone, "128.50");
		UserZhAcitvity account = Robolectric.buildActivity(UserZhAcitvity.class).setup().get();
		Screens.waitFor(() -> "128 元 ".equals(text(account, R.id.yue2)));
		assertEquals(phone, text(account, R.id.huiyuankahao1));
		assertEquals("v2", text(account, R.id.huiyuandengji2));
		assertOpens(account, R.id.ljcz, ZhCzActivity.class);
		assertOpens(account, R.id.youhui, MyHuiYuanListActivity.class);

		Screens.server().setUserLevel(phone, "v3");
		account.findViewById(R.id.huiyuan2).performClick();
		VipRzActivity vip = Screens.follow(account);
		Screens.waitFor(() -> "v3".equals(text(vip, R.id.huiyuandengji2)));
		assertEquals(100, ((ProgressBar) vip.findViewById(R.id.vippro1)).getProgress());
		assertEquals(phone, text(vip, R.id.huiyuankahao1));
		assertEquals("￥0", text(vip, R.id.sumyu1));
		assertEquals("￥128", text(vip, R.id.txt_accountmoney));
		assertOpens(vip, R.id.kuang4, ZhCzActivity.class);
	}

	/**
	 * The my tab loads when its bar item is clicked. It shows balance 66.80 cut to 66, the name
	 * and masked phone, and each of its four rows opens its screen.
	 */
	@Test
	public void myTabShowsNamePhoneAndBalanceAndOpensItsRows() {
		String phone = "13905000009";
		Screens.logIn(phone);
		Screens.server().setBalance(phone, "66.80");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.user_layout).performClick();
		Screens.waitFor(() -> "余额￥ 66".equals(text(main, R.id.account_money)));
		assertEquals("张三", text(main, R.id.txt_name));
		assertEquals("139****0009", text(main, R.id.txt_phone));
		assertOpens(main, R.id.tx1, UserInforActivity.class);
		assertOpens(main, R.id.rl_order, UserZhAcitvity.class);
		assertOpens(main, R.id.tx2, MyXiYiDanListActivity.class);
		assertOpens(main, R.id.tx3, MyInforListActivity.class);
	}

	/**
	 * A login from another client makes this app's session stale. The my tab then shows the login
	 * prompt, and its positive button starts LoginActivity.
	 */
	@Test
	public void aStaleSessionShowsTheLoginPromptWhichOpensLogin() throws Exception {
		String phone = "13905000010";
		Screens.logIn(phone);
		logInElsewhere(phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.user_layout).performClick();
		Screens.waitFor(() -> "您还没有登录，请先登录".equals(alertMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The user the application currently holds, or null after logout.
	 */
	private static UserInfo user() {
		return YpxyApplication.getInstance().getCurrentUser();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void logIn(LoginActivity login, String mobile, String pass) {
		type(login, R.id.phone_input, mobile);
		type(login, R.id.pwd_input, pass);
		login.findViewById(R.id.btn_login).performClick();
	}

	/**
	 * getNextStartedActivity also removes the intent it returns, so each later check sees only
	 * newer starts.
	 */
	private static void assertOpens(Activity a, int row, Class<?> screen) {
		a.findViewById(row).performClick();
		assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** The title of the screen's own message dialog (ZhiFuSuccessDialog), if that is the latest. */
	private static String title() {
		// Null for any other kind of dialog, so waits on title() keep polling.
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof ZhiFuSuccessDialog ? ((ZhiFuSuccessDialog) d).getTitle().getText().toString() : null;
	}

	private static String alertMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a null message into the text "null", which matches none of the
		// expected messages.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Another phone logs in to the same account, so the session this app holds goes stale. */
	private static void logInElsewhere(String mobile) {
		// Goes straight to the server's API, not through the app, so only the server knows about
		// the new session.
		Screens.post("app/login", "{\"mobile\":\"" + mobile + "\",\"pass\":\"" + Screens.PASS + "\"}");
	}
}
