// Stand-in for the iFlytek speech SDK's RecognizerResult (not served here): the recognised text in
// the SDK's JSON dictation format ({"ws":[{"cw":[{"w":"..."}]}], "ls": last}).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
