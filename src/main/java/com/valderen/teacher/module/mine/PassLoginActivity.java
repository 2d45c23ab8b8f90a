/*
 * Lets a teacher sign in either with phone number and password or with phone number and an SMS
 * code, with both forms on one screen and one shared login button. The isVerify flag picks which
 * form is shown and which request the login button sends; cutoverSmsPass flips it and copies the
 * phone number across to the other form. An SMS code is requested in two server steps, a phone
 * check and then the code send, after which the handler runs a one-second countdown on the code
 * label using the shared time field. A successful login stores the token and loads the user
 * profile before moving to MainActivity.
 */
package com.valderen.teacher.module.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.module.AppManager;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.WebViewActivity;
import com.valderen.teacher.module.base.BaseActivity;
import com.valderen.teacher.module.mine.model.TeacherLoginModel;
import com.valderen.teacher.module.view.LoginTitleBarView;
import com.valderen.teacher.module.view.MyClearEditText;
import com.valderen.teacher.utils.ButtonUtils;
import com.valderen.teacher.utils.EditTextUtils;
import com.valderen.teacher.utils.ImeUtils;
import com.valderen.teacher.utils.JumpUtil;
import com.valderen.teacher.utils.MobileUtils;
import com.valderen.teacher.utils.ToastUtils;

/**
 * @Title: PassLoginActivity
 * @Package com.valderen.teacher.module.mine
 * @Description: 账号登陆
 */
public class PassLoginActivity extends BaseActivity {

    @BindView(R.id.login_title_bar)
    LoginTitleBarView titleBarView;
    @BindView(R.id.pass_layout)
    ConstraintLayout passLayout;
    @BindView(R.id.login_phoneNumber)
    MyClearEditText phoneNumber;
    @BindView(R.id.login_password)
    EditText etPassword;
    @BindView(R.id.login_passwordClear)
    ImageView passwordClear;
    @BindView(R.id.login_noteLinear)
    ConstraintLayout noteLinear;
    @BindView(R.id.login_notePhoneNumber)
    MyClearEditText notePhone;
    @BindView(R.id.login_noteVerify)
    MyClearEditText noteVerify;
    @BindView(R.id.login_noteGetVerify)
    TextView noteGetVerify;
    @BindView(R.id.login_forgetPassWord)
    TextView forgetPassWord;
    @BindView(R.id.login_note_login)
    TextView note_Login;
    @BindView(R.id.login_login)
    Button btnLogin;
    @BindView(R.id.tv_teacher_agreement)
    TextView tvTeacherAgreement;
    @BindView(R.id.tv_private_agreement)
    TextView tvPrivateAgreement;

    /**
     * True while the password is shown as plain text; passwordClear's click listener flips it.
     */
    private boolean isSee = false;
    /**
     * After cutoverSmsPass has run, true means the SMS form is visible and the login button sends
     * an SMS login; false means the password form is visible.
     */
    private boolean isVerify = false;
    /**
     * Seconds left in the resend countdown; the handler lowers it once per tick from 60 and sets
     * it back to 60 when it reaches 0.
     */
    int time = 60;

    /**
     * 去这个页面
     *
     * @param context
     * @param isVerify true 是密码登录 false是短信验证码登录
     */
    public static void toPassLoginActivity(Context context, boolean isVerify) {
        // initUI reads this flag and passes it through cutoverSmsPass, which inverts it, so true
        // opens the password form and false opens the SMS form.
        Intent intent = new Intent(context, PassLoginActivity.class);
        intent.putExtra("isVerify", isVerify);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pass_login;
    }

