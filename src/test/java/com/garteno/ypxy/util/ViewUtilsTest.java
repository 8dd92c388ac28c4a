/*
 * Checks ViewUtils.inject on an activity whose layout comes from @ContentView rather than
 * setContentView. @ViewInject fields are filled with the views of their ids, including a private
 * field and two fields on the same id. An @OnClick method receives the clicked view.
 */
package com.garteno.ypxy.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;
import com.garteno.ypxy.xutils.view.annotation.event.OnClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

	/** A framework layout holding text1 and text2, so the test needs no app resources. */
	@ContentView(android.R.layout.simple_list_item_2)
	public static class InjectedActivity extends Activity {
		@ViewInject(android.R.id.text1)
		TextView first;
		/**
		 * Two fields on one id must get the same view object, as the assertSame below checks.
		 */
		@ViewInject(android.R.id.text1)
		TextView sameId;
		/**
		 * A private field must be filled too, so inject has to reach non-public fields.
		 */
		@ViewInject(android.R.id.text2)
		private TextView second;
		View clicked;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// inject runs after super.onCreate and sets the layout from the annotation before the
			// fields are filled.
			ViewUtils.inject(this);
		}

		@OnClick(android.R.id.text2)
		public void onSecond(View view) {
			clicked = view;
		}
	}

	@Test
	public void injectSetsLayoutFillsFieldsAndBindsClick() {
		InjectedActivity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();

		assertNotNull(activity.first);
		assertSame(activity.findViewById(android.R.id.text1), activity.first);
		assertSame(activity.first, activity.sameId);
		activity.second.performClick();
		// The handler must receive the very view that was clicked, not a copy or a parent.
		assertSame(activity.findViewById(android.R.id.text2), activity.clicked);
	}
}
