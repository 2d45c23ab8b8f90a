/*
 * Sends HTTP requests straight to the backend with OkHttp and fastjson, skipping the screens.
 * login posts a password login and returns the token from the answer's data. post sends form
 * fields with the token that AccountManger holds, asserts that status is 0, and returns data. Each
 * call builds its own client, and the URLs come from Constant.
 */
package com.valderen.teacher.support;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.module.mine.AccountManger;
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
        // The password is encrypted with the app's RSAUtils, so the backend receives the same form
        // of password the app sends.
        FormBody body = new FormBody.Builder()
                .add("loginType", "1")
                .add("user_name", phone)
                .add("password", RSAUtils.encryptStringByPublicKey(password))
                .build();
        // try-with-resources closes the Response and its body.
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(Constant.PUST_USER_LOGIN).post(body).build()).execute()) {
            JSONObject root = JSON.parseObject(response.body().string());
            // A reply without data throws NullPointerException, which the catch below wraps as a
            // login failure.
            return root.getJSONObject("data").getString("token");
        } catch (Exception e) {
            throw new IllegalStateException("login failed", e);
        }
    }

    /** A POST with the stored token, for reading or changing the stand-in's state; its data. */
    public static JSONObject post(String url, String... keyValues) {
        FormBody.Builder body = new FormBody.Builder();
        // Reads arguments as key-value pairs: ("a", "1", "b", "2") adds a=1 and b=2. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(url)
                .header("token", AccountManger.getInstance().getLoginToken()).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject root = JSON.parseObject(response.body().string());
            // Any status other than 0 fails, with the whole JSON reply as the message.
            assertEquals(root.toJSONString(), 0, root.getIntValue("status"));
            return root.getJSONObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
