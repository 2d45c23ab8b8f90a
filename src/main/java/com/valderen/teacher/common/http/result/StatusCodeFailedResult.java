/*
 * Non-2xx failure, type 1; the body is never read for it.
 */
package com.valderen.teacher.common.http.result;

/**
 * The server answered with an HTTP status outside 2xx.
 */
public class StatusCodeFailedResult extends FailedResult {
    public int code;
    public String url;

    @Override
    public int type() {
        return 1;
    }
}
