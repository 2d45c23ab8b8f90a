/*
 * Drives the logged-out screens: LoginActivity offers a password and an SMS button, both opening
 * PassLoginActivity in different modes, and from there a reset-password screen. Tests type into
 * fields and click, then wait for a toast, a countdown label or the next started activity, because
 * server answers arrive asynchronously. Success means MainActivity was started and AccountManger
 * holds a token and the teacher's name; password changes are checked again with TeacherApi.login
 * against the backend. ButtonUtils.lastClickTime is static and shared, so it is reset before each
 * test.
 */
package com.valderen.teacher.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.valderen.teacher.R;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.support.AppTestCase;
import com.valderen.teacher.support.Backend;
import com.valderen.teacher.support.TeacherApi;
import com.valderen.teacher.utils.ButtonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Password login, SMS login and forgotten password, from the login screens. */
public class LoginTest extends AppTestCase {

    /**
     * A phone number the backend doesn't know, used to get the not-registered answer.
     */
    private static final String UNREGISTERED = "13900139000";

    @Before
    public void allowTheNextLoginClick() {
        // the login button drops a click within 2 s of the last one, shared by every screen
        ButtonUtils.lastClickTime = 0;
    }

    @Test
    public void passwordLoginFromTheLauncherEndsOnTheMainScreen() {
        // With no stored login, launching the main screen leads to the login screen, which follow
        // then opens.
        launch(MainActivity.class);
        PassLoginActivity pass = open(follow(LoginActivity.class), R.id.btn_pass_login);

        type(pass, R.id.login_phoneNumber, Backend.teacherPhone());
        type(pass, R.id.login_password, Backend.teacherPassword());
        click(pass, R.id.login_login);

        // MainActivity is started only after the login answer arrives, so it is awaited rather
        // than followed at once.
        MainActivity main = followWhenStarted(MainActivity.class);
        assertFalse(main.isFinishing());
        assertFalse(AccountManger.getInstance().getLoginToken().isEmpty());
        assertEquals("王老师", AccountManger.getInstance().getTeacherName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        PassLoginActivity pass = open(launch(LoginActivity.class), R.id.btn_pass_login);

        type(pass, R.id.login_phoneNumber, Backend.teacherPhone());
        type(pass, R.id.login_password, "Wrong2024");
        click(pass, R.id.login_login);

        // The toast text comes from the server's reply; staying means no activity started and no
        // login stored.
        waitFor("the server's answer", () -> latestToast().equals("密码错误"));
        assertFalse(pass.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(AccountManger.getInstance().isLogin());
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() {
        PassLoginActivity sms = open(launch(LoginActivity.class), R.id.btn_sms_login);
        // The SMS button opens the same activity with the code row shown.
        assertTrue(sms.findViewById(R.id.login_noteLinear).isShown());

        type(sms, R.id.login_notePhoneNumber, Backend.teacherPhone());
        TextView getCode = sms.findViewById(R.id.login_noteGetVerify);
        getCode.performClick();
        waitFor("the countdown", () -> getCode.getText().toString().equals("60s后重新获取"));
        // The code is read back from the backend for this phone, so the test types exactly what
        // was sent.
        type(sms, R.id.login_noteVerify, Backend.smsCode(Backend.teacherPhone(), "3"));
        click(sms, R.id.login_login);

        followWhenStarted(MainActivity.class);
        assertEquals("王老师", AccountManger.getInstance().getTeacherName());
    }

    @Test
    public void theCodeButtonChecksThePhoneAndCountsDown() {
        PassLoginActivity sms = open(launch(LoginActivity.class), R.id.btn_sms_login);
        TextView getCode = sms.findViewById(R.id.login_noteGetVerify);

        getCode.performClick();
        // An empty phone is refused with a toast before any request is made.
        assertEquals("请输入您的手机号", latestToast());
        type(sms, R.id.login_notePhoneNumber, "12800138000");
        // Running the looper between clicks lets the previous click's posted work finish before
        // the next one.
        idle();
        getCode.performClick();
        // This number fails the local format check and gets its own toast, again without a
        // request.
        assertEquals("您的手机号输入错误", latestToast());
        type(sms, R.id.login_notePhoneNumber, UNREGISTERED);
        idle();
        getCode.performClick();
        waitFor("the server's answer", () -> latestToast().equals("该手机号未注册"));
        // After the not-registered answer the button is restored: original label, enabled, no
        // countdown started.
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(sms, R.id.login_notePhoneNumber, Backend.teacherPhone());
        getCode.performClick();
        waitFor("the countdown", () -> getCode.getText().toString().equals("60s后重新获取"));
        assertFalse(getCode.isEnabled());
        // One second in, the label moves from 60 to 59.
        advance(1);
        assertEquals("59s后重新获取", getCode.getText().toString());
        // each label change draws a frame, which moves Robolectric's clock on by a few ms
        advance(60);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // A second request starts the countdown again from 60, so a finished timer can be used
        // again.
        getCode.performClick();
        waitFor("a second countdown", () -> getCode.getText().toString().equals("60s后重新获取"));
        advance(1);
        assertEquals("59s后重新获取", getCode.getText().toString());
    }

    @Test
    public void thePasswordFieldKeepsLettersAndDigitsAndLoginWaitsForBothFields() {
        PassLoginActivity pass = open(launch(LoginActivity.class), R.id.btn_pass_login);
        TextView password = pass.findViewById(R.id.login_password);

        type(pass, R.id.login_phoneNumber, Backend.teacherPhone());
        // Anything other than letters and digits is dropped as typed: "Te ach-202" keeps 8
        // characters, enough for login to be enabled.
        type(pass, R.id.login_password, "Te ach-202");
        assertEquals("Teach202", password.getText().toString());
        assertTrue(pass.findViewById(R.id.login_login).isEnabled());
        // "Teach2!" keeps 6 characters, too few, so login is disabled again.
        type(pass, R.id.login_password, "Teach2!");
        assertEquals("Teach2", password.getText().toString());
        assertFalse(pass.findViewById(R.id.login_login).isEnabled());
        type(pass, R.id.login_password, "Teach2024");
        // A 10-digit phone disables login even with an acceptable password.
        type(pass, R.id.login_phoneNumber, "1380013800");
        assertFalse(pass.findViewById(R.id.login_login).isEnabled());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
        PassLoginActivity pass = open(launch(LoginActivity.class), R.id.btn_pass_login);
        pass.findViewById(R.id.login_forgetPassWord).performClick();
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);

        type(reset, R.id.et_phone_number, Backend.teacherPhone());
        TextView getCode = reset.findViewById(R.id.tv_get_verify_code);
        getCode.performClick();
        waitFor("the countdown", () -> getCode.getText().toString().equals("60s后重新获取"));
        type(reset, R.id.et_verify_code, Backend.smsCode(Backend.teacherPhone(), "2"));
        type(reset, R.id.et_new_password, "Renewed2025");
        // Completing the reset also logs in, so the flow ends on MainActivity.
        click(reset, R.id.btn_complete);

        followWhenStarted(MainActivity.class);
        assertEquals("王老师", AccountManger.getInstance().getTeacherName());
        assertNotNull(TeacherApi.login(Backend.teacherPhone(), "Renewed2025"));
        // The old password is now refused, and TeacherApi.login answers a refusal with null.
        assertNull(TeacherApi.login(Backend.teacherPhone(), Backend.teacherPassword()));
    }

    /** The login screen's password or SMS button. */
    private PassLoginActivity open(LoginActivity login, int button) {
        // The button starts PassLoginActivity, and follow builds it from that intent.
        login.findViewById(button).performClick();
        return follow(PassLoginActivity.class);
    }

    private <T extends Activity> T followWhenStarted(Class<T> activityClass) {
        // The intent appears only after a server answer, so calling follow at once would find
        // nothing started.
        waitFor(activityClass.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(activityClass);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock on, running the countdown ticks posted with delays along the
     * way.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
