// Stand-in for the iFlytek speech SDK's SpeechUtility (not served here): the SDK set-up with the app's
// parameters ("appid=..."), kept as given.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
