/*
 * Handler that reads the envelope's data text as a JSON array. It converts each element into T,
 * where T comes from the subclass's generic argument, and passes the resulting ArrayList to
 * success(). A missing data field gives an empty list. Elements that convert to null are dropped.
 * Malformed JSON, or an array parse that returns null, becomes a JsonParseFailedResult. Type 0
 * results call success() and then end(). Every other result type goes to the parent.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.JsonParseFailedResult;
import com.valderen.teacher.common.http.result.ProcessResult;
import com.valderen.teacher.common.http.result.SucceedResult;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

public abstract class JsonArrayResponseHandler<T> extends AbstractJsonResponseHandler {

    @Override
    protected IResult handleProcessResult(@NonNull ProcessResult processResult) {
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        ArrayList<T> ts = null;

        // A missing data field counts as success with no items instead of a failure. Callers
        // therefore always get a list, possibly empty.
        if (processResult.rootObject.data == null) {
            ts = new ArrayList<>();
            SucceedResult successResult = new SucceedResult();
            successResult.data = ts;
            return successResult;
        }

        try {
            // Can throw JSONException for non-array text such as an object. That case is reported
            // through the catch below.
            JSONArray jsonArray = JSON.parseArray(processResult.rootObject.data);
            if (jsonArray != null) {
                ts = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each element is serialized back to JSON text and parsed again into clazz.
                    // This applies T's field mapping to one element at a time.
                    T t = JSON.parseObject(jsonObject.toJSONString(), clazz);
                    // Null conversions are skipped, so the list can be shorter than the array. For
                    // example, three elements where one maps to null give a list of two.
                    if (t != null) {
                        ts.add(t);
                    }
                }
            }
        } catch (JSONException e) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = processResult.content;
            result.exception = e;
            return result;
        }

        // Reached when parseArray returned null without throwing. The list stays null, so this is
        // reported as a parse failure instead of passing null to success().
        if (ts == null) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.content = processResult.content;
            result.exception = new JSONException("cant parse string to RootObject: " + processResult.rootObject.data);
            return result;
        }

        SucceedResult successResult = new SucceedResult();
        successResult.data = ts;
        return successResult;
    }

    @Override
    public void postProcess(@NonNull IResult result) {
        switch (result.type()) {
            case 0:
                ArrayList<T> data = (ArrayList<T>) ((SucceedResult) result).data;
                success(data);
                end();
                break;
            default:
                super.postProcess(result);
        }
    }

    /**
     * The list is never null: every success path above builds a new ArrayList.
     */
    public abstract void success(@NonNull ArrayList<T> data);
}
