/*
 * Adds nothing to EditText; its one constructor is the two-argument form that layout inflation
 * calls with XML attributes.
 */
package com.garteno.ypxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付验证对话框里的输入框（手机号、验证码），用法同 EditText
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
