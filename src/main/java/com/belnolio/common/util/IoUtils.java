package com.belnolio.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams.
 */
public class IoUtils {

    /**
     * Closes the stream, if any; a failure to close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                //ignore
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
