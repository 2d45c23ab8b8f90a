/* Stand-in for the image compression library (com.seek.biscuit): the callbacks of one compression,
   both called on the main thread. */
package com.seek.biscuit;

public interface CompressListener {
    /** compressedPath is the JPEG written into the cache dir. */
    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
