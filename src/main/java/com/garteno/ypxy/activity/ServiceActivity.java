/*
 * Shows the service-content layout in a plain Activity and does nothing else.
 */
package com.garteno.ypxy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garteno.ypxy.R;

public class ServiceActivity extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_content);
	}

}
