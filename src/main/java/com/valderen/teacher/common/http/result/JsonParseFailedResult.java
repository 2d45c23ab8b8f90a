/*
 * Parse failure, type 4; exception holds the IOException or JSONException that was caught.
 */
package com.valderen.teacher.common.http.result;

/**
 * The body or its data field could not be parsed; content is the whole body.
 */
public class JsonParseFailedResult extends FailedResult {
    public String content;
    public Exception exception;

    @Override
    public int type() {
        return 4;
    }
}
