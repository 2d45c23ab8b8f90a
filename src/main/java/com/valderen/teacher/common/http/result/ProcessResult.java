/*
 * Type 5; it carries the body text together with its parsed envelope so that data can be parsed
 * again.
 */
package com.valderen.teacher.common.http.result;

import com.valderen.teacher.common.http.responsehandler.RootObject;

/**
 * A successful envelope, handed to handleProcessResult to parse its data.
 */
public class ProcessResult implements IResult {
    public String content;
    public RootObject rootObject;

    @Override
    public int type() {
        return 5;
    }
}
