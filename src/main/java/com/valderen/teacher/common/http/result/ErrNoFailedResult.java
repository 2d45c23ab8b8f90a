/*
 * Failure for a well-formed envelope whose status reports an error; it has type 3.
 */
package com.valderen.teacher.common.http.result;

/**
 * The envelope's status was not Constant.SUCCESS; errmsg is the server's msg.
 */
public class ErrNoFailedResult extends FailedResult {
    public int errno;
    public String errmsg;
    public String url;

    @Override
    public int type() {
        return 3;
    }
}
