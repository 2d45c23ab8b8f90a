/*
 * Handler that decodes the envelope's data text into T, where T is the class given as this
 * handler's generic argument. A missing data field is treated as success with null. A JSON error
 * becomes a JsonParseFailedResult. On type 0 it calls success(T) and then end(). Every other type
 * is passed to the parent's handling.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.JsonParseFailedResult;
import com.valderen.teacher.common.http.result.ProcessResult;
import com.valderen.teacher.common.http.result.SucceedResult;

import java.lang.reflect.ParameterizedType;

public abstract class AmbJsonResponseHandler<T> extends AbstractJsonResponseHandler {

    @Override
    protected IResult handleProcessResult(@NonNull ProcessResult processResult) {
        // Needs a subclass that names a concrete type directly, e.g. new
        // AmbJsonResponseHandler<User>(){…}, whose generic superclass yields User.class at index
        // 0. With one more level of subclassing, the cast to ParameterizedType can fail.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        T data = null;
        // When data is absent, parsing is skipped, so success() may receive null. That is why the
        // parameter is @Nullable.
        if (processResult.rootObject.data != null) {
            try {
                data = JSON.parseObject(processResult.rootObject.data, clazz);
            } catch (JSONException e) {
                JsonParseFailedResult result = new JsonParseFailedResult();
                result.content = processResult.content;
                result.exception = e;
                return result;
            }
        }

        SucceedResult successResult = new SucceedResult();
        successResult.data = data;
        return successResult;
    }

    @Override
    public void postProcess(@NonNull IResult result) {
        switch (result.type()) {
            case 0:
                // The cast to T is unchecked. It relies on handleProcessResult having stored a T
                // (or null) in the success result.
                T data = (T) ((SucceedResult) result).data;
                success(data);
                end();
                break;
            default:
                super.postProcess(result);
        }
    }

    public abstract void success(@Nullable T data);
}
