package com.belnolio.common.http;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;

import e.Interceptor;
import e.OkHttpClient;
import e.Request;
import e.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClientFactory {

    public static OkHttpClient createClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.a(new Interceptor() {
                @Override public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder builder2 = chain.request().newBuilder();
                    builder2.a("ckuid", (String) CommonUtils2.buildRequestHeaders().get("ckuid"));
                    builder2.a("Referer", CommonUtils.baseUrl + "nbspweb/");
                    return chain.proceed(builder2.build());
                }
            });
            builder.a(60000L, TimeUnit.MILLISECONDS);
            builder.b(60000L, TimeUnit.MILLISECONDS);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