    @Override
    public void initUI() {
        // getExtras() is used without a null check, so the intent must carry extras as
        // toPassLoginActivity supplies them; the next call inverts the value read here.
        isVerify = getIntent().getExtras().getBoolean("isVerify", false);
        cutoverSmsPass();

        // Back hides the soft keyboard first, then leaves through JumpUtil's transition.
        titleBarView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImeUtils.hideIme(getWindow().getDecorView());
                JumpUtil.overiderAnimsition(PassLoginActivity.this);
            }
        });
        // Each tap switches to the other form, so the label text and the isVerify flag alternate.
        note_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cutoverSmsPass();
            }
        });
        initPassView();
        initNoteView();
    }

    /**
     * 两种登录方式切换
     */
    public void cutoverSmsPass() {
        // Example: isVerify false when SMS is wanted goes to the else branch, which shows
        // noteLinear and sets the flag to true. Setting the phone text on the newly shown field
        // fires that field's TextWatcher, which recomputes btnLogin's enabled state for the form
        // now visible.
        if (isVerify) {
            passLayout.setVisibility(View.VISIBLE);
            noteLinear.setVisibility(View.GONE);
            note_Login.setText("用短信验证码登录");
            forgetPassWord.setVisibility(View.VISIBLE);
            isVerify = false;

            phoneNumber.setText(notePhone.getText().toString());
            phoneNumber.setSelection(phoneNumber.getText().length());

        } else {
            passLayout.setVisibility(View.GONE);
            noteLinear.setVisibility(View.VISIBLE);
            note_Login.setText("用密码登录");
            forgetPassWord.setVisibility(View.GONE);
            isVerify = true;

            notePhone.setText(phoneNumber.getText().toString());
            notePhone.setSelection(notePhone.getText().length());
        }
    }

    /**
     * 初始化密码布局
     */
    private void initPassView() {
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Next action, so an empty or malformed number keeps
                // focus here after the toast; returning false lets focus move as usual.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    return !isVerifyPhoneCode(phoneNumber);
                }
                return false;
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or a hardware Enter key-down all hide the keyboard; returning false
                // still lets the editor's default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    ImeUtils.hideIme(getWindow().getDecorView());
                }
                return false;
            }
        });
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when the phone has at least 11 characters and the password at least
                // 8. The password watcher applies the same test, so the result does not depend on
                // which field changed last.
                if (s.toString().length() >= 11 && etPassword.getText().toString().length() >= 8) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Characters removed by EditTextUtils.stringFilterPess are dropped as they are
                // typed. setText re-enters this watcher, and that repeats until the filter returns
                // its input unchanged; the cursor is then moved to the end.
                String str = s.toString();
                String newStr = EditTextUtils.stringFilterPess(str);
                if (!str.equals(newStr)) {
                    etPassword.setText(newStr);
                    etPassword.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 8 && phoneNumber.getText().toString().length() >= 11) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
        passwordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between plain and masked display, and swaps the icon to match the new
                // state.
                if (!isSee) {
                    isSee = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordClear.setImageDrawable(getResources().getDrawable(R.mipmap.password_see));
                } else {
                    isSee = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordClear.setImageDrawable(getResources().getDrawable(R.mipmap.password_img));
                }
                // Keeps the cursor at the end of the password after the display mode changes.
                etPassword.setSelection(etPassword.getText().length());
            }
        });
    }

    /**
     * 初始化短信登录布局
     */
    private void initNoteView() {
        notePhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same rule as the password form: an invalid number consumes Next and keeps focus
                // on this field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    return !isVerifyPhoneCode(notePhone);
                }
                return false;
            }
        });
        noteVerify.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    ImeUtils.hideIme(getWindow().getDecorView());
                }
                return false;
            }
        });
        notePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The SMS form needs a phone of at least 11 characters and a code of at least 4,
                // and both of its watchers check the pair.
                if (s.toString().length() >= 11 && noteVerify.getText().toString().length() >= 4) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
        noteVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 4 && notePhone.getText().toString().length() >= 11) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Validates locally first; only a valid number goes to the server check, and that check's
        // success in turn requests the code.
        if (isVerifyPhoneCode(notePhone)) {
            loginCheckPhone(notePhone.getText().toString());
        }
    }

    /**
     * Each message is one countdown tick, rescheduled every 1000 ms. Example: the first tick after
     * a code is sent turns 60 into 59 and shows "59s后重新获取". On the sixtieth tick time reaches 0,
     * the label reads "重新获取" and is enabled again, and time is back to 60 for the next request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                noteGetVerify.setText("重新获取");
                noteGetVerify.setEnabled(true);
                time = 60;
                handler.removeMessages(1);
            } else {
                noteGetVerify.setText(time + "s后重新获取");
                // onDestroy sets handler to null, and this check then keeps any further tick from
                // being scheduled.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        ImeUtils.hideIme(getWindow().getDecorView());
        // Dropping pending ticks and the handler reference stops the countdown from touching views
        // after the activity is destroyed.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_teacher_agreement, R.id.tv_private_agreement, R.id.login_login, R.id.login_noteGetVerify, R.id.login_forgetPassWord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_teacher_agreement:
                WebViewActivity.toWebViewActivity(mContext, Constant.TEACHER_SERVICE_AGREEMENT);
                break;
            case R.id.tv_private_agreement:
                WebViewActivity.toWebViewActivity(mContext, Constant.PRIVATE_AGREEMENT);
                break;
            case R.id.login_login:
                // Returns early when ButtonUtils.isFastDoubleClick reports a repeated tap, so a
                // burst of taps does not send duplicate login requests.
                if (ButtonUtils.isFastDoubleClick()) return;
                // True means the SMS form is visible, so its phone and code are sent; otherwise
                // the password form's fields are sent.
                if (isVerify) {
                    loginBySMSRequest(notePhone.getText().toString(), noteVerify.getText().toString()); // 登录请求
                } else {
                    loginByPhoneRequest(phoneNumber.getText().toString(), etPassword.getText().toString()); // 登录请求
                }
                break;
            case R.id.login_noteGetVerify:
                // A code is requested only while the label shows one of the two idle texts; during
                // a countdown the label holds the seconds text, and a tap shows the remaining time
                // instead.
                if (noteGetVerify.getText().toString().equals("获取验证码") || noteGetVerify.getText().toString().equals("重新获取")) {
                    getVerifyCode();
                } else {
                    ToastUtils.show(time + "秒后重新获取");
                }
                break;
            case R.id.login_forgetPassWord: //忘记密码
                AccountManger.getInstance().toResetPassword(mContext);
                break;
        }
    }


    /**
     * 通过手机号密码登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    public void loginByPhoneRequest(String phone, String password) {
        // Only the success path is handled here; the token from the response model goes to
        // loginSuccess.
        LoginNetAgent.postLoginByPhone(phone, password, new JsonResponseHandler<TeacherLoginModel>() {
            @Override
            public void success(@NonNull TeacherLoginModel model) {
                loginSuccess(model.getToken());
            }
        });
    }


    /**
     * 通过手机号验证码登录
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    public void loginBySMSRequest(String phone, String verifyCode) {
        LoginNetAgent.pustLoginBySMS(phone, verifyCode, new JsonResponseHandler<TeacherLoginModel>() {
            @Override
            public void success(@NonNull TeacherLoginModel model) {
                loginSuccess(model.getToken());
            }
        });
    }

    /**
     * 检测手机号
     *
     * @param phone 手机号
     */
    public void loginCheckPhone(String phone) {
        // The code is requested only after the server accepts the phone number in this check.
        LoginNetAgent.pustCheckPhone(phone, new SimpleJsonResponseHandler() {
            @Override
            public void success() {
                getVerifyCode(phone);
            }
        });
    }


    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void getVerifyCode(String phone) {
        LoginNetAgent.pustLoginVerifyCode(phone, new SimpleJsonResponseHandler() {
            @Override
            public void success() {
                // Starts the countdown: the label shows the seconds text from 60, it is disabled
                // so a second request cannot start, and the first tick is queued one second ahead.
                noteGetVerify.setText(time + "s后重新获取");
                noteGetVerify.setEnabled(false);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
    }

    /**
     * 判断手机号码是否正确
     *
     * @return
     */
    public boolean isVerifyPhoneCode(EditText et_phone_code) {
        // An empty input and a number rejected by MobileUtils.isMobileNO each show their own toast
        // and return false; the editor actions and getVerifyCode add no message of their own.
        if (TextUtils.isEmpty(et_phone_code.getText().toString())) {
            ToastUtils.show("请输入您的手机号");
            return false;
        } else {
            if (!MobileUtils.isMobileNO(et_phone_code.getText().toString())) {
                ToastUtils.show("您的手机号输入错误");
                return false;
            }
        }
        return true;
    }

    /**
     * 登录成功后处理
     *
     * @param loginToken 登录token
     */
    public void loginSuccess(String loginToken) {
        ToastUtils.show("登录成功");
        // The token is stored before the profile request is made. MainActivity opens only if the
        // profile loads; on failure a toast is shown and the user stays on this screen.
        AccountManger.getInstance().setLoginToken(loginToken);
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

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, but calls finishAllActivityExceptMain only when AppManager already
        // tracks a MainActivity.
        if (AppManager.getInstance().findActivity(MainActivity.class) != null) {
            AppManager.getInstance().finishAllActivityExceptMain();
        }
    }

}
