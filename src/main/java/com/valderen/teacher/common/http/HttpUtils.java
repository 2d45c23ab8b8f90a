/*
 * Sends form posts and file uploads through one shared OkHttp client and routes every reply
 * through a ResponseHandler. newRequest adds the stored token, and execute starts the handler on
 * the main thread before queueing the call. OkHttp's callback then turns the reply into an IResult
 * on its own thread and posts that result back to MAIN_HANDLER. An interceptor on the client
 * reports expired tokens, which leads to toLogin on the main thread.
 */
package com.valderen.teacher.common.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valderen.teacher.common.http.interceptor.TokenExpiredInterceptor;
import com.valderen.teacher.common.http.responsehandler.ResponseHandler;
import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.NetworkFailedResult;
import com.valderen.teacher.module.AppManager;
import com.valderen.teacher.module.mine.AccountManger;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests with the stored login token in the "token" header. The handler's begin() and
 * postProcess() run on the main thread, preProcess() on OkHttp's thread.
 */
public class HttpUtils {

    /**
     * Every handler callback except preProcess goes through this main-looper Handler. Its queue
     * runs posts in order, so a posted begin() always runs before the matching postProcess().
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static OkHttpClient sClient;

    /**
     * The client is built lazily under the class lock, so two threads making their first request
     * together still share one client. It connects within 15 s and reads within 30 s, and the
     * interceptor's callback is posted to the main thread because toLogin works on activities.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new TokenExpiredInterceptor(() -> MAIN_HANDLER.post(HttpUtils::toLogin)))
                    .build();
        }
        return sClient;
    }

    /**
     * A token the server no longer knows: the first such answer clears it and opens the login
     * screen from the current activity; later ones find no token and do nothing.
     */
    private static void toLogin() {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null && AccountManger.getInstance().isLogin()) {
            AccountManger.getInstance().toLogin(activity);
        }
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order; an empty map posts an
     * empty form.
     */
    public static void urlEncodedPost(String url, Map<String, String> params, ResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        execute(newRequest(url).post(body.build()).build(), handler);
    }

    /**
     * Posts the file as the multipart part "file".
     */
    public static void uploadFile(String url, File file, ResponseHandler handler) {
        // The part is typed application/octet-stream whatever the file holds, and it is named by
        // file.getName().
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        execute(newRequest(url).post(body).build(), handler);
    }

    private static Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // The token is read again for every request, so a new login applies to the next call; a
        // null or empty token sends no header at all.
        String token = AccountManger.getInstance().getLoginToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private static void execute(Request request, ResponseHandler handler) {
        // On the main thread begin() runs at once; from another thread it is posted, and the queue
        // order still puts it ahead of the result.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.begin();
        } else {
            MAIN_HANDLER.post(handler::begin);
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NetworkFailedResult result = new NetworkFailedResult();
                result.exception = e;
                result.url = call.request().url().toString();
                MAIN_HANDLER.post(() -> handler.postProcess(result));
            }

            @Override
            public void onResponse(Call call, Response response) {
                IResult result;
                // preProcess must read everything it needs from the body before returning. The
                // finally block closes the response even when preProcess throws, which releases
                // the connection.
                try {
                    result = handler.preProcess(call, response);
                } finally {
                    response.close();
                }
                MAIN_HANDLER.post(() -> handler.postProcess(result));
            }
        });
    }
}
