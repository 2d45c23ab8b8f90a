/*
 * OkHttp interceptor that lets each request proceed and then reads a cloned copy of the response
 * body as JSON to get its status field. When that status equals Constant.LOGIN_ERROR, it notifies
 * the registered listener. The listener can be set through the constructor or the setter. With no
 * listener, the check still runs but nobody is told. The response handed back up the chain is the
 * original object, and its body is still unread, because only a copy of the buffered bytes is
 * parsed.
 */
package com.valderen.teacher.common.http.interceptor;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.responsehandler.RootObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenExpiredInterceptor implements Interceptor {
    private TokenExpiredListener expiredListener;

    public TokenExpiredInterceptor() {

    }

    public TokenExpiredInterceptor(TokenExpiredListener expiredListener) {
        this.expiredListener = expiredListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Yields 0 whenever the body cannot be read or is not JSON, so such responses never count
        // as an expired token.
        int status = cloneResponseBody(response);
        if (isTokenExpired(status)) {
            // The listener runs synchronously on whichever thread executes the call, before the
            // response reaches the caller.
            if (expiredListener != null) {
                expiredListener.expired();
            }
        }
        return response;
    }

    /**
     * 克隆body的内容，返回其中的status
     */
    private int cloneResponseBody(Response response) {
        // Stays 0 when the JSON parses to null, and RootObject.status is 0 when the field is
        // missing.
        int status = 0;
        try {
            ResponseBody responseBody = response.body();
            BufferedSource source= responseBody.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            // Reading the clone leaves the original buffer intact. Without the clone, the later
            // consumer of the response would find the body already drained.
            Buffer buffer =source.buffer().clone();
            // The copy is decoded using the charset from the response's content type, and the
            // buffer's size is passed as the length.
            String string = ResponseBody.create(responseBody.contentType(),buffer.size(),buffer).string();
            try {
                RootObject rootObject = JSONObject.parseObject(string, RootObject.class);
                if (rootObject != null) {
                    status = rootObject.status;
                }
            } catch (JSONException e) {
                // Non-JSON bodies, such as an HTML error page, end here with status 0.
                return 0;
            }

        } catch (IOException e) {
            return 0;
        }
        return status;
    }

    public void setExpiredListener(TokenExpiredListener expiredListener) {
        this.expiredListener = expiredListener;
    }

    public interface TokenExpiredListener {
        void expired();
    }

    private boolean isTokenExpired(int status) {
        return status == Constant.LOGIN_ERROR;
    }

}
