/*
 * Failure built in OkHttp's onFailure, type 2; url is the address that was requested.
 */
package com.valderen.teacher.common.http.result;

/**
 * The request could not reach the server or its body could not be read.
 */
public class NetworkFailedResult extends FailedResult {
    public Exception exception;
    public String url;

    @Override
    public int type() {
        return 2;
    }
}
