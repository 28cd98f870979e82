package com.belnolio.common.http;

import android.util.Base64;

/**
 * Text form of the request cipher's bytes: Base64 on one line.
 */
public class ByteCodec {

    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
