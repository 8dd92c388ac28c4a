/*
 * Lets the logged-in user type a message and post it as feedback. The user is read from the
 * application when the activity object is built. If it is null, onCreate opens LoginActivity and
 * finishes; otherwise the user's memo becomes the ssid sent with the request. Cancel clears the
 * text, and send rejects blank input with a dialog. Otherwise it posts the message with the ssid
 * and, on status 0, clears the field and shows a thank-you dialog whose confirm closes the screen.
 */
package com.garteno.ypxy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.request.FeedBackRequest;
import com.garteno.ypxy.network.response.FeedBackResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

public class FeedBackActivity extends BaseActivity {
	private EditText feed_ed;
	private FrameLayout flBack;
	private Button btn_quxiao, btn_send;
	String ssid;
	String message;
	/**
	 * Read once when the instance is constructed, so a login that happens afterwards is not seen
	 * by this activity.
	 */
	UserInfo user = YpxyApplication.getInstance().getCurrentUser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Stores the screen width in shared Constants for use elsewhere.
		Constants.WINDOW_WIDTH = wm.getDefaultDisplay().getWidth();

		if (user == null) {
			Intent intent = new Intent(FeedBackActivity.this, LoginActivity.class);
			startActivity(intent);
			// finish() does not return from onCreate, so the view setup below still runs.
			finish();
		} else {
			// ssid stays null when there was no user at start.
			ssid = YpxyApplication.getInstance().getCurrentUser().getMemo();
		}

		feed_ed = (EditText) findViewById(R.id.feed);
		flBack = (FrameLayout) findViewById(R.id.fl_back);
		flBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_quxiao = (Button) findViewById(R.id.quxiao);
		btn_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				feed_ed.setText("");
			}
		});
		btn_send = (Button) findViewById(R.id.send);
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 上传数据
				final String str = feed_ed.getText().toString().trim();
				// The check uses the trimmed text, so input of only spaces, such as "   ", counts
				// as empty.
				if (TextUtils.isEmpty(str)) {
					final ZhiFuSuccessDialog dialog = new ZhiFuSuccessDialog(FeedBackActivity.this, "留言消息不能为空", "", "",
					        "确定");
					dialog.show();
				} else {
					// The untrimmed text is what gets sent: " hi " passes the check as "hi" but is
					// posted with its spaces.
					message = feed_ed.getText() + "";
					FeedBackRequest request = new FeedBackRequest(new Response.Listener<FeedBackResponse>() {

						@Override
						public void onResponse(FeedBackResponse response) {
							Utils.closeDialog();
							if (null != response) {
								if (response.getStatus() == 0) {
									feed_ed.setText("");
									final ZhiFuSuccessDialog dialog = new ZhiFuSuccessDialog(FeedBackActivity.this,
									        "感谢您的留言，我们会尽快回复", "", "", "我知道了");
									dialog.setOnDialogClickListener(new ZhiFuSuccessDialog.OnDialogClickListener() {

										@Override
										public void confirm() {
											finish();
										}
									});
									dialog.show();
								} else if (response.getStatus() == -9) {
									Utils.showLoginDialog(FeedBackActivity.this);
								} else {
									Utils.makeToastAndShow(FeedBackActivity.this,
									        response == null ? "获取用户信息失败" : response.getContent(), Toast.LENGTH_SHORT);
								}
							}
						}
					}, FeedBackActivity.this);
					request.setSsid(ssid);
					request.setMessage(message);
					Utils.showProgressDialog(FeedBackActivity.this);
					WebUtils.doPost(request);
				}
			}
		});

	}

}
