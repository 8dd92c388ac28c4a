/*
 * Draws adapter items in a vertical column around a highlighted centre band, and dragging changes
 * the current index. Touch handling collects finger movement in scrollingOffset and moves
 * currentItem one step for each full row dragged; onDraw shifts the rows by the leftover offset.
 * Apart from its initial value, currentItem changes only in setCurrentItem, which also tells
 * listeners. With a null or empty adapter only the band is drawn and the index stays.
 */
package com.garteno.ypxy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view.
 * 滚轮：竖直排列的若干项，中间一行是当前项。上下拖动切换当前项，每次切换都通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    /** 可见的行数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 文字大小（sp） */
    private static final int TEXT_SIZE = 16;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    private Paint itemPaint;
    private Paint valuePaint;
    private Paint centerPaint;
    /**
     * Twice the text size in pixels, fixed in the constructor; it sets measuring, row spacing and
     * every touch threshold.
     */
    private int itemHeight;

    /** 上次触摸的 y */
    private float lastY;
    /** 手指拖过、还不足一行的距离，向下为正 */
    private float scrollingOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
                context.getResources().getDisplayMetrics());
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(0xFF999999);
        valuePaint = new Paint(itemPaint);
        valuePaint.setColor(0xFF333333);
        centerPaint = new Paint();
        centerPaint.setColor(0xFFEEEEEE);
        itemHeight = (int) (textSize * 2);
    }

    /**
     * Sets wheel adapter
     * 设置数据；当前项的下标不变
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    /**
     * Set wheel cyclic flag
     * 是否循环滚动
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * Adds wheel changing listener
     * 添加当前项变化的监听
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Gets current value
     * 当前项的下标
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item.
     * 设置当前项：超出范围时，循环的滚轮回绕，否则取最近的一端；变了就通知各监听器
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (isCyclic) {
            // The double modulo wraps negatives too: with 5 items, -1 gives (-1 % 5 + 5) % 5 = 4,
            // and 7 gives 2.
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // An index clamped to the value it already has notifies nobody.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // Allows the width of one digit zero per character of the longest item, plus one row
        // height of margin. e.g. 4 characters, a 20 px digit and a 64 px row give 144 px before
        // padding.
        int width = (int) (maxLength * valuePaint.measureText("0") + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, centerPaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Rows drawn above and below the centre, plus one extra so partly scrolled edge rows still
        // appear. e.g. height 320 and row 64 give 320/64/2+1 = 3.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 ? valuePaint : itemPaint;
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle
            // instead of sitting them on the baseline.
            float y = centerY + i * itemHeight + scrollingOffset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }

    /**
     * 上下拖动：每拖过一行，当前项前进或后退一项；松手时不足一行的部分过半就再走一项
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrollingOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollingOffset += event.getY() - lastY;
                lastY = event.getY();
                // 手指向下拖，显示前面的项
                while (scrollingOffset >= itemHeight) {
                    scrollingOffset -= itemHeight;
                    // e.g. with row 64, an offset of 150 steps back twice and leaves 22.
                    setCurrentItem(currentItem - 1);
                }
                while (scrollingOffset <= -itemHeight) {
                    scrollingOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At either end of a non-cyclic wheel, the offset toward the missing neighbour is
                // dropped, so the list cannot be dragged past its first or last item.
                if (!isCyclic && adapter != null
                        && (currentItem == 0 && scrollingOffset > 0
                        || currentItem == adapter.getItemsCount() - 1 && scrollingOffset < 0)) {
                    scrollingOffset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // e.g. with row 64, a leftover of 33 steps one more item, while 32 does not.
                if (Math.abs(scrollingOffset) * 2 > itemHeight) {
                    setCurrentItem(scrollingOffset > 0 ? currentItem - 1 : currentItem + 1);
                }
                scrollingOffset = 0;
                invalidate();
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
