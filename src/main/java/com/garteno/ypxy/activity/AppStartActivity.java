/*
 * Shows a splash layout for two seconds, then opens GuideActivity on the first launch or
 * MainActivity after that, and closes itself. The first-launch decision reads the "firstloadapp"
 * preference; on that first pass the value is set to "false" before the guide opens.
 */
package com.garteno.ypxy.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.util.SharedPreferencesUtil;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_loading)
public class AppStartActivity extends BaseActivity {



	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Utils.initDevice(this);
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Back during the splash has finished it; then nothing more opens.
				if (!isFinishing()) {
					checkFirsetLoadApp();
				}
				super.handleMessage(msg);
			}
		};
		// The delay is 2000 ms; the message carries no data and only triggers the check.
		handler.sendEmptyMessageDelayed(0, 2000);
	}
	
	/**
	 * 查看是否第一次启动app
	 */
	private void checkFirsetLoadApp(){
		// A missing key gives the default "true", so a fresh install counts as a first launch.
		String temp = SharedPreferencesUtil.getFromFileByDefault(this, "firstloadapp", "true");
		if(Boolean.parseBoolean(temp)){//第一次启动应用，跳转到引导页
			saveFirstLoadState();
			Utils.moveTo(this, GuideActivity.class);
		}else{//不是第一次启动，跳转到主页
			Utils.moveTo(this, MainActivity.class);
		}
		// Finishing the splash keeps Back on the next screen from returning to it.
		finish();
	}
	
	/**
	 * 记录是不是第一次启动app
	 */
	private void saveFirstLoadState(){
		SharedPreferences sp = getSharedPreferences("setting_file", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("firstloadapp", "false");
		// commit writes the preference synchronously before the guide screen opens.
		editor.commit();
	}
}
