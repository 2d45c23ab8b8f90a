/*
 * Login entry screen offering SMS or password login. Opening it closes every other activity
 * tracked by AppManager, and Back sends the task to the background instead of closing it.
 */
package com.valderen.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.valderen.teacher.R;
import com.valderen.teacher.module.AppManager;
import com.valderen.teacher.module.base.BaseActivity;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_pass_login)
    Button btnPassLogin;
    @BindView(R.id.btn_sms_login)
    Button btnSmsLogin;

    /**
     * Starts with a plain intent; the other activities are closed in onCreate, not through intent
     * flags.
     */
    public static void toLoginActivit(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and excludes this class, so only the login screen remains.
        AppManager.getInstance().finishAllActivityExceptActivity(LoginActivity.class);
    }

    @Override
    public void initUI() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }


    /**
     * Both choices open PassLoginActivity: SMS passes false and password passes true.
     */
    @OnClick({R.id.btn_sms_login, R.id.btn_pass_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sms_login:
                AccountManger.getInstance().toSmsLogin(mContext);
                break;
            case R.id.btn_pass_login:
                AccountManger.getInstance().toPassLogin(mContext);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen; moveTaskToBack(false) moves the task back only when
        // this activity is its root.
        moveTaskToBack(false);
    }
}
