/*
 * Strict variant of the data-field handler. The envelope's data text must be present and must
 * decode to a non-null T, where T comes from the subclass's generic argument. A missing field, a
 * JSON error, or a null result each produce a JsonParseFailedResult holding the raw content. So
 * success(T) only ever gets a real object, followed by end(). Every other result type goes to the
 * parent.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.JsonParseFailedResult;
import com.valderen.teacher.common.http.result.ProcessResult;
import com.valderen.teacher.common.http.result.SucceedResult;

import java.lang.reflect.ParameterizedType;

public abstract class JsonResponseHandler<T> extends AbstractJsonResponseHandler {

    @Override
    protected IResult handleProcessResult(@NonNull ProcessResult processResult) {
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];

        // A response without data is a failure here, unlike the lenient handler. The exception
        // carries an empty message.
        if (processResult.rootObject.data == null) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = processResult.content;
            result.exception = new JSONException("");
            return result;
        }

        T data;
        try {
            // Only the data field is bound to T, so T models the payload rather than the whole
            // envelope.
            data = JSON.parseObject(processResult.rootObject.data, clazz);
        } catch (JSONException e) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = processResult.content;
            result.exception = e;
            return result;
        }

        // Catches the case where the data text is the JSON literal null and parsing returns null
        // without throwing.
        if (data == null) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = processResult.content;
            result.exception = new JSONException("cant parse string to RootObject: " + processResult.rootObject.data);
            return result;
        }

        SucceedResult successResult = new SucceedResult();
        successResult.data = data;
        return successResult;
    }

    @Override
    public void postProcess(@NonNull IResult result) {
        switch (result.type()) {
            case 0:
                // The unchecked cast relies on handleProcessResult storing a non-null T in every
                // type-0 result.
                T data = (T) ((SucceedResult) result).data;
                success(data);
                end();
                break;
            default:
                super.postProcess(result);
        }
    }

    public abstract void success(@NonNull T data);
}
