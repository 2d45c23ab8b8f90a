/*
 * Screen for changing the password with an SMS code sent to the stored phone. Text watchers strip
 * disallowed characters from both password fields and enable the confirm button only when the code
 * has at least 4 characters and each password at least 8. A successful code request starts a
 * 60-second countdown driven by a Handler that re-posts one message per second, with time as the
 * shared counter. Confirm checks that the two passwords match before calling LoginNetAgent; on
 * success it logs out and opens the login screen. onDestroy stops the countdown and drops the
 * handler.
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

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.module.base.BaseNavbarActivity;
import com.valderen.teacher.module.view.MyClearEditText;
import com.valderen.teacher.utils.EditTextUtils;
import com.valderen.teacher.utils.ImeUtils;
import com.valderen.teacher.utils.ToastUtils;

/**
 * 修改密码
 *
 */
public class ChangePasswordActivity extends BaseNavbarActivity {
    @BindView(R.id.tv_hint_phone)
    TextView tvHintPhone;
    @BindView(R.id.tv_hint_verify_code)
    TextView tvHintVerifyCode;
    @BindView(R.id.et_verify_code)
    MyClearEditText etVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.tv_hint_new_pass)
    TextView tvHintNewPass;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_new_password_clear)
    ImageView ivNewPasswordClear;
    @BindView(R.id.tv_new_pass_hint)
    TextView tvNewPassHint;
    @BindView(R.id.tv_hint_confirm_new_pass)
    TextView tvHintConfirmNewPass;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;
    @BindView(R.id.iv_confirm_password_clear)
    ImageView ivConfirmPasswordClear;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Seconds left in the countdown; the handler lowers it each tick and sets it back to 60 when
     * it reaches 0.
     */
    int time = 60;
    @BindString(R.string.hint_phone_start)
    String hintPhoneStart;
    @BindString(R.string.hint_phone_end)
    String hintPhoneEnd;

    @Override
    public String initNabBarTitle() {
        return getResources().getString(R.string.title_change_password);
    }

    @SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
    @Override
    public void initViews() {
        // Requires the stored phone to have at least three characters, or substring throws; only
        // those first three are placed between the two hint strings.
        String securityPhone = AccountManger.getInstance().getUserPhone().substring(0, 3);
        tvHintPhone.setText(hintPhoneStart + securityPhone + hintPhoneEnd);
        // Returning true consumes the Next action, so focus stays on a code shorter than 4
        // characters while the toast explains why.
        etVerifyCode.setOnEditorActionListener(((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT && (TextUtils.isEmpty(etVerifyCode.getText().toString())
                    || etVerifyCode.getText().toString().length() < 4)) {
                ToastUtils.show("请输入4位短信验证码");
                return true;
            }
            return false;
        }));
        etNewPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT && (TextUtils.isEmpty(etNewPassword.getText().toString())
                    || etNewPassword.getText().toString().length() < 8)) {
                ToastUtils.show("请输入8-16位新密码");
                return true;
            }
            return false;
        });
        // Hides the keyboard on send, done or an Enter key press; returning false lets the default
        // editor handling still run.
        etConfirmNewPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                ImeUtils.hideIme(getWindow().getDecorView());
            }
            return false;
        });
        // Each of the three watchers passes all three current lengths to verifyInfo, so the button
        // tracks whichever field changed.
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyInfo(s.toString().length(), etNewPassword.getText().toString().length(), etConfirmNewPassword.getText().toString().length());
            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs in onTextChanged; the setText it may trigger fires the watcher
                // again, but that pass sees already-filtered text and stops.
                verifyPassword(s.toString(), etNewPassword);
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyInfo(etVerifyCode.getText().length(), s.toString().length(), etConfirmNewPassword.getText().length());
            }
        });
        etConfirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyPassword(s.toString(), etConfirmNewPassword);
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyInfo(etVerifyCode.getText().length(), etNewPassword.getText().length(), s.toString().length());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_password;
    }


    /**
     * Countdown ticks on the main thread. Trace: code success shows 60 and posts message 1 after a
     * second. Each tick lowers time, so the labels read 59, 58 and so on. The sixtieth tick
     * reaches 0, restores the idle label, re-enables the view, resets time to 60 and posts nothing
     * more.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // 定义处理消息的方法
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
                // handler is set to null in onDestroy, so no new tick is scheduled after that.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };


    @OnClick({R.id.tv_get_verify_code, R.id.iv_new_password_clear, R.id.iv_confirm_password_clear, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.iv_new_password_clear:
                passwordClearCutover(etNewPassword, ivNewPasswordClear);
                break;
            case R.id.iv_confirm_password_clear:
                passwordClearCutover(etConfirmNewPassword, ivConfirmPasswordClear);
                break;
            case R.id.btn_confirm:
                requestChangePassword();
                break;
        }
    }

    /**
     * Checks lengths only, for example 4, 8, 7 disables and 4, 8, 8 enables; whether the passwords
     * match is checked in requestChangePassword.
     */
    public void verifyInfo(int verifyCodeLength, int newPasswordLength, int confirmPasswordLength) {
        if (verifyCodeLength >= 4 && confirmPasswordLength >= 8 && newPasswordLength >= 8) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * stringFilterPess returns the allowed part of the text; when it differs, the field is
     * rewritten and the cursor moved to the end so typing continues after the kept characters.
     */
    public void verifyPassword(String str, EditText editText) {
        String passWord = EditTextUtils.stringFilterPess(str);
        if (!str.equals(passWord)) {
            editText.setText(passWord);
            editText.setSelection(passWord.length());
        }
    }


    /**
     * 密码显示与隐藏
     */
    public void passwordClearCutover(EditText clearEditText, ImageView toggleIcon) {
        // Compares by identity with the shared instance; any other method, including none, is
        // treated as visible and switched to hidden.
        if (clearEditText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            //密码可见
            clearEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.password_see));
        } else {
            //密码不可见
            clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.password_img));
        }
        //切换后将EditText光标置于末尾
        clearEditText.setSelection(clearEditText.getText().length());
    }

    /**
     * 获取修改密码验证码
     */
    private void getVerifyCode() {
        // A request starts only when the label shows one of the two idle texts; during a countdown
        // the label shows seconds, so the toast branch reports the time left.
        if (tvGetVerifyCode.getText().toString().equals("获取验证码") || tvGetVerifyCode.getText().toString().equals("重新获取")) {
            LoginNetAgent.pustResetVerifyCode(AccountManger.getInstance().getUserPhone(), new SimpleJsonResponseHandler() {
                @Override
                public void success() {
                    // The countdown starts only after the server accepts the request, and the view
                    // stays disabled until the handler reaches 0.
                    tvGetVerifyCode.setText(time + "s后重新获取");
                    tvGetVerifyCode.setEnabled(false);
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                }
            });
        } else {
            ToastUtils.show(time + "s后重新获取");
        }
    }

    /**
     * 请求修改密码
     */
    private void requestChangePassword() {
        if (!TextUtils.equals(etNewPassword.getText().toString(), etConfirmNewPassword.getText().toString())) {
            ToastUtils.show("确认新密码与新密码不一致");
            // Clearing the confirm field drops its length to 0, so its watcher also disables the
            // confirm button.
            etConfirmNewPassword.setText("");
            return;
        }
        LoginNetAgent.pustChangePassword(etVerifyCode.getText().toString(), etNewPassword.getText().toString(), new SimpleJsonResponseHandler() {
            @Override
            public void success() {
                ToastUtils.show("密码修改成功");
                // escLogin clears the stored session and opens LoginActivity; finish then closes
                // this screen.
                AccountManger.getInstance().escLogin(mContext);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        ImeUtils.hideIme(getWindow().getDecorView());
        // Removing the pending tick and nulling the handler stops any further countdown update
        // from reaching views of a destroyed activity.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        super.onDestroy();
    }
}
