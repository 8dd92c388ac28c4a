/*
 * Result dialog with a title, a message and one confirm button that closes it and notifies an
 * OnDialogClickListener. Both constructors run dialogInit, which inflates the layout, sizes the
 * window, adopts the Context as listener if it implements the interface, and finds the views; the
 * text setters depend on those views, so they only work after construction. show(String) puts the
 * title in place before the dialog becomes visible.
 */
package com.garteno.ypxy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.PxAndDip;

/**
 * 充值成功dialog
 */
public class ZhiFuSuccessDialog extends BaseDialog {
    private Context context;
    private TextView title;
    private TextView message;
    private Button confirm;
    private OnDialogClickListener onDialogClickListener;

    public Button getConfirm() {
        return confirm;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMessage() {
        return message;
    }

    public void setConfirm(String confirm) {
        this.confirm.setText(confirm);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setMessage(String message) {
        // An empty message hides the view with GONE so it takes no space; any other text makes it
        // visible again, since the same dialog may be shown several times.
        if (message.equals("")) {
            this.message.setVisibility(View.GONE);
        } else {
            this.message.setVisibility(View.VISIBLE);
        }
        this.message.setText(message);
    }

    /**
     * Unlike setMessage, this constructor sets the message text without touching its visibility,
     * so an empty message here still leaves the view shown.
     */
    public ZhiFuSuccessDialog(Context context, String title, String message, String cancle, String confirm) {
        super(context);
        this.context = context;
        dialogInit();
        this.title.setText(title);
        this.message.setText(message);
        this.confirm.setText(confirm);
    }

    public ZhiFuSuccessDialog(Context context) {
        super(context);
        this.context = context;
        dialogInit();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void dialogInit() {
        setContentView(R.layout.dialog_chongzhi_success);
        // 设置dialog宽高
        setDialogWidthAndHeight();
        // 若context实现了接口，构造时即为其设置
        if (context instanceof OnDialogClickListener) {
            this.onDialogClickListener = (OnDialogClickListener) context;
        }
        // 设置dialog点击屏幕外无法取消
        setCanceledOnTouchOutside(false);
        init();// 控件初始化
        addListener();// 监听器绑定
    }

    /**
     * 设置dialog宽高
     */
    private void setDialogWidthAndHeight() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Same sizing as the account dialog: the screen width constant less the pixels
        // PxAndDip.dip2px gives for 40, with height wrapping the content.
        lp.width = Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * dialog布局初始化
     */
    @Override
    protected void init() {
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        confirm = (Button) findViewById(R.id.confirm);
    }

    /**
     * 添加监听
     */
    @Override
    protected void addListener() {
        confirm.setOnClickListener(this);
    }

    /**
     * 控件点击监听
     */
    @Override
    public void onClick(View v) {
        // The dialog cancels before dispatching, so it closes on any click even without a
        // listener, and the listener runs with the dialog already dismissed.
        this.cancel();
        switch (v.getId()) {
            case R.id.confirm:
                if (onDialogClickListener != null) {
                    onDialogClickListener.confirm();
                }
                break;
            default:
                break;
        }

    }

    public OnDialogClickListener getOnDialogClickListener() {
        return onDialogClickListener;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void show(String title) {
        setTitle(title);
        super.show();
    }

    /**
     * dialog内控件点击监听接口
     */
    public interface OnDialogClickListener {
        void confirm();//确认
    }

}
