package com.garteno.ypxy.util;

/**
 * 衣物分类
 */
public class ConstZl {

	/**
	 * 依次对应 clothType "1".."5"：上衣、下装、鞋帽、家纺、其他
	 */
	public enum ClothesType {
		/**
		 * Declaration order follows clothType "1".."5", so reordering breaks that mapping.
		 */
		TOP, BOT, SHOE, FAMILY, OTHER
	}
}
