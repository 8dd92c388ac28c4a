/*
 * Lets a new user register with phone number, verification code, user name and password, then
 * signs them in. onCreate injects the view fields with ViewUtils.inject before setListener uses
 * them, and this activity handles every click. Asking for a code disables the button and starts a
 * 60-second CountDownTimer while the request is posted, and every failure path restores the
 * button. A successful registration saves the returned user in the default database and opens
 * MainActivity.
 */
package com.garteno.ypxy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.request.RegisterRequest;
import com.garteno.ypxy.network.request.YanZhengMaRequest;
import com.garteno.ypxy.network.response.RegisterResponse;
import com.garteno.ypxy.network.response.YanZhengMaResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.LogUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_regist)
public class RegisterActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.regist_input_user)
    private EditText mEditUser;

    @ViewInject(R.id.regist_input_password)
    private EditText mEditPwd;

    @ViewInject(R.id.regist_confirm_pwd)
    private EditText mSecondEditPwd;

    @ViewInject(R.id.regist_input_phone)
    private EditText mEditPhone;

    @ViewInject(R.id.regist_input_code)
    private EditText mEditCode;

    @ViewInject(R.id.btn)
    private Button mbtn;

    @ViewInject(R.id.fl_back)
    private FrameLayout flBack;

    @ViewInject(R.id.btn_yanzheng)
    private Button btnYanZheng;
    /**
     * A single dialog reused by showDialog, which replaces its title for each validation or server
     * message.
     */
    private ZhiFuSuccessDialog dialog;
    @ViewInject(R.id.service)
    private TextView mserviceContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Stores the display width in a shared static field.
        Constants.WINDOW_WIDTH = wm.getDefaultDisplay().getWidth();

        // Must run before setListener, because until then the annotated fields are still null.
        ViewUtils.inject(this);
        setListener();
        dialog = new ZhiFuSuccessDialog(RegisterActivity.this, "\u624b\u673a\u53f7\u8f93\u5165\u4e0d\u6b63\u786e", "", "", "\u786e\u5b9a");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that its ticks no longer update the button after the screen is
        // gone.
        cdt.cancel();
        super.onDestroy();
    }

    private void setListener() {
        mbtn.setOnClickListener(this);
        flBack.setOnClickListener(this);
        btnYanZheng.setOnClickListener(this);
        mserviceContent.setOnClickListener(this);
    }

    /**
     * Validates in a fixed order and stops at the first failure: phone, code, user name, both
     * passwords present, password length 6 to 12 after trimming, then matching entries. For
     * example, a 5-character password fails the length check before the two entries are compared.
     * The request is posted under a progress dialog only if every check passes.
     */
    private void register() {
        String pwOne = mEditPwd.getText().toString().trim();
        final String pwTwo = mSecondEditPwd.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        String mobile = mEditPhone.getText().toString().trim();
        String userName = mEditUser.getText().toString().trim();
        if(mobile == null || mobile.equals("")){
            showDialog("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        if(code == null || code.equals("")){
            showDialog("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }
        if(userName == null || userName.equals("")){
            showDialog("\u8bf7\u8f93\u5165\u7528\u6237\u540d");
            return;
        }
        if(pwOne == null || pwOne.equals("") || pwTwo == null || pwTwo.equals("")){
            showDialog("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return;
        }
        if(pwOne.length() < 6 || pwOne.length() > 12){
            showDialog("\u5bc6\u7801\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u8bf7\u8f93\u51656-12\u4f4d\u5bc6\u7801");
            return;
        }

        if (!pwOne.equals(pwTwo)) {
            showDialog("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4");
            return;
        }
        RegisterRequest request = new RegisterRequest(new Response.Listener<RegisterResponse>() {
            public void onResponse(RegisterResponse response) {
                Utils.closeDialog();
                // Status 0 carries the new user in data, status -1 carries a server message for
                // the dialog, and any other status gets a generic toast.
                if (response.getStatus() == 0) {
                   startLogin(response.getData());
                } else if (response.getStatus() == -1) {//这个硬编码
                    showDialog(response.getMsg());
                } else {
                    Utils.makeToastAndShow(RegisterActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT);
                }
            }
        }, RegisterActivity.this);
        request.setMobile(mobile);
        request.setCode(code);
        request.setPass(pwOne);
        request.setUserName(userName);
        Utils.showProgressDialog(RegisterActivity.this);
        WebUtils.doPost(request);
    }
    /**
     * A failed save is only printed, so navigation goes ahead even if the user was not stored. The
     * database is closed in both cases.
     */
    protected void startLogin(UserInfo data) {
        DbUtils db = DbManager.getInstance(RegisterActivity.this).getDefaultDbUtils();
        try {
            db.saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
        db.close();
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        intent.putExtra("key_from", "from_index");
        // CLEAR_TOP with the "from_index" marker reuses an existing MainActivity, and finish
        // removes the registration screen from the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RegisterActivity.this.startActivity(intent);
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;

            case R.id.btn:
                register();
                break;

            case R.id.btn_yanzheng:
                startDaojishi();
                break;

            case R.id.service:
                Utils.moveTo(this, ServiceContentActivity.class);
                break;
            default:
                break;
        }
    }

    private void startDaojishi() {
        // The button is disabled first, so repeated taps cannot start another request while the
        // countdown runs.
        btnYanZheng.setEnabled(false);
        cdt.start();
        getYanZhengMa();
    }

    /**
     * 恢复获取验证码按钮
     */
    protected void resumeYanZhengBtn() {
        // Restores the original label and enables the button. Because this method also cancels the
        // timer, every failure path and onFinish share one reset.
        btnYanZheng.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        btnYanZheng.setEnabled(true);
        cdt.cancel();
    }

    private void getYanZhengMa() {
        String phoneNum = mEditPhone.getText().toString();

        // The untrimmed text must be exactly 11 characters. For example, 10 characters reset the
        // button at once and show the number error.
        if (phoneNum.length() == 11) {
            getYanZhengMaFromServer(phoneNum);
        } else {
            resumeYanZhengBtn();
            showDialog("\u624b\u673a\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
        }
    }
    
    private void getYanZhengMaFromServer(String phoneNum) {
        YanZhengMaRequest req = new YanZhengMaRequest(new Response.Listener<YanZhengMaResponse>() {
            @Override
            public void onResponse(YanZhengMaResponse resp) {
                LogUtils.v("\u8fd4\u56de\u72b6\u6001:" + resp.getStatus());
                // Status 0 shows the server message and leaves the countdown running, while any
                // other status restores the button.
                if (resp.getStatus() == 0) {
                    Utils.makeToastAndShow(RegisterActivity.this, resp.getMsg(), Toast.LENGTH_SHORT);
                } else {//这个硬编码
                    Utils.makeToastAndShow(RegisterActivity.this, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25", Toast.LENGTH_SHORT);
                    resumeYanZhengBtn();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.makeToastAndShow(RegisterActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT);
                // Network errors also stop the countdown and re-enable the button.
                cdt.cancel();
                resumeYanZhengBtn();
            }
        });
        req.setMobile(phoneNum);
        WebUtils.doPost(req);

    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left, so 42700 ms
     * displays as 42.
     */
    private CountDownTimer cdt = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnYanZheng.setText("\u91cd\u65b0\u83b7\u53d6" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Once the minute has run out, the button can request a new code.
            resumeYanZhengBtn();
        }
    };

    private void showDialog(String msg){
        // Replaces the title of the shared dialog before showing it, so each call displays only
        // its own message.
        dialog.setTitle(msg);
        dialog.show();
    }
}
