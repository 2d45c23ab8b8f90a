/*
 * Success result, type 0; callers cast data to the type they expect.
 */
package com.valderen.teacher.common.http.result;

/**
 * A successful call; data is whatever the handler parsed.
 */
public class SucceedResult implements IResult {
    public Object data;

    @Override
    public int type() {
        return 0;
    }
}
