/*
 * Resets a forgotten password from a phone number, an SMS code and a new password. The complete
 * button is enabled only while the phone has at least 11 characters, the code at least 4 and the
 * password at least 8; all three text watchers re-check this. Requesting a code validates the
 * phone locally, checks it on the server, asks for a reset code, then starts a 60-second countdown
 * driven by handler messages. Completing the reset stores the returned token, fetches user info
 * and opens MainActivity on success.
 */
package com.valderen.teacher.module.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.base.BaseActivity;
import com.valderen.teacher.module.mine.model.TeacherLoginModel;
import com.valderen.teacher.module.view.LoginTitleBarView;
import com.valderen.teacher.module.view.MyClearEditText;
import com.valderen.teacher.utils.EditTextUtils;
import com.valderen.teacher.utils.ImeUtils;
import com.valderen.teacher.utils.JumpUtil;
import com.valderen.teacher.utils.MobileUtils;
import com.valderen.teacher.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    LoginTitleBarView titleBar;
    @BindView(R.id.et_phone_number)
    MyClearEditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    MyClearEditText etVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_password_clear)
    ImageView ivPasswordClear;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    /**
     * True while the password is shown in plain text. The eye icon click flips it.
     */
    private boolean isSee = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initUI() {
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning true consumes the "next" action, so focus stays on the phone field while the
        // number is empty or invalid. Other actions pass through.
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    return false;
                } else {
                    return !isVerifyPhoneCode(etPhoneNumber);

                }
            }
        });
        etVerifyCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    // Any input with fewer than four characters blocks moving on and shows a
                    // toast. A longer code returns false so the default "next" handling moves
                    // focus.
                    if (TextUtils.isEmpty(etVerifyCode.getText().toString()) || etVerifyCode.getText().toString().length() < 4) {

                        ToastUtils.show("请输入4位短信验证码");

                        return true;
                    } else {

                        return false;
                    }

                }
                return false;
            }
        });
        etNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, done or an Enter key-down hides the keyboard. Returning false still lets
                // the default action run.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)))) {

                    ImeUtils.hideIme(getWindow().getDecorView());
                }
                return false;
            }
        });


        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each watcher tests its own text plus the other two fields. The button therefore
                // tracks the combined state whichever field is edited last.
                if (s.toString().length() >= 11 && etNewPassword.getText().toString().length()>=8 && etVerifyCode.getText().toString().length()>=4) {

                    btnComplete.setEnabled(true);
                } else {
                    btnComplete.setEnabled(false);
                }
            }


        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() >= 4 && etNewPassword.getText().toString().length()>=8 && etPhoneNumber.getText().toString().length()>=11) {

                    btnComplete.setEnabled(true);
                } else {
                    btnComplete.setEnabled(false);
                }
            }


        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                String str = EditTextUtils.stringFilterPess(editable);
                // The text is replaced only when filtering changed it. The cursor is then moved to
                // the end, because setText otherwise leaves it at the start.
                if (!editable.equals(str)) {
                    etNewPassword.setText(str);
                    //设置新的光标所在位置
                    etNewPassword.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() >= 8 && etPhoneNumber.getText().toString().length()>=11 && etVerifyCode.getText().toString().length()>=4) {

                    btnComplete.setEnabled(true);
                } else {
                    btnComplete.setEnabled(false);
                }
            }


        });


    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are dropped and the handler is nulled. A late server success
        // then skips its null-guarded scheduling, and the countdown stops once the screen is gone.
        ImeUtils.hideIme(getWindow().getDecorView());

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_verify_code, R.id.iv_password_clear, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:

                // Only the initial label or the retry label starts a request. During a countdown
                // the label reads "Ns后重新获取", so a click shows the seconds left from time.
                if (tvGetVerifyCode.getText().toString().equals("获取验证码") || tvGetVerifyCode.getText().toString().equals("重新获取")) {
                    getVerifyCode();
                } else {
                    ToastUtils.show(time + "秒后重新获取");
                }
                break;
            case R.id.iv_password_clear:
                if (!isSee) {
                    isSee = true;
                    //                        显示密码
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPasswordClear.setImageDrawable(getResources().getDrawable(R.mipmap.password_see));

                } else {
                    //                        隐藏密码
                    isSee = false;
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPasswordClear.setImageDrawable(getResources().getDrawable(R.mipmap.password_img));

                }

                // Keeps the cursor at the end after switching between visible and hidden text.
                etNewPassword.setSelection(etNewPassword.getText().length());
                break;
            case R.id.btn_complete:

                netComplete();

                break;
        }
    }

    private void getVerifyCode() {

        // An invalid number stops here with a toast from isVerifyPhoneCode, and no network call is
        // made.
        if (isVerifyPhoneCode(etPhoneNumber)) {
            loginCheckPhone(etPhoneNumber.getText().toString());
        }
    }

    /**
     * 输入手机号合法性
     */
    public boolean isVerifyPhoneCode(EditText curEditText) {

        // An empty field and a badly formed number each show their own toast and return false.
        if (TextUtils.isEmpty(curEditText.getText().toString())) {
            ToastUtils.show("请输入您的手机号");
            return false;
        }
        if (!MobileUtils.isMobileNO(curEditText.getText().toString())) {
            ToastUtils.show("您的手机号输入错误");
            return false;
        }


        return true;
    }

    public void loginCheckPhone(final String phone) {

        // The phone check must succeed before a reset code is requested. A failure ends the flow
        // in the shared response handler.
        LoginNetAgent.pustCheckPhone(phone, new SimpleJsonResponseHandler() {

            @Override
            public void success() {

                getVerifyCode(phone);
            }
        });
    }

    /**
     * Seconds left in the countdown. It is shared by the handler, the countdown label and the
     * toast shown on early clicks.
     */
    int time = 60;

    public void getVerifyCode(final String phone) {

        LoginNetAgent.pustResetVerifyCode(phone, new SimpleJsonResponseHandler() {

            @Override
            public void success() {

                // The label shows the full 60 seconds and the view is disabled before the first
                // tick is scheduled one second later.
                tvGetVerifyCode.setText(time + "s后重新获取");//这里开始倒计时
                tvGetVerifyCode.setEnabled(false);

                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            time--;
            if (time == 0) {
                tvGetVerifyCode.setText("重新获取");
                tvGetVerifyCode.setEnabled(true);
                time = 60;
                handler.removeMessages(1);
            } else {

                tvGetVerifyCode.setText(time + "s后重新获取");

                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

        }
    };

    public void netComplete() {
        // Sends the phone, new password and code as typed. A successful reply is treated as a
        // login with the returned token.
        LoginNetAgent.pustResetPassword(etPhoneNumber.getText().toString(), etNewPassword.getText().toString(), etVerifyCode.getText().toString(), new JsonResponseHandler<TeacherLoginModel>(){
            @Override
            public void success(TeacherLoginModel loginModel) {
                loginSuccess(loginModel.getToken());
            }
        });
    }


    public void loginSuccess(String token) {
        ToastUtils.show("登录成功");
        // The token is stored before user info is requested. Only a successful fetch opens
        // MainActivity; a failure just shows a toast.
        AccountManger.getInstance().setLoginToken(token);

        AccountManger.getInstance().getUserInfo(new AccountManger.ResponseListener() {
            @Override
            public void success() {
                JumpUtil.jump(mContext, MainActivity.class);
            }

            @Override
            public void error() {
                ToastUtils.show("用户信息获取失败，请重新登录");
            }
        });
    }
}
