package com.belnolio.zxing.other;

/**
 * Where the scan request came from.
 */
public enum IntentSource {
    NATIVE_APP_INTENT
}
