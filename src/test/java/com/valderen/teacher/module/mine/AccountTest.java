/*
 * Tests account flows reachable from a logged-in main screen: the mine tab's profile, agreement
 * links and logout, changing the password with an SMS code, and the server refusing a token. Each
 * flow ends by checking that AccountManger no longer reports a login and that LoginActivity was
 * started; follow consumes that started intent and opens the activity. mineTab switches to the
 * fragment tagged "tab3" and waits for it to be visible before any of its views are read.
 */
package com.valderen.teacher.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.valderen.teacher.R;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.WebViewActivity;
import com.valderen.teacher.support.AppTestCase;
import com.valderen.teacher.support.Backend;
import com.valderen.teacher.support.TeacherApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Change password, the mine tab and token expiry, from the main screen. */
public class AccountTest extends AppTestCase {

    @Test
    public void theMineTabShowsTheTeacherOpensTheAgreementsAndLogsOut() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        Fragment mine = mineTab(main);

        assertEquals("王老师", text(mine, R.id.tv_user_name));
        assertEquals("T20190501", text(mine, R.id.tv_user_id));
        ImageView avatar = mine.getView().findViewById(R.id.iv_user_avatar);
        // Glide keeps the running request in the ImageView's tag; once it completes, its model
        // field, read by reflection, is the URL the fragment asked to load.
        Request load = (Request) avatar.getTag();
        waitFor("the avatar", load::isComplete);
        assertEquals(Constant.HOST_URL + "/static/teacher-20001.png", ReflectionHelpers.getField(load, "model"));

        mine.getView().findViewById(R.id.user_agreement).performClick();
        // Each agreement row opens WebViewActivity, and the URL it loaded is read from the
        // WebView's shadow.
        assertEquals(Constant.TEACHER_SERVICE_AGREEMENT, loadedUrl(follow(WebViewActivity.class)));
        mine.getView().findViewById(R.id.privacy_agreement).performClick();
        assertEquals(Constant.PRIVATE_AGREEMENT, loadedUrl(follow(WebViewActivity.class)));

        mine.getView().findViewById(R.id.btn_esc).performClick();
        follow(LoginActivity.class);
        // Logging out starts the login screen and finishes the main screen, so back can't return
        // to it.
        assertTrue(main.isFinishing());
        assertFalse(AccountManger.getInstance().isLogin());
    }

    @Test
    public void aChangedPasswordLogsOutAndTheNewOneLogsIn() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        mineTab(main).getView().findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        // The hint shows the teacher's phone masked.
        assertEquals("验证码将发送至手机号138********", text(change, R.id.tv_hint_phone));

        TextView getCode = change.findViewById(R.id.tv_get_verify_code);
        getCode.performClick();
        // The countdown label proves the code request went through before the code is read back
        // from the backend.
        waitFor("the countdown", () -> getCode.getText().toString().equals("60s后重新获取"));
        type(change, R.id.et_verify_code, Backend.smsCode(Backend.teacherPhone(), "2"));
        type(change, R.id.et_new_password, "Changed2025");
        // The confirm field differs from the new password, so the first confirm must be refused.
        type(change, R.id.et_confirm_new_password, "Changed2026");
        click(change, R.id.btn_confirm);
        assertEquals("确认新密码与新密码不一致", latestToast());
        // A mismatch clears the confirm field and leaves the button disabled until it is typed
        // again.
        assertEquals("", text(change, R.id.et_confirm_new_password));
        assertFalse(change.findViewById(R.id.btn_confirm).isEnabled());

        type(change, R.id.et_confirm_new_password, "Changed2025");
        // The looper run also applies the retyped text, so the button is enabled again before the
        // click.
        shadowOf(Looper.getMainLooper()).idle(); // Butter Knife takes clicks again once the looper ran
        click(change, R.id.btn_confirm);
        // The login screen is started only after the server's answer, so the test polls for a
        // started activity before following it.
        waitFor("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(LoginActivity.class);
        assertTrue(change.isFinishing());
        assertFalse(AccountManger.getInstance().isLogin());
        // Logging in straight against the backend proves the new password took effect there.
        assertNotNull(TeacherApi.login(Backend.teacherPhone(), "Changed2025"));
    }

    @Test
    public void aRevokedTokenSendsTheNextRequestToTheLoginScreen() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        RecyclerView list = home.findViewById(R.id.rv_coures_list);
        waitFor("the home list", () -> list.getAdapter().getItemCount() == 3);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);

        String revoked = AccountManger.getInstance().getLoginToken();
        // Revoking the current token on the backend makes the refresh below the first request to
        // be refused.
        Backend.revoke(revoked);
        pullDown(swipe);

        waitFor("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(AccountManger.getInstance().isLogin());

        // A login screen waiting for the profile hears of the refused token too.
        AccountManger.getInstance().setLoginToken(revoked);
        // A one-element array lets the anonymous listener set a flag the waitFor lambda can read.
        boolean[] error = new boolean[1];
        // With the revoked token back in place, getUserInfo must report error; reaching success
        // fails the test.
        AccountManger.getInstance().getUserInfo(new AccountManger.ResponseListener() {
            @Override
            public void success() {
                fail("a revoked token got the profile");
            }

            @Override
            public void error() {
                error[0] = true;
            }
        });
        waitFor("the profile's error", () -> error[0]);
    }

    private Fragment mineTab(MainActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab3");
        // Waiting for isVisible makes sure the tab switch has been applied before the caller reads
        // the fragment's views.
        waitFor("the mine tab", mine::isVisible);
        return mine;
    }

    private static String loadedUrl(WebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Reads from the fragment's root view, so the profile asserts can pass the fragment itself.
     */
    private static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }
}
