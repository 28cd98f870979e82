package com.belnolio.common.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Observable<String> post(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

}
