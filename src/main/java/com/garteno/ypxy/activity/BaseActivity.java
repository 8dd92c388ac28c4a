/*
 * Base for the app's activities. It registers each created instance with HhkdActivityManager and
 * acts as the Volley error listener that subclasses pass to their requests. It also sends both the
 * back key and the title bar's left button to finish().
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.ypxy.app.HhkdActivityManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.exception.TokenInvalid;
import com.garteno.ypxy.util.Logger;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.view.TitleBarView;

public class BaseActivity extends FragmentActivity implements
		Response.ErrorListener, TitleBarView.TitleBarListerer {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将当前activity作为顶部Activity
		HhkdActivityManager.getInstance().pushOneActivity(this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Delegates to the public requestError so subclasses can override the handling in one
		// place.
		requestError(error);
	}

	public void requestError(VolleyError error) {
		Utils.closeDialog();
		// Only timeouts and network errors set the application tip message and show a toast; every
		// error is still printed and logged.
		if (error instanceof TimeoutError || error instanceof NetworkError) {
			YpxyApplication.getInstance().setTipMsg("网络异常,请检查您的网络");
			// A failure while showing the toast is swallowed, so the stack trace and log line
			// below still run.
			try {
				Utils.makeToastAndShow(getApplicationContext(), "网络异常,请检查您的网络", Toast.LENGTH_SHORT);
			} catch (Exception e) {

			}
		} else if (error instanceof TokenInvalid) {
		}
		error.printStackTrace();
		Logger.e("HHDK", error.getMessage());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onClickLeftComponent() {
		finish();
	}

	@Override
	public void onClickRightComponent() {
		Toast.makeText(getApplicationContext(), "onClickRightComponent",
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 按返回键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean isKeyOk = false;
		
		// Back key-down is consumed after doBackAction, and returning true stops the default back
		// handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			doBackAction();
			
			isKeyOk = true;
		} else {
			isKeyOk = super.onKeyDown(keyCode, event);
		}
		
		return isKeyOk;
	}
	
	/**
	 * 按返回键后的动作
	 */
	@SuppressWarnings("deprecation")
	public void doBackAction(){
		
		// The override point for the back key; ClothesAdressActivity's back button calls it as
		// well.
		finish();
		
	}
	
	

}
