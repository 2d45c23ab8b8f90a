package com.valderen.teacher.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.utils.RSAUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Direct calls to the backend stand-in, for setting a test up without driving screens.
 */
public final class TeacherApi {

    private TeacherApi() {
    }

    /** A fresh login token for the phone and password, as the password login gets it. */
    public static String login(String phone, String password) {
        FormBody body = new FormBody.Builder()
                .add("loginType", "1")
                .add("user_name", phone)
                .add("password", RSAUtils.encryptStringByPublicKey(password))
                .build();
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(Constant.PUST_USER_LOGIN).post(body).build()).execute()) {
            JSONObject root = JSON.parseObject(response.body().string());
            return root.getJSONObject("data").getString("token");
        } catch (Exception e) {
            throw new IllegalStateException("login failed", e);
        }
    }
}
