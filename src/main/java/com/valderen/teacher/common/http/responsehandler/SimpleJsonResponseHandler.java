/*
 * Handler for calls whose payload is ignored. Any result that reaches handleProcessResult becomes
 * an empty success. Type 0 results call success() and then end(). Every other result type goes to
 * the parent's failure handling.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.support.annotation.NonNull;

import com.valderen.teacher.common.http.result.IResult;
import com.valderen.teacher.common.http.result.ProcessResult;
import com.valderen.teacher.common.http.result.SucceedResult;

public abstract class SimpleJsonResponseHandler extends AbstractJsonResponseHandler {

    @Override
    protected IResult handleProcessResult(@NonNull ProcessResult processResult) {
        return new SucceedResult();
    }

    @Override
    public void postProcess(@NonNull IResult result) {
        switch (result.type()) {
            case 0:
                success();
                end();
                break;
            default:
                super.postProcess(result);
        }
    }

    public abstract void success();
}
