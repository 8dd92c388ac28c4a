package com.garteno.ypxy.xutils.view.annotation;

import com.garteno.ypxy.xutils.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 为变量注入资源
 */
@Target( { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject {

	/**
	 * 资源ID
	 */
	public int id();

	/**
	 * 资源类型
	 */
	public ResType type();

}
