/*
 * Signs a user in by phone and password. If a current user exists, onCreate first clears cached
 * UserInfo, AddressInfo and ClothesModel rows, then reads the key_from extra and routes the four
 * click listeners through the single onClick switch. login posts a LoginRequest. On status 0 it
 * initializes the push SDK, saves the returned data to the default database and leaves through
 * doBackAction. Otherwise it shows an alert with the server message. doBackAction relaunches
 * MainActivity only when key_from was supplied.
 */
package com.garteno.ypxy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.network.request.LoginRequest;
import com.garteno.ypxy.network.response.LoginResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;
import com.igexin.sdk.PushManager;

//登陆
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.phone_input)
	private EditText mEditPhone;

	@ViewInject(R.id.pwd_input)
	private EditText mEditPwd;

	@ViewInject(R.id.btn_login)
	private Button mbtn_login;

	@ViewInject(R.id.regist)
	private TextView mTxtregist;

	@ViewInject(R.id.miss)
	private TextView mTxtMissPwd;

	@ViewInject(R.id.fl_back)
	private FrameLayout btnBack;

	/**
	 * Bound to the same view id as mTxtMissPwd; only used to underline the text.
	 */
	@ViewInject(R.id.miss)
	private TextView txtMissPwd;

	/**
	 * Holds the key_from extra. It becomes null when the launching intent lacks that extra, and
	 * doBackAction then skips MainActivity.
	 */
	private String fromWhere = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// 忘记密码加下划线
		txtMissPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 初始化数据
		initData();
		// 数据和监听设置
		setListerner();

	}

	// 数据初始化
	private void initData() {
		// 判断数据库数据有无
		clearUserDB();
		// 获取意图值
		getIntentValue();
	}

	// 如果有就删除
	private void clearUserDB() {
		// Rows are wiped only when the application reports a current user. All three deletes share
		// one try, so a DbException is printed and the remaining deletes are skipped.
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if (user != null) {
			DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
			try {
				db.deleteAll(UserInfo.class);
				db.deleteAll(AddressInfo.class);
				db.deleteAll(ClothesModel.class);

			} catch (DbException e) {
				e.printStackTrace();
			}
			// Runs whether or not a delete failed, because it follows the catch.
			db.close();
		}
	}

	// 获取意图值
	private void getIntentValue() {
		fromWhere = getIntent().getStringExtra("key_from");
	}

	private void setListerner() {
		mbtn_login.setOnClickListener(this);
		mTxtregist.setOnClickListener(this);
		mTxtMissPwd.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	private void login() {
		LoginRequest request = new LoginRequest(
				new Response.Listener<LoginResponse>() {
					@Override
					public void onResponse(LoginResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							// The push SDK is initialized only after a successful login.
							PushManager.getInstance()
									.initialize(
											LoginActivity.this);// 初始化个推消息
							Toast.makeText(LoginActivity.this, "登录成功",
									Toast.LENGTH_LONG).show();
							//缓存用户信息
							DbUtils db = DbManager.getInstance(LoginActivity.this)
									.getDefaultDbUtils();
							try {
								// A failed save is only printed; the user still leaves the screen
								// through doBackAction.
								db.saveOrUpdate(response.getData());
							} catch (DbException e) {
								e.printStackTrace();
							}
							doBackAction();
						} else {
							String msg = (response == null ? "网络连接失败"
									: response.getMsg());
							showLoginErrorDialog(msg);
						}

					}
				}, this);
		// Phone and password are sent as typed, with no trimming or local checks.
		request.setMobile(mEditPhone.getText().toString());
		request.setPass(mEditPwd.getText().toString());
		request.setSsid("no");
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	private void showLoginErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.app_sure), null);
		builder.create().show();
	}

	/**
	 * 返回跳转
	 */
	@Override
	public void doBackAction() {
		// With a key_from value, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP and receives
		// the same value. This activity finishes in either case.
		if (fromWhere != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("key_from", fromWhere);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Every listener set in setListerner lands here. The miss id is shared by both fields
		// bound to it.
		switch (v.getId()) {
		case R.id.fl_back:
			doBackAction();
			break;
		case R.id.regist:
			Utils.moveTo(this, RegisterActivity.class);
			break;
		case R.id.miss:
			Utils.moveTo(this, ForgetPwdActivity.class);
			break;
		case R.id.btn_login:
			login();
			break;
		default:
			break;
		}

	}
}
