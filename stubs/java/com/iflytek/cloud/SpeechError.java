// Stand-in for the iFlytek speech SDK's SpeechError (not served here): why recognition failed.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }
}
