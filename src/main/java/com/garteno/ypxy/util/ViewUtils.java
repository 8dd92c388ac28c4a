/*
 * The layout is set before any lookup, so the field and click steps can find views in it. Only
 * fields and methods declared on the activity's own class are scanned, and annotated members of a
 * superclass are ignored. Each click reaches its method through MethodClickListener by reflection.
 */
package com.garteno.ypxy.util;

import android.app.Activity;
import android.view.View;

import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;
import com.garteno.ypxy.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 按注解初始化 Activity：@ContentView 设置布局，@ViewInject 填充 View 字段，@OnClick 绑定点击方法。
 * 没有注解的类不受影响。
 */
public class ViewUtils {

	public static void inject(Activity activity) {
		Class<?> cls = activity.getClass();

		ContentView contentView = cls.getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}

		try {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					field.setAccessible(true);
					// A view missing from the layout is injected as null.
					field.set(activity, findView(activity, viewInject.value(), viewInject.parentId()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

		for (Method method : cls.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick != null) {
				method.setAccessible(true);
				for (int id : onClick.value()) {
					// Each id gets its own listener. An id absent from the layout makes
					// findViewById return null, and this line then throws NullPointerException.
					activity.findViewById(id).setOnClickListener(new MethodClickListener(activity, method));
				}
			}
		}
	}

	/**
	 * parentId 为 0 时在整个页面中查找，否则在该父 View 中查找
	 */
	private static View findView(Activity activity, int id, int parentId) {
		if (parentId == 0) {
			return activity.findViewById(id);
		}
		// The parent is found in the whole page, then the child is looked up only inside it.
		return activity.findViewById(parentId).findViewById(id);
	}

	/**
	 * 点击时调用 target 的 method(View)
	 */
	private static class MethodClickListener implements View.OnClickListener {
		private final Object target;
		private final Method method;

		MethodClickListener(Object target, Method method) {
			this.target = target;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			try {
				// The method must take exactly one View parameter, or invoke throws
				// IllegalArgumentException.
				method.invoke(target, v);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				// Unwrapped so that the method's own exception becomes the cause.
				throw new RuntimeException(e.getCause());
			}
		}
	}
}
