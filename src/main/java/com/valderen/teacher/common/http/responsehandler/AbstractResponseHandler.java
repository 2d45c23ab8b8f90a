/*
 * Base handler that reacts to failed results by logging and showing a toast. It dispatches on
 * result.type(): 0 does nothing here, 1 is a status-code failure, 2 is a network failure, and any
 * other value throws. end() is called after each of the three known types. Subclasses see every
 * failure first through failed(). If they mark the result handled there, the default log and toast
 * are skipped.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;
import android.util.Log;

import com.valderen.teacher.common.http.result.FailedResult;
import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.NetworkFailedResult;
import com.valderen.teacher.common.http.result.StatusCodeFailedResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbstractResponseHandler extends ResponseHandler {

    public static final String TAG = "ResponseHandler";

    @Override
    public void postProcess(@NonNull IResult result) {
        switch (result.type()) {
            case 0:
                break;
            case 1:
                statusCodeFailed((StatusCodeFailedResult) result);
                break;
            case 2:
                networkFailed((NetworkFailedResult) result);
                break;
            default:
                // Throwing here skips end(), so the lifecycle is not closed for an unknown result
                // type.
                throw new RuntimeException("unknown ProcessResult: " + result.type());
        }
        end();
    }

    protected void networkFailed(NetworkFailedResult result) {
        // The hook runs before the handled check so a subclass can claim the failure and suppress
        // the generic message.
        failed(result);
        if (result.isHandled()) {
            return;
        }

        Log.e(TAG, "无法连接到服务器：" + result.exception);
        ToastUtils.show("无法连接到服务器，请稍候重试");
        // Marks the result so any later code that checks isHandled() treats the failure as already
        // reported.
        result.setIsHandled(true);
    }

    protected void statusCodeFailed(StatusCodeFailedResult result) {
        failed(result);
        if (result.isHandled()) {
            return;
        }

        Log.e(TAG, "服务器异常：" + result.code);
        ToastUtils.show("服务器异常，请稍候重试");
        result.setIsHandled(true);
    }

    /**
     * No-op by default. Override it to inspect any network or status-code failure, and call
     * setIsHandled(true) to stop the default toast.
     */
    protected void failed(FailedResult result) {

    }

    @Override
    public abstract IResult preProcess(@NonNull Call call, @NonNull Response response);
}
