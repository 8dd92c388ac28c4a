/*
 * Profile screen: four rows each open another activity. On every resume, if a user is logged in,
 * the fragment requests that user's info from the server using the stored ssid. It shows the
 * balance, name and masked phone number, then saves the returned user to the local database. A
 * status of -9 prompts the user to log in again.
 */
package com.garteno.ypxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.MyInforListActivity;
import com.garteno.ypxy.activity.MyXiYiDanListActivity;
import com.garteno.ypxy.activity.UserInforActivity;
import com.garteno.ypxy.activity.UserZhAcitvity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.request.UesrInfoRequest;
import com.garteno.ypxy.network.response.UserInfoResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

public class UserFragment extends Fragment {

    private TextView tv_Account,txtName,txtPhone;
    private RelativeLayout relativeLayout,relativeLayout1,relativeLayout2,relativeLayout3;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, as Fragment requires.
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);
        tv_Account=(TextView)rootView.findViewById(R.id.account_money);
        txtName=(TextView)rootView.findViewById(R.id.txt_name);
        txtPhone=(TextView)rootView.findViewById(R.id.txt_phone);
        relativeLayout=(RelativeLayout)rootView.findViewById(R.id.tx1);
        relativeLayout1=(RelativeLayout)rootView.findViewById(R.id.tx2);
        relativeLayout2=(RelativeLayout)rootView.findViewById(R.id.rl_order);
        relativeLayout3=(RelativeLayout)rootView.findViewById(R.id.tx3);
        // Each row starts its own activity through an explicit intent carrying no extras.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserInforActivity.class);
                startActivity(intent);
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyXiYiDanListActivity.class);
                startActivity(intent);
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserZhAcitvity.class);
                startActivity(intent);
            }
        });
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyInforListActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // get userinfo from server、update account_money、 save to database;
        refreshUserinfo();
    }
    /**
     * The current user's memo field serves as the ssid, and an empty string is used when nobody is
     * logged in.
     */
    private String getSsid(){
        UserInfo user = YpxyApplication.getInstance().getCurrentUser();

        return user == null ? "" : user.getMemo();
    }
    private void refreshUserinfo(){
        final UserInfo currentUser = YpxyApplication.getInstance().getCurrentUser();
        // Without a current user, no request is sent and no dialog is shown.
        if (currentUser == null) {
            return;
        }

        UesrInfoRequest request = new UesrInfoRequest(new Response.Listener<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response) {
                // The dialog is closed before the isAdded check so it cannot stay open after the
                // fragment is detached.
                Utils.closeDialog();
                // A fragment whose screen has gone, recreated say, has nothing to show it on.
                if (!isAdded()) {
                    return;
                }
                if (response != null && response.getStatus() == 0) {
                    UserInfo user = response.getData();
                    // Only the integer part of the balance is shown, so "128.50" becomes "余额￥
                    // 128". An empty balance shows 0.
                    if (user!=null&&!user.getAccountMoney().isEmpty()){
                        tv_Account.setText("余额￥ "+user.getAccountMoney().split("\\.")[0].toString().trim());
                    }else {
                        tv_Account.setText("余额￥ 0  ");
                    }
                    if(user!=null){
                        txtName.setText(user.getAccountName());
                        // Keeps the first three characters and everything from index 7, so
                        // "12345678901" becomes "123****8901". The mobile number must be at least
                        // 7 characters long.
                        String phoneNumber=user.getMobile().substring(0, 3)+"****"+user.getMobile().substring(7);
                        txtPhone.setText(phoneNumber);

                        // Stores the server's copy of the user, replacing any existing row. The
                        // handle is closed even when saving fails.
                        DbUtils db = DbManager.getInstance(getActivity()).getDefaultDbUtils();
                        try {
                            db.saveOrUpdate(user);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        db.close();
                    }
                }
                else if(response != null && response.getStatus() == -9){
                    Utils.showLoginDialog(UserFragment.this.getActivity());
                }
            }
        }, (MainActivity)getActivity());
        // The ssid is set before posting so the server can identify the session.
        request.setSsid(getSsid());

        Utils.showProgressDialog(this.getActivity());
        WebUtils.doPost(request);
    }
}
