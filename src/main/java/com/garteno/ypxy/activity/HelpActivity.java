package com.garteno.ypxy.activity;

import android.os.Bundle;
import android.view.View;

import com.garteno.ypxy.R;

/**
 * 使用帮助: fixed answers to common questions. The back button closes it.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// fl_back is the only control. Finishing returns to whichever screen opened this one.
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
