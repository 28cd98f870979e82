// Stand-in for the iFlytek speech SDK's InitListener (not served here): told when a recogniser is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
