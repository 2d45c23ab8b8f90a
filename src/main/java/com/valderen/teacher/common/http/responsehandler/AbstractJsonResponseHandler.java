/*
 * Turns an HTTP reply into one IResult on OkHttp's thread, in order of checks: the HTTP status,
 * then the body read and parsed as JSON, then the envelope's status. Only an envelope that passes
 * every check reaches the subclass's handleProcessResult. On the main thread postProcess handles
 * server errors and parse errors here, and every other kind goes to the superclass.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.result.ErrNoFailedResult;
import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.JsonParseFailedResult;
import com.valderen.teacher.common.http.result.ProcessResult;
import com.valderen.teacher.common.http.result.StatusCodeFailedResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the {@link RootObject} envelope. A status other than Constant.SUCCESS becomes an
 * ErrNoFailedResult; a successful envelope goes to handleProcessResult, which parses data.
 */
public abstract class AbstractJsonResponseHandler extends AbstractResponseHandler {

    @Override
    public IResult preProcess(@NonNull Call call, @NonNull Response response) {
        String url = call.request().url().toString();
        // For a non-2xx reply the body is never read, so only the code and the URL are reported.
        if (!response.isSuccessful()) {
            StatusCodeFailedResult result = new StatusCodeFailedResult();
            result.code = response.code();
            result.url = url;
            return result;
        }
        // Starts empty, so a failure while reading the body reports empty content, while a JSON
        // error reports the text that was read.
        String content = "";
        RootObject rootObject;
        try {
            content = response.body().string();
            rootObject = JSON.parseObject(content, RootObject.class);
        } catch (IOException | JSONException e) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = content;
            result.exception = e;
            return result;
        }
        // A parse can also return null without throwing; this case is reported as a parse failure
        // as well, so later code never sees a null envelope.
        if (rootObject == null) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = content;
            result.exception = new JSONException("cant parse string to RootObject: " + content);
            return result;
        }
        // For example, a status that differs from Constant.SUCCESS gives errno = status and errmsg
        // = msg, and data is never parsed.
        if (rootObject.status != Constant.SUCCESS) {
            ErrNoFailedResult result = new ErrNoFailedResult();
            result.errno = rootObject.status;
            result.errmsg = rootObject.msg;
            result.url = url;
            return result;
        }
        // Keeps both the raw text and the envelope, so the subclass can parse data and can report
        // the whole body if that parse fails.
        ProcessResult processResult = new ProcessResult();
        processResult.content = content;
        processResult.rootObject = rootObject;
        return handleProcessResult(processResult);
    }

    /**
     * Parses the data of a successful envelope into the result that postProcess receives.
     */
    protected abstract IResult handleProcessResult(@NonNull ProcessResult processResult);

    @Override
    public void postProcess(@NonNull IResult result) {
        // Types 3 and 4 get their failure hook and then end(); every other type, success included,
        // is left to the superclass.
        switch (result.type()) {
            case 3:
                errNoFailed((ErrNoFailedResult) result);
                end();
                break;
            case 4:
                jsonParseFailed((JsonParseFailedResult) result);
                end();
                break;
            default:
                super.postProcess(result);
        }
    }

    /**
     * By default shows the server's message, unless failed() marked the result handled.
     */
    protected void errNoFailed(ErrNoFailedResult result) {
        // failed() runs first, so a subclass can deal with the error itself and mark it handled
        // before the default toast.
        failed(result);
        if (result.isHandled()) {
            return;
        }
        Log.e(TAG, "errno " + result.errno + "：" + result.errmsg + " " + result.url);
        ToastUtils.show(result.errmsg);
        result.setIsHandled(true);
    }

    /**
     * Works like errNoFailed: failed() may mark the result handled; otherwise the raw body is
     * logged and a fixed retry message is shown.
     */
    protected void jsonParseFailed(JsonParseFailedResult result) {
        failed(result);
        if (result.isHandled()) {
            return;
        }
        Log.e(TAG, "数据解析失败：" + result.content, result.exception);
        ToastUtils.show("数据解析失败，请稍候重试");
        result.setIsHandled(true);
    }
}
