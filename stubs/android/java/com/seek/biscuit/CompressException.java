/* Stand-in for the image compression library (com.seek.biscuit): why a compression failed (the source
   could not be read or decoded, or the result could not be written). */
package com.seek.biscuit;

public class CompressException extends Exception {
    private static final long serialVersionUID = 1L;

    public CompressException(String message, Throwable cause) {
        super(message, cause);
    }
}
