/*
 * Builds form parameter maps for login, SMS code, password and consult-time requests, and posts
 * each one URL-encoded through HttpUtils. The caller's handler is passed straight through, so
 * responses arrive there. Every method is static and keeps no state: it checks arguments with
 * AssertUtils, fills a fresh map and fires one request. Each method that takes a password encrypts
 * it with RSAUtils' public key before it goes into the map. Several methods share an endpoint and
 * differ only in a fixed field value or an extra field.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.NonNull;

import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.HttpUtils;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.module.mine.model.OpenCourseTimeModel;
import com.valderen.teacher.module.mine.model.TeacherLoginModel;
import com.valderen.teacher.module.mine.model.TeacherUserInfo;
import com.valderen.teacher.utils.AssertUtils;
import com.valderen.teacher.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

class LoginNetAgent {


    /**
     * 手机账号密码登录请求
     */
    static void postLoginByPhone(@NonNull String phone, @NonNull String phonePassword, @NonNull final JsonResponseHandler handler) {
        AssertUtils.nonNull(phone, phonePassword);
        AssertUtils.nonNull(handler);
        Map<String, String> params = new HashMap<>();
        // Password and SMS logins both post to PUST_USER_LOGIN; loginType "1" here and "2" in
        // pustLoginBySMS, together with password versus phoneSmsCode, is what separates them.
        params.put("loginType", "1");
        params.put("user_name", phone);
        // The plaintext password never enters the form; only its RSA public-key encryption does.
        params.put("password", RSAUtils.encryptStringByPublicKey(phonePassword));
        HttpUtils.urlEncodedPost(Constant.PUST_USER_LOGIN, params, handler);
    }

    /**
     * 手机短信登录请求
     */
    static void pustLoginBySMS(@NonNull String phone, @NonNull String smsPassword, @NonNull final JsonResponseHandler handler) {
        AssertUtils.nonNull(phone, smsPassword);
        AssertUtils.nonNull(handler);
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "2");
        params.put("user_name", phone);
        // The SMS code is sent as entered, without encryption.
        params.put("phoneSmsCode", smsPassword);
        HttpUtils.urlEncodedPost(Constant.PUST_USER_LOGIN, params, handler);
    }

    /**
     * 获取登陆验证码
     */
    static void pustLoginVerifyCode(@NonNull String phone, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(phone, handler);
        Map<String, String> params = new HashMap<>();
        // Shares PUST_SEND_SMS with pustResetVerifyCode, where type is "2" instead of "3"; that
        // value is the only thing telling the two requests apart.
        params.put("type", "3");
        params.put("phone", phone);
        HttpUtils.urlEncodedPost(Constant.PUST_SEND_SMS, params, handler);
    }

    /**
     * check Phone.
     */
    static void pustCheckPhone(@NonNull String phone, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(phone, handler);
        Map<String, String> params = new HashMap<>();
        params.put("user_name", phone);
        // The phone goes under user_name here, not under phone as in the SMS code requests, and
        // user_type is the same fixed value on every call.
        params.put("user_type", "3");
        HttpUtils.urlEncodedPost(Constant.PUST_CHECK_PHONE_REG, params, handler);
    }

    /**
     * reset Password.
     */
    static void pustResetPassword(@NonNull String phone, @NonNull String phonePassword, @NonNull String smsCode, @NonNull final JsonResponseHandler<TeacherLoginModel> handler) {
        AssertUtils.nonNull(phone, handler);
        Map<String, String> params = new HashMap<>();
        params.put("user_name", phone);
        // Encrypted the same way as in postLoginByPhone, while the SMS code beside it goes as
        // plain text.
        params.put("password", RSAUtils.encryptStringByPublicKey(phonePassword));
        params.put("phoneSmsCode", smsCode);
        HttpUtils.urlEncodedPost(Constant.PUST_RESET_PASSWORD, params, handler);
    }

    /**
     * 获取重置验证码
     */

    static void pustResetVerifyCode(@NonNull String phone, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(phone, handler);
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("phone", phone);
        HttpUtils.urlEncodedPost(Constant.PUST_SEND_SMS, params, handler);
    }

    /**
     * 用户主动修改密码
     */
    static void pustChangePassword(@NonNull String smsCode, @NonNull String phonePassword, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(phonePassword, handler);
        Map<String, String> params = new HashMap<>();
        // No phone or user name is sent here, and the field names sms_code and newpass differ from
        // the reset request's phoneSmsCode and password.
        params.put("sms_code", smsCode);
        params.put("newpass", RSAUtils.encryptStringByPublicKey(phonePassword));
        HttpUtils.urlEncodedPost(Constant.PUST_CHANGE_PASSWORD, params, handler);

    }

    /**
     * 拉取用户信息
     */
    static void getUserInfo(@NonNull final JsonResponseHandler<TeacherUserInfo> handler) {
        AssertUtils.nonNull(handler);
        HashMap<String, String> params = new HashMap<>();
        // The empty map still goes through urlEncodedPost, so this is a POST with no form fields.
        HttpUtils.urlEncodedPost(Constant.GET_USER_INFO, params, handler);
    }

    /**
     * 拉取咨询设置列表
     */
    static void postConsultSettingList(@NonNull final JsonResponseHandler<OpenCourseTimeModel> handler) {
        AssertUtils.nonNull(handler);
        HashMap<String, String> params = new HashMap<>();
        HttpUtils.urlEncodedPost(Constant.POST_CONSULT_SETTING_LIST, params, handler);
    }

    /**
     * 新增开课时间
     */
    static void postAddConsultSetting(@NonNull String start_time, @NonNull String end_time, @NonNull String repeat_date, @NonNull String closing_date, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(start_time, end_time, repeat_date, closing_date);
        AssertUtils.nonNull(handler);
        Map<String, String> params = new HashMap<>();
        // All four values are forwarded unchanged as strings; their format is whatever the caller
        // passes.
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("repeat_date", repeat_date);
        params.put("closing_date", closing_date);
        HttpUtils.urlEncodedPost(Constant.POST_CONSULT_SETTING, params, handler);
    }

    /**
     * 修改咨询时间设置
     */
    static void postConsultSetting(@NonNull String id, @NonNull String start_time, @NonNull String end_time, @NonNull String repeat_date, @NonNull String closing_date, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(start_time, end_time, repeat_date, closing_date);
        AssertUtils.nonNull(handler);
        Map<String, String> params = new HashMap<>();
        // Same endpoint as postAddConsultSetting; this id field is the only difference between the
        // two requests.
        params.put("id", id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("repeat_date", repeat_date);
        params.put("closing_date", closing_date);
        HttpUtils.urlEncodedPost(Constant.POST_CONSULT_SETTING, params, handler);
    }

    /**
     * 修改这条咨询时间设置的开关状态
     */
    static void postSetConsultTimeStatus(@NonNull String id, @NonNull String is_open, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(id, is_open);
        AssertUtils.nonNull(handler);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // is_open is a string, not a boolean, and is forwarded exactly as given.
        params.put("is_open", is_open);
        HttpUtils.urlEncodedPost(Constant.POST_CONSULT_SETTING_STATUS, params, handler);
    }

    /**
     * 删除开课时间设置
     */
    static void postDeleteConsultSetting(@NonNull String id, @NonNull final SimpleJsonResponseHandler handler) {
        AssertUtils.nonNull(id);
        AssertUtils.nonNull(handler);
        Map<String, String> params = new HashMap<>();
        // Only the id is sent; none of the entry's time fields are needed to delete it.
        params.put("id", id);
        HttpUtils.urlEncodedPost(Constant.POST_DELETE_CONSULT_SETTING, params, handler);
    }
}
