/*
 * Holds the handled flag shared by all failure results, so that each default reaction happens at
 * most once.
 */
package com.valderen.teacher.common.http.result;

/**
 * Base of every failure. A handler that deals with a failure itself marks it handled, which
 * suppresses the default log and toast.
 */
public abstract class FailedResult implements IResult {
    /**
     * Starts false; errNoFailed and jsonParseFailed set it after showing their toast.
     */
    private boolean isHandled = false;

    public boolean isHandled() {
        return isHandled;
    }

    public void setIsHandled(boolean isHandled) {
        this.isHandled = isHandled;
    }
}
