package com.garteno.ypxy.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 点击事件注入<br>
 * 方法形如 public void xxx(View view)，点击 value 中任一 id 的 View 时调用
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {

	/**
	 * view id
	 */
	int[] value();

}
