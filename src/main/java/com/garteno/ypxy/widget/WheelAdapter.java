package com.garteno.ypxy.widget;

/**
 * Wheel adapter interface.
 * 基础类Adapter
 */
public interface WheelAdapter {

	/**
	 * @return the items count
	 * 项目总数
	 */
    public int getItemsCount();
    
    /**
     * @param index
     *            the item index
     * @return the wheel item text or null
     * 根据索引获取item的文本信息
     */
    public String getItem(int index);
    
    /**
     * Returns future maximum width of a string
     * @return the maximum length of string.
     * 文字最大长度，据此决定滚轮的宽度
     */
    public int getMaximumLength();
}
