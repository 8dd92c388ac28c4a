/*
 * Loads one Android resource by id, picking the matching Resources getter, or AnimationUtils for
 * animations, from the ResType value. The result comes back as a plain Object that the caller must
 * cast: primitives are boxed, for example Color gives an Integer and Dimension a Float.
 */
package com.garteno.ypxy.xutils.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {

	public static Object loadRes(ResType resType, Context context, int resId) {

		// Android resource ids are positive, so an id below 1 or a null context returns null
		// without touching Resources.
		if (context == null || resId < 1)
			return null;

		Object result = null;

		// A null resType makes the enum switch throw a NullPointerException.
		switch (resType) {
		case Animation:
			result = AnimationUtils.loadAnimation(context, resId);
			break;
		case Boolean:
			result = context.getResources().getBoolean(resId);
			break;
		case Color:
			result = context.getResources().getColor(resId);
			break;
		case ColorStateList:
			result = context.getResources().getColorStateList(resId);
			break;
		case Dimension:
			result = context.getResources().getDimension(resId);
			break;
		case DimensionPixelOffset:
			result = context.getResources().getDimensionPixelOffset(resId);
			break;
		case DimensionPixelSize:
			result = context.getResources().getDimensionPixelSize(resId);
			break;
		case Drawable:
			result = context.getResources().getDrawable(resId);
			break;
		case Integer:
			result = context.getResources().getInteger(resId);
			break;
		case IntArray:
			result = context.getResources().getIntArray(resId);
			break;
		case Movie:
			result = context.getResources().getMovie(resId);
			break;
		case String:
			result = context.getResources().getString(resId);
			break;
		case StringArray:
			result = context.getResources().getStringArray(resId);
			break;
		case Text:
			result = context.getResources().getText(resId);
			break;
		case TextArray:
			result = context.getResources().getTextArray(resId);
			break;
		case Xml:
			result = context.getResources().getXml(resId);
			break;
		// Any ResType without a case here yields null.
		default:
			break;
		}

		return result;
	}
}
