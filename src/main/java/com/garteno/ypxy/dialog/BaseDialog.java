/*
 * Base for dialogs using the dialog_windowFullscreen style that act as their own click listener;
 * subclasses look up views in init() and bind clicks in addListener().
 */
package com.garteno.ypxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garteno.ypxy.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    public BaseDialog(Context context) {
        super(context, R.style.dialog_windowFullscreen);
    }

    /**
     * dialog布局初始化
     */
    protected abstract void init();

    /**
     * 添加监听
     */
    protected abstract void addListener();

}
