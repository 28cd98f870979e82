package com.belnolio.common.http;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    private static RetrofitClient INSTANCE = new RetrofitClient();

    private OkHttpClient client;
    private ApiService api;


    private RetrofitClient() {
        client = HttpClientFactory.createClient();
        api = new Retrofit.Builder()
                .baseUrl("http://www.baidu.com/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getApi() {
        return INSTANCE.api;
    }

    public static OkHttpClient getClient() {
        return INSTANCE.client;
    }
}
