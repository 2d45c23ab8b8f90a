/*
 * Handler that maps the whole response content, not just the data field, onto T. T is read from
 * the subclass's generic argument. A JSON error, or a parse that yields null, becomes a
 * JsonParseFailedResult that carries the raw content. Otherwise success(T) is called with a
 * non-null value and then end(). Every other result type goes to the parent.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.JsonParseFailedResult;
import com.valderen.teacher.common.http.result.ProcessResult;
import com.valderen.teacher.common.http.result.SucceedResult;

import java.lang.reflect.ParameterizedType;

public abstract class ConfusedJsonResponseHandler<T> extends AbstractJsonResponseHandler {

    @Override
    protected IResult handleProcessResult(@NonNull ProcessResult processResult) {
        // As with the other typed handlers, this works only when a subclass directly supplies a
        // concrete type argument.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];

        T data;
        try {
            // The full envelope, e.g. {"status":…,"data":…,"msg":…}, is bound to T's fields, so T
            // must model the top-level keys itself.
            data = JSONObject.parseObject(processResult.content, clazz);
        } catch (JSONException e) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = processResult.content;
            result.exception = e;
            return result;
        }
        // fastjson returns null instead of throwing when the content is the JSON literal null.
        // This check turns that case into a parse failure, so success() never receives null.
        if (data == null) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = processResult.content;
            // The message quotes rootObject.data, although the text that was actually parsed was
            // the full content.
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
