/*
 * Lets the user change their password. The first UserInfo in the local database supplies the
 * masked mobile and the stored password. The entered current password is checked against that
 * stored value before any network call. The new password must be non-empty, 6 to 12 characters
 * long, and match the confirmation. Only then is the request posted, and on success the login
 * screen opens with key_from set to "from_my".
 */
package com.garteno.ypxy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.request.UpdateMiMaRequest;
import com.garteno.ypxy.network.response.UpdateMiMaResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

public class UpdateMiMaActivity extends BaseActivity {
	/**
	 * Stays null when the database has no user or the read fails. The click handler then rejects
	 * every current password, so setDate never runs with a null user.
	 */
	UserInfo teuser;
	private EditText edit_dq;
	private EditText edit_new;
	private EditText edit_qrnew;
	private ImageView imageView;
	private TextView textView;
	private Button btn_tc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatemima);
		textView = (TextView) findViewById(R.id.updatezhtex);
		edit_dq = (EditText) findViewById(R.id.updatemima_input_pwd);
		getData();
		edit_new = (EditText) findViewById(R.id.updatemima_input_new);
		edit_qrnew = (EditText) findViewById(R.id.updatemima_input_qrnew);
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
				if(TextUtils.isEmpty(edit_dq.getText().toString())){
					new AlertDialog.Builder(UpdateMiMaActivity.this)
					.setMessage("输入密码不能为空").setCancelable(false)
					.setNegativeButton("确定", null).show();
				}else{
					// The comparison is exact and done locally against the stored password, not by
					// the server.
					if (teuser == null || !edit_dq.getText().toString().equals(teuser.getPass())) {
						new AlertDialog.Builder(UpdateMiMaActivity.this)
								.setMessage("当前密码输入有误").setCancelable(false)
								.setNegativeButton("确定", null).show();
						return;
					} else {
						setDate();
					}
				}
			}
		});
	}

	// 获取本地数据库的当前用户账号
	private void getData() {
		teuser = getList();
		if (teuser != null) {
			// Shows the first three characters, four stars, and everything from index 7 on.
			String mobile = teuser.getMobile().substring(0, 3) + "****"
					+ teuser.getMobile().substring(7);
			textView.setText(mobile);
		}
	}

	/**
	 * Reads only the first stored user; a database error is printed and null is returned.
	 */
	private UserInfo getList() {
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		UserInfo list = null;
		try {
			list = db.findFirst(Selector.from(UserInfo.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The request is built and filled with mobile and current password first, but it is posted
	 * only after all checks pass. Each failed check shows a dialog and returns without a progress
	 * dialog.
	 */
	private void setDate() {
		UpdateMiMaRequest request = new UpdateMiMaRequest(
				new Response.Listener<UpdateMiMaResponse>() {

					@Override
					public void onResponse(UpdateMiMaResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							Utils.makeToastAndShow(UpdateMiMaActivity.this,
									"修改成功", Toast.LENGTH_SHORT);
							Intent intent = new Intent();
							intent.setClass(UpdateMiMaActivity.this,
									LoginActivity.class);
							intent.putExtra("key_from", "from_my");
							startActivity(intent);
						} else {
							// A null response shows a generic error; otherwise the server's
							// content text is shown as the message.
							String msg = response == null ? "未知错误" : response
									.getContent();
							Utils.makeToastAndShow(UpdateMiMaActivity.this, msg,
									Toast.LENGTH_SHORT);
						}
					}
				}, this);
		request.setMobile(teuser.getMobile().toString());
		
		request.setPass(edit_dq.getText().toString());

		if (edit_new.getText().toString().isEmpty()) {
			new AlertDialog.Builder(this).setMessage("输入密码不能为空")
					.setCancelable(false).setNegativeButton("确定", null).show();
			return;
		}
		// Length is counted in chars, so a 6-character password passes and a 13-character one is
		// rejected.
		if (edit_new.getText().toString().length() < 6
				|| edit_new.getText().toString().length() > 12) {
			new AlertDialog.Builder(this).setMessage("密码输入不正确，请输入6-12位密码")
					.setCancelable(false).setNegativeButton("确定", null).show();
			return;
		}
		if (!edit_qrnew.getText().toString()
				.equals(edit_new.getText().toString())) {
			new AlertDialog.Builder(this).setMessage("两次密码输入不一致")
					.setCancelable(false).setNegativeButton("确定", null).show();
			return;
		}
		if (edit_qrnew.getText().toString()
				.equals(edit_new.getText().toString())) {
			request.setNewPass(edit_qrnew.getText().toString());
		}
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
