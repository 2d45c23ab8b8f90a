/*
 * Handler for raw downloads. For a 2xx response, it reads the whole body into a byte array and
 * passes it to success(byte[]), then calls end(). A non-2xx code becomes a StatusCodeFailedResult.
 * A read error becomes a NetworkFailedResult. Both carry the request URL and fall through to the
 * parent's log-and-toast handling.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;

import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.NetworkFailedResult;
import com.valderen.teacher.common.http.result.StatusCodeFailedResult;
import com.valderen.teacher.common.http.result.SucceedResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BinaryResponseHandler extends AbstractResponseHandler {

    @Override
    public IResult preProcess(@NonNull Call call, @NonNull Response response) {
        // The URL is captured up front so that either failure result can report which request
        // failed.
        String url = call.request().url().toString();
        // isSuccessful() is true only for HTTP codes 200 through 299. For example, 304 or 404 goes
        // to the status-code branch.
        if (response.isSuccessful()) {
            SucceedResult result = new SucceedResult();
            try {
                // bytes() loads the entire body into memory and closes it, so very large downloads
                // take their full size in heap.
                result.data = response.body().bytes();
            } catch (IOException e) {
                e.printStackTrace();
                NetworkFailedResult result2 = new NetworkFailedResult();
                result2.exception = e;
                result2.url = url;
                return result2;
            }
            return result;
        } else {
            StatusCodeFailedResult result = new StatusCodeFailedResult();
            result.code = response.code();
            result.url = url;
            return result;
        }
    }

    @Override
    public void postProcess(@NonNull IResult result) {
        switch (result.type()) {
            case 0:
                // The cast relies on preProcess having stored a byte[] in every type-0 result.
                byte[] data = (byte[]) ((SucceedResult) result).data;
                success(data);
                end();
                break;
            default:
                super.postProcess(result);
        }
    }

    public abstract void success(byte[] data);
}
