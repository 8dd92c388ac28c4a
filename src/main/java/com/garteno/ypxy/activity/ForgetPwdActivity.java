/*
 * Resets a password by phone. The button wired in onCreate disables itself, starts a 60-second
 * countdown and posts the phone number through getYanZhengMa. The submit button runs checkEdt,
 * then posts the phone, code and new password as an UpdatePwdRequest. Both network paths report
 * through showDialog, which reuses the single ZhiFuSuccessDialog built in onCreate, so onCreate
 * must run before any message is shown. resumeYanZhengBtn is the shared path that stops the
 * countdown and re-enables the button after a timeout or failure.
 */
package com.garteno.ypxy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.ypxy.R;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.request.UpdatePwdRequest;
import com.garteno.ypxy.network.request.YanZhengMaRequest;
import com.garteno.ypxy.network.response.UpdatePwdResponse;
import com.garteno.ypxy.network.response.YanZhengMaResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.LogUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;
import com.garteno.ypxy.xutils.view.annotation.event.OnClick;

// 忘记密码
@ContentView(R.layout.activity_missregist)
public class ForgetPwdActivity extends BaseActivity {

	@ViewInject(R.id.input_phone)
	private EditText mEditPhone;
	@ViewInject(R.id.input_code)
	private EditText mEditCode;
	@ViewInject(R.id.input_new_pwd)
	private EditText mEditNewPwd;
	@ViewInject(R.id.input_yz_pwd)
	private EditText mEditYzPwd;
	@ViewInject(R.id.btn_missyanzheng)
	private Button btnYanZheng;
	@ViewInject(R.id.fl_back)
	private FrameLayout imgBack;

	private ZhiFuSuccessDialog dialog;

	/**
	 * Counts 60000 ms in 1000 ms steps. Each tick shows the remaining whole seconds on the button:
	 * for example, 42500 ms left shows 42, because of integer division. The finish restores the
	 * button.
	 */
	private CountDownTimer cdt = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

