package com.belnolio.common.http;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClientFactory {

    public static OkHttpClient createClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    requestBuilder.addHeader("Referer", CommonUtils.baseUrl + "nbspweb/");
                    return chain.proceed(requestBuilder.build());
                }
            });
            builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
