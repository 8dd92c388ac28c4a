/*
 * Each constant names one android Resources getter, from getAnimation through getXml.
 */
package com.garteno.ypxy.xutils.view;

/**
 * 资源类型，ResLoader.loadRes 按它选择读取方式
 */
public enum ResType {
	Animation,
	Boolean,
	Color,
	ColorStateList,
	Dimension,
	DimensionPixelOffset,
	DimensionPixelSize,
	Drawable,
	Integer,
	IntArray,
	Movie,
	String,
	StringArray,
	Text,
	TextArray,
	Xml
}
