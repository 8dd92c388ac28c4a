/*
 * A marker VolleyError subclass with no state or behaviour of its own.
 */
package com.garteno.ypxy.exception;

import com.android.volley.VolleyError;

public class TokenInvalid extends VolleyError {
	//Token失效
	private static final long serialVersionUID = -4159589874775890752L;
}
