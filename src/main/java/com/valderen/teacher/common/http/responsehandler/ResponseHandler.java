/*
 * Base contract for handling a call. begin() and end() are lifecycle hooks that do nothing by
 * default. preProcess turns a call and its response into an IResult, and postProcess consumes that
 * result. The concrete handlers here call end() from postProcess.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;

import com.valderen.teacher.common.http.result.IResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResponseHandler {

    /**
     * 任务开始执行
     */
    public void begin() {

    }

    /**
     * 任务执行结束
     */
    public void end() {

    }

    /**
     * onResponse
     */
    public abstract IResult preProcess(@NonNull Call call, @NonNull Response response);

    /**
     * onResponse 后置处理
     * @param result {@link IResult}，即:{@link #preProcess(Call, Response)}的返回值
     */
    public abstract void postProcess(@NonNull IResult result);
}
