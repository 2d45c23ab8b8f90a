/*
 * Keeps the logged-in teacher's session in one lazily created shared instance. The token, phone,
 * name, head image and id are strings in shared preferences, read and written through
 * SharedPreferencesUtil with the application context, while the full TeacherDetail lives only in
 * memory. getUserInfo fetches the profile through LoginNetAgent, stores its fields in both places
 * and reports back through ResponseListener, re-requesting after transport failures. isLogin
 * depends only on the stored token, so clearToken, which toLogin and escLogin call before opening
 * LoginActivity, is what logs the user out.
 */
package com.valderen.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.result.ErrNoFailedResult;
import com.valderen.teacher.common.http.result.FailedResult;
import com.valderen.teacher.module.MyApplication;
import com.valderen.teacher.module.mine.model.TeacherDetail;
import com.valderen.teacher.module.mine.model.TeacherUserInfo;
import com.valderen.teacher.utils.SharedPreferencesUtil;

/**
 * 账户类
 */
public class AccountManger {
    /**
     * Created on the first getInstance call; every caller then shares this object, including its
     * retry counter.
     */
    private static AccountManger mInstance;
    /**
     * Preference keys for the five stored strings; clearToken resets every one of them to an empty
     * string, and the getters read them back.
     */
    private final String LONIN_TOKEN = "lonin_token";
    private final String USER_PHONE = "user_phone";
    private final String TEACHER_NAME = "teacher_name";
    private final String HEAD_IMG = "headImg";
    private final String TEACHER_ID = "teacher_id";
    /**
     * In-memory only, so it is a fresh empty TeacherDetail again in a new process until
     * getUserInfo succeeds; getDetail returns this non-null default until setDetail replaces it.
     */
    private TeacherDetail detail = new TeacherDetail();
    /**
     * Counts consecutive transport failures in getUserInfo; reset to 0 on any success and after
     * giving up.
     */
    private int requestsNumber = 0;

    private AccountManger() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both saw null from creating two instances.
     */
    public static AccountManger getInstance() {
        if (mInstance == null) {
            synchronized (AccountManger.class) {
                if (mInstance == null) {
                    mInstance = new AccountManger();
                }
            }
        }
        return mInstance;
    }

    /**
     * 跳转到登录页面
     */
    public void toLogin(Context context) {
        // Clearing first means isLogin is already false when the login screen opens.
        clearToken(context);
        LoginActivity.toLoginActivit(context);
    }

    public void toSmsLogin(Context context) {
        PassLoginActivity.toPassLoginActivity(context, false);
    }

    public void toPassLogin(Context context) {
        PassLoginActivity.toPassLoginActivity(context, true);
    }

    /**
     * 跳转到修改密码页面
     */
    public void toChangePassword(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    /**
     * 跳转到重置密码页面
     */
    public void toResetPassword(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    /**
     * 清除token
     */
    public void clearToken(Context context) {
        SharedPreferencesUtil.put(context, LONIN_TOKEN, "");
        SharedPreferencesUtil.put(context, USER_PHONE, "");
        SharedPreferencesUtil.put(context, TEACHER_NAME, "");
        SharedPreferencesUtil.put(context, HEAD_IMG, "");
        SharedPreferencesUtil.put(context, TEACHER_ID, "");
    }

    public void escLogin(Context context) {
        // toLogin clears the same keys again before opening the login screen.
        clearToken(context);
        toLogin(context);
    }

    public String getLoginToken() {
        return SharedPreferencesUtil.getStringValue(MyApplication.getContext(), LONIN_TOKEN);
    }

    public void setLoginToken(String token) {
        SharedPreferencesUtil.put(MyApplication.getContext(), LONIN_TOKEN, token);
    }

    public String getUserPhone() {
        return SharedPreferencesUtil.getStringValue(MyApplication.getContext(), USER_PHONE);
    }

    /**
     * The profile setters are private, so only a successful getUserInfo writes these values.
     */
    private void setUserPhone(String phone) {
        SharedPreferencesUtil.put(MyApplication.getContext(), USER_PHONE, phone);
    }

    public String getTeacherName() {
        return SharedPreferencesUtil.getStringValue(MyApplication.getContext(), TEACHER_NAME);
    }

    private void setTeacherName(String name) {
        SharedPreferencesUtil.put(MyApplication.getContext(), TEACHER_NAME, name);
    }

    public String getHeadImg() {
        return SharedPreferencesUtil.getStringValue(MyApplication.getContext(), HEAD_IMG);
    }

    private void setHeadImg(String headImg) {
        SharedPreferencesUtil.put(MyApplication.getContext(), HEAD_IMG, headImg);
    }

    public String getTeacherId() {
        return SharedPreferencesUtil.getStringValue(MyApplication.getContext(), TEACHER_ID);
    }

    private void setTeacherId(String teacherId) {
        SharedPreferencesUtil.put(MyApplication.getContext(), TEACHER_ID, teacherId);
    }

    public TeacherDetail getDetail() {
        return detail;
    }

    public void setDetail(TeacherDetail detail) {
        this.detail = detail;
    }

    /**
     * TextUtils.isEmpty is true for null and for an empty string, so a token never set and one
     * cleared by clearToken both count as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getLoginToken());
    }

    /**
     * The profile is stored before response.success() fires, so listeners can read the getters
     * right away; response may be null, and every callback checks for that.
     */
    public void getUserInfo(ResponseListener response) {
        LoginNetAgent.getUserInfo(new JsonResponseHandler<TeacherUserInfo>() {
            @Override
            public void success(TeacherUserInfo userInfo) {
                requestsNumber = 0;
                // A reply without a teacher detail stores nothing and reports error() with no
                // retry.
                if (userInfo.getTeacherdetail() != null) {
                    AccountManger.getInstance().setUserPhone(userInfo.getTeacherdetail().getMobile());
                    AccountManger.getInstance().setTeacherName(userInfo.getTeacherdetail().getTeacherName());
                    AccountManger.getInstance().setHeadImg(userInfo.getTeacherdetail().getHeadImg());
                    AccountManger.getInstance().setDetail(userInfo.getTeacherdetail());
                    AccountManger.getInstance().setTeacherId(userInfo.getTeacherdetail().getNumber());
                    if (response != null) {
                        response.success();
                    }
                } else {
                    if (response != null) {
                        response.error();
                    }
                }
            }

            @Override
            protected void failed(FailedResult result) {
                super.failed(result);
                // Re-requests at once, with no delay. Trace: the first failure finds 0 and raises
                // it to 1, and the second and third raise it to 2 and 3, each time calling
                // getUserInfo again. The fourth failure finds 3 and reports error(). That is one
                // request plus three retries. The counter lives on the shared instance, so
                // overlapping calls share it.
                if (requestsNumber >= 3) {
                    requestsNumber = 0;
                    if (response != null) {
                        response.error();
                    }
                } else {
                    requestsNumber++;
                    getUserInfo(response);
                }
            }

            // A server-reported error number ends the call here with error(), and no retry is
            // made.
            @Override
            protected void errNoFailed(ErrNoFailedResult result) {
                if (response != null) {
                    response.error();
                }
            }
        });
    }

    /**
     * success() comes only after the profile is stored; error() comes for a missing detail, a
     * server error number, or exhausted retries.
     */
    public interface ResponseListener {
        void success();

        void error();
    }
}
