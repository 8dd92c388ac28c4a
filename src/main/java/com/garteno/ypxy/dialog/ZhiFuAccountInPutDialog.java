/*
 * Dialog with phone and code input fields and three buttons, each click forwarded to an
 * OnInPutDialogClickListener. The constructor inflates the layout, sizes the window, adopts the
 * Context as listener when it implements the interface, then looks up views and binds clicks, in
 * that order. show(int) displays the dialog, records a mode value readable through getIsonline(),
 * and empties both inputs. Only the cancel button also closes the dialog itself; the other two
 * leave closing to the listener.
 */
package com.garteno.ypxy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garteno.ypxy.R;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.PxAndDip;
import com.garteno.ypxy.view.ClearEditText;

/**
 * 支付宝账号输入
 */
public class ZhiFuAccountInPutDialog extends BaseDialog {

    private Context context;
    private Button confirm;
    private Button cancle;
    private Button code;
    private ClearEditText ed_Code;
    private ClearEditText ed_Phone;
    private OnInPutDialogClickListener onDialogClickListener;// 定义接口
    /**
     * Starts at 1 until show(int) replaces it; within this class it is read only through
     * getIsonline().
     */
    private int isonline = 1;

    public int getIsonline() {
        return isonline;
    }

    public Button getCode() {
        return code;
    }

    public void setCode(Button code) {
        this.code = code;
    }

    public ClearEditText getEd_Phone() {
        return ed_Phone;
    }

    public void setEd_Phone(ClearEditText ed_Phone) {
        this.ed_Phone = ed_Phone;
    }

    public ClearEditText getEd_Code() {
        return ed_Code;
    }

    public void setEd_Code(ClearEditText ed_Code) {
        this.ed_Code = ed_Code;
    }

    public ZhiFuAccountInPutDialog(Context context) {
        super(context);
        this.context = context;
        dialogInit();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void dialogInit() {
        setContentView(R.layout.dialog_account_input);
        // 设置dialog宽高
        setDialogWidthAndHeight();
        // 若context实现了接口，构造时即为其设置
        if (context instanceof OnInPutDialogClickListener) {
            // Set at construction so a hosting Activity gets callbacks without calling the setter;
            // setOnInPutDialogClickListener can replace it later.
            this.onDialogClickListener = (OnInPutDialogClickListener) context;
        }
        // 设置dialog点击屏幕外无法取消
        setCanceledOnTouchOutside(false);
        // init() must run after setContentView, since findViewById searches the inflated layout,
        // and before addListener(), which dereferences the buttons init() assigns.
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
        // Width is the screen width constant less the pixels PxAndDip.dip2px gives for 40, e.g.
        // 1080 - 120 = 960 if it returns 120; height follows the content.
        lp.width = Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * dialog布局初始化
     */
    @Override
    protected void init() {
        code = (Button) findViewById(R.id.account_btn_yanzheng);
        confirm = (Button) findViewById(R.id.account_sure);
        cancle = (Button) findViewById(R.id.account_cancle);
        ed_Code = (ClearEditText) findViewById(R.id.account_input_code);
        ed_Phone = (ClearEditText) findViewById(R.id.account_input_phone);
    }

    /**
     * 添加监听
     */
    @Override
    protected void addListener() {
        code.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    /**
     * 控件点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_btn_yanzheng:
                // The verification-code button maps to cancle(); each callback is skipped when no
                // listener is set.
                if (onDialogClickListener != null) {
                    onDialogClickListener.cancle();
                }
                break;

            case R.id.account_cancle:
                if (onDialogClickListener != null) {
                    onDialogClickListener.back();
                }
                this.cancel();
                break;
            case R.id.account_sure:
                if (onDialogClickListener != null) {
                    onDialogClickListener.confirm();
                }
                break;
            default:
                break;
        }

    }

    public OnInPutDialogClickListener getOnDialogClickListener() {
        return onDialogClickListener;
    }

    public void setOnInPutDialogClickListener(OnInPutDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void show(int isonline) {
        // Both fields are cleared on every show, so text typed during an earlier display never
        // carries over.
        super.show();
        this.isonline = isonline;
        ed_Code.setText("");
        ed_Phone.setText("");
    }

    /**
     * dialog内控件点击监听接口
     */
    public interface OnInPutDialogClickListener {
        void cancle();//忽略

        void confirm();//确认

        void back();// 返回按钮
    }

}
