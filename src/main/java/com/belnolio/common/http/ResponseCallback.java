package com.belnolio.common.http;

import okhttp3.Response;

import java.io.IOException;

/**
 * Response 到 java 类型的回调
 */
public abstract class ResponseCallback {

    public abstract void onResponse(Response response) throws IOException;
    public abstract void onError(Throwable t);

}
