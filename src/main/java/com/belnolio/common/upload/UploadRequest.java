package com.belnolio.common.upload;

import com.belnolio.common.CommonUtils2;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One POST for ApiService.post: the ckuid headers, the address and the body. Plain parameters go
 * as a form; with files, parameters and files go as multipart parts, each file under apiName.
 */
public class UploadRequest {
    public final Map<String, String> headers;
    public final String url;
    public final RequestBody body;

    public UploadRequest(String url, Map<String, String> params) {
        this.headers = CommonUtils2.buildRequestHeaders();
        this.url = url;
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        this.body = builder.build();
    }

    public UploadRequest(String url, Map<String, String> params, String apiName, Map<String, File> files) {
        this.headers = CommonUtils2.buildRequestHeaders();
        this.url = url;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (files != null) {
            MediaType type = MediaType.parse("application/octet-stream");
            for (Map.Entry<String, File> entry : files.entrySet()) {
                builder.addFormDataPart(apiName, entry.getKey(), RequestBody.create(type, entry.getValue()));
            }
        }
        this.body = builder.build();
    }
}