			btnYanZheng.setText("重新获取" + millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			resumeYanZhengBtn();
		}
	};

	/**
	 * Set only when a reset reply has status 0. The dialog's confirm handler reads it to decide
	 * whether to close the screen.
	 */
	private boolean isChangeSuccess = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Stores the display width in the shared static Constants.WINDOW_WIDTH, overwriting any
		// earlier value.
		Constants.WINDOW_WIDTH = wm.getDefaultDisplay().getWidth();

		// Fills the @ViewInject fields, so it must run before the listeners below touch imgBack
		// and btnYanZheng.
		ViewUtils.inject(this);
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnYanZheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startDaojishi();
			}
		});

		// Created once here; every showDialog call reuses it and overwrites its title and message.
		dialog = new ZhiFuSuccessDialog(ForgetPwdActivity.this, "手机号输入不正确", "", "", "确定");
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its ticks stop updating the button once the screen is
		// destroyed.
		cdt.cancel();
		super.onDestroy();
	}

	/**
	 * Checks the trimmed fields in a fixed order and shows only the first failing message. The
	 * order is: empty phone, empty code, either password empty, new password length outside 6 to
	 * 12, then the two passwords differing. For example, a matching 5-character pair fails the
	 * length test. Returns true only when every check passes.
	 */
	private boolean checkEdt() {
		boolean flag = false;
		String pwdNew = mEditNewPwd.getText().toString().trim();
		String pwdRepeat = mEditYzPwd.getText().toString().trim();
		String mobile = mEditPhone.getText().toString().trim();
		String code = mEditCode.getText().toString().trim();
		if (mobile == null || mobile.equals("")) {
			showDialog("手机号输入不正确", "");
		} else if (code == null || code.equals("")) {
			showDialog("验证码输入错误", "");
		} else if (pwdNew == null || pwdNew.equals("")
				|| pwdRepeat == null || pwdRepeat.equals("")) {
			showDialog("请输入密码", "");
		} else if (pwdNew.length() < 6 || pwdNew.length() > 12) {
			showDialog("密码输入不正确，请输入6-12位密码", "");
		} else if (!pwdNew.equals(pwdRepeat)) {
			showDialog("两次输入密码不一致", "");
		} else {
			flag = true;
		}
		return flag;
	}

	@OnClick(R.id.btn_missmit)
	public void exit(View view) {
		if (checkEdt()) {
			UpdatePwdRequest request = new UpdatePwdRequest(
					new Response.Listener<UpdatePwdResponse>() {

						@Override
						public void onResponse(UpdatePwdResponse response) {

							// Closes the progress dialog opened before the post, whatever the
							// outcome.
							Utils.closeDialog();
							if (response != null && response.getStatus() == 0) {
								isChangeSuccess = true;
								showDialog("密码修改成功！",
										"请重新登录");
							} else {
								// A null reply is shown as a connection failure; otherwise the
								// server's own message is shown.
								String msg = (response == null ? "网络连接失败"
										: response.getMsg());
								showDialog(msg, "");
							}
						}
					}, this);
			request.setMobile(mEditPhone.getText().toString().trim());
			request.setCode(mEditCode.getText().toString().trim());
			request.setNewPass(mEditNewPwd.getText().toString().trim());
			request.setSsid("no");
			Utils.showProgressDialog(this);

			WebUtils.doPost(request);
		}
	}

	// 开始点击获取验证码
	private void startDaojishi() {
		// Disables the button and starts the countdown before the phone number is checked.
		// getYanZhengMa undoes both if the number is rejected.
		btnYanZheng.setEnabled(false);
		cdt.start();
		// 去获取验证码
		getYanZhengMa();
	}

	protected void resumeYanZhengBtn() {
		cdt.cancel();
		btnYanZheng.setText("获取验证码");
		btnYanZheng.setEnabled(true);
	}

	// 去获取验证码
	private void getYanZhengMa() {
		// The number is not trimmed here, and only its length is tested: it must be exactly 11
		// characters.
		String phoneNum = mEditPhone.getText().toString();
		if (phoneNum.length() == 11) {
			// 向服务器去发送手机号
			getYanZhengMaFromServer(phoneNum);
		} else {
			resumeYanZhengBtn();
			showDialog("手机号输入不正确", "");
		}
	}

	// 去服务器获取验证码
	private void getYanZhengMaFromServer(String phoneNum) {

		YanZhengMaRequest req = new YanZhengMaRequest(
				new Response.Listener<YanZhengMaResponse>() {

					@Override
					public void onResponse(YanZhengMaResponse resp) {

						LogUtils.v("返回状态:" + resp.getStatus());
						// Status 0 leaves the countdown running; any other status restores the
						// button at once.
						if (resp.getStatus() == 0) {
							showDialog("验证码已发送", "");
						} else {
							showDialog("获取验证码失败", "");
							resumeYanZhengBtn();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Utils.makeToastAndShow(ForgetPwdActivity.this,
								"网络连接失败", Toast.LENGTH_SHORT);
						// Network errors show a toast rather than the dialog, and stop the
						// countdown.
						cdt.cancel();
						resumeYanZhengBtn();
					}
				});

		req.setMobile(phoneNum);
		WebUtils.doPost(req);
	}

	/**
	 * Sets a new confirm listener on every call. Confirm closes the activity only after a
	 * successful reset; otherwise this handler does nothing further.
	 */
	private void showDialog(String tit, String msg) {
		dialog.setTitle(tit);
		dialog.setMessage(msg);
		dialog.setOnDialogClickListener(new ZhiFuSuccessDialog.OnDialogClickListener() {

			@Override
			public void confirm() {
				if (isChangeSuccess) {
					finish();
				} else {
					isChangeSuccess = false;
				}
			}
		});
		dialog.show();
	}

}
