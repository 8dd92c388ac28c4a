/*
 * Shows a centered two-button dialog built on BaseDialog. The constructor sets the layout and
 * window size, finds the views, wires both buttons to this dialog's onClick, and then fills in the
 * four texts. Every tap closes the dialog before it reaches the listener, and a tap outside does
 * not close it.
 */
package com.garteno.ypxy.dialog;

import android.content.Context;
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
 * 两个按钮的提示dialog: a title, a message and two buttons. The left one (the cancle text) calls
 * cancle(), the right one (the confirm text) confirm(); either closes the dialog first.
 */
public class ZhiFuDetailDialog extends BaseDialog {
    private Context context;
    private TextView title;
    private TextView message;
    private Button cancle;
    private Button confirm;
    private OnVoteDialogClickListener onVoteDialogClickListener;

    public ZhiFuDetailDialog(Context context, String title, String message, String cancleText, String confirmText) {
        super(context);
        this.context = context;
        setContentView(R.layout.vote_dialog_view);
        // 设置dialog宽高
        setDialogWidthAndHeight();
        // 设置dialog点击屏幕外无法取消
        setCanceledOnTouchOutside(false);
        // init must run before addListener and before the texts are set, since both use the views
        // it finds. init in turn needs the layout set above.
        init();// 控件初始化
        addListener();// 监听器绑定
        this.title.setText(title);
        this.message.setText(message);
        this.cancle.setText(cancleText);
        this.confirm.setText(confirmText);
    }

    /**
     * 设置dialog宽高: window width less 40dp, as the other dialogs.
     */
    private void setDialogWidthAndHeight() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width in pixels. For example, with WINDOW_WIDTH 1080 and dip2px giving 120 for 40 dp,
        // the dialog is 960 px wide.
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
        cancle = (Button) findViewById(R.id.cancle);
        confirm = (Button) findViewById(R.id.confirm);
    }

    /**
     * 添加监听
     */
    @Override
    protected void addListener() {
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * 控件点击监听: closes the dialog, then tells the listener.
     */
    @Override
    public void onClick(View v) {
        // cancel() rather than dismiss() also fires any OnCancelListener set on the dialog.
        // Because it runs before the null check, with no listener set either button only closes
        // the dialog.
        this.cancel();
        if (onVoteDialogClickListener == null) {
            return;
        }
        // Dispatch goes by view id, so only the two buttons wired in addListener reach the
        // listener. Any other id is ignored.
        switch (v.getId()) {
            case R.id.cancle:
                onVoteDialogClickListener.cancle();
                break;
            case R.id.confirm:
                onVoteDialogClickListener.confirm();
                break;
            default:
                break;
        }
    }

    public void setOnVoteDialogClickListener(OnVoteDialogClickListener onVoteDialogClickListener) {
        this.onVoteDialogClickListener = onVoteDialogClickListener;
    }

    /**
     * dialog内按钮点击监听接口
     */
    public interface OnVoteDialogClickListener {
        void confirm();//确认

        void cancle();//取消
    }
}
