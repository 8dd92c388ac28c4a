package com.garteno.ypxy.widget;

/**
 * The simple Array wheel adapter.
 * 以数组为数据的Adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    /** 各项 */
    private T[] items;

    /**
     * Constructor
     * 
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index gives null, and WheelView skips null texts.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /**
     * 最长一项的字符数
     */
    @Override
    public int getMaximumLength() {
        int max = 0;
        for (T item : items) {
            // Every item must be non-null here and in getItem, since toString is called on each.
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
