package com.garteno.ypxy.activity;

import android.os.Bundle;
import android.view.View;

import com.garteno.ypxy.R;

/**
 * 关于我们: a fixed text about the app. The back button closes it.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// fl_back is the only control. Finishing returns to whichever screen opened this one.
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
