package com.belnolio.common;

import com.belnolio.common.http.DesCipher;

/**
 * The request cipher for the screens that decrypt reply params through CipherHolder.getInstance().
 */
public class CipherHolder {

    public static DesCipher getInstance() {
        return DesCipher.getInstance();
    }
}
