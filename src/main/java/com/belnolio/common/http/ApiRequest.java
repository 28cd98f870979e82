/*
 * Sends the app's authenticated HTTP traffic: form posts, requests whose query string is encrypted
 * with DesCipher and appended to a base URL, multipart uploads, file downloads, and Glide image
 * URLs that carry a ckuid header. Most request methods first call isSessionExpired. If there is no
 * stored login time, or it is older than 24 hours, redirectToLogin starts LoginActivity and the
 * request is dropped without any callback. Retrofit-based methods run on an io scheduler and
 * deliver onBefore, then onSuccess or onFailure, then onAfter on the main thread. The raw OkHttp
 * methods pass the Response or IOException to a ResponseCallback on OkHttp's own thread.
 */
package com.belnolio.common.http;

import android.content.Intent;
import android.os.Handler;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import com.belnolio.activity.LoginActivity;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.upload.FileDownloadCallback;
import com.belnolio.common.upload.UploadRequest;
import com.belnolio.common.subscriber.ResponseSubscriber;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    /**
     * Shared preferences instance, created lazily from the application instance by
     * isSessionExpired and the Retrofit-based senders. uploadImageRaw, getRaw, postRaw and
     * uploadImage instead build a local EncryptedPreferences from the app context, and encryptUrl
     * builds one from the application instance.
     */
    private static EncryptedPreferences prefs;

    /**
     * Posts params as built by UploadRequest through the Retrofit API. A null params becomes an
     * empty map. Otherwise the caller's map is modified in place, so a reused map keeps the last
     * requestrandom written into it. When the session has expired, the method returns before
     * onBefore, so the callback sees nothing at all.
     */
    public static void postRequest(String url, Map<String, String> params,
                           final StringCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("requestrandom", generateRequestRandom());

        // This is a process-wide system property, so it applies to every later connection that
        // reads http.keepAlive, not just this request.
        System.setProperty("http.keepAlive", "false");
        if (prefs == null) {
            prefs = EncryptedPreferences.getInstance(YddwApplication.getInstance());
        }
        if (callback != null) {
            // onBefore runs synchronously on the caller's thread, before the request is
            // subscribed.
            callback.onBefore();
        }

        UploadRequest request = new UploadRequest(url, params);
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) makes
        // every callback method safe to touch UI from.
        RetrofitClient.getApi().post(request.headers, request.url, request.body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        if (callback != null) {
                            try {
                                callback.onSuccess(response);
                                callback.onAfter();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSONException thrown by the caller's own onSuccess is turned
                                // into onFailure. onAfter still runs, so each delivered result
                                // ends in exactly one onAfter.
                                callback.onFailure(e);
                                callback.onAfter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                            callback.onAfter();
                        }
                    }
                });
    }

    /**
     * Appends timestamp, version name, device id and requestrandom to query, encrypts the whole
     * query, and posts an empty body to baseUrl followed by the ciphertext. The session check is
     * skipped when the query is an xgx login-type request or baseUrl is a login or SMS endpoint,
     * because those calls happen before a session exists. Because the additions start with '&',
     * query is expected to already hold parameters. For example, "cmd=list" becomes
     * "cmd=list&timestamp=<yyyy-MM-dd HH:mm:ss:SSS>&versioncode=...&imei=...&requestrandom=..."
     * before encryption.
     */
    public static void postEncrypted(String baseUrl, String query,
                             final StringCallback callback) {
        if (!isXgxRequest(query) && !isCommonUrl(baseUrl) && isSessionExpired()) {
            redirectToLogin();
            return;
        }

        if (callback != null) {
            callback.onBefore();
        }

        // A new SimpleDateFormat is created on each call because the class is not thread-safe and
        // these methods can run from any thread.
        query += "&timestamp=" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + "&versioncode="
                + CommonUtils.getVersionName(YddwApplication.getAppContext()) + "&imei="
                + CommonUtils.getDeviceId(YddwApplication.getAppContext()) + "&requestrandom="
                + generateRequestRandom();
        // A raw '+' in a URL query is read as a space by form-style decoding, so each '+' in the
        // ciphertext is sent as %2B. No other characters are escaped.
        String newUrl = baseUrl + DesCipher.getInstance().encrypt(query).replace("+", "%2B");
        MediaType plainText = MediaType.parse("text/plain;charset=utf-8");
        // All request data travels in the encrypted URL, so the body is deliberately empty.
        RequestBody requestBody = RequestBody.create(plainText, "");
        RetrofitClient.getApi().post(CommonUtils2.buildRequestHeaders(), newUrl, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        if (callback != null) {
                            try {
                                callback.onSuccess(response);
                                callback.onAfter();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                                callback.onAfter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                            callback.onAfter();
                        }
                    }
                });
    }

    /**
     * Treats the session as expired when no last-login time is stored, or when more than
     * 86,400,000 ms (24 × 3600 × 1000, which fits in an int) have passed. For example, a login
     * stored at t reads as expired at t + 90,000,000 but not at exactly t + 86,400,000, because
     * the comparison is strict. A stored value that is not a number makes Long.parseLong throw
     * NumberFormatException to the caller.
     */
    private static boolean isSessionExpired() {
        if (prefs == null) {
            prefs = EncryptedPreferences.getInstance(YddwApplication.getInstance());
        }
        String lastLoginTime = prefs.getString(CommonUtils.lastLoginTimeKey);
        if (CommonUtils2.isNullOrEmpty(lastLoginTime)) {
            return true;
        }
        if (System.currentTimeMillis() - Long.parseLong(lastLoginTime) > 24 * 3600 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Wraps url in a GlideUrl whose only extra header is ckuid, so images load with the same
     * client identifier as API calls. A null or empty url yields null. No session check is done
     * here.
     */
    public static GlideUrl getRequest(String url) {
        if (CommonUtils2.isNullOrEmpty(url)) {
            return null;
        }

        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // buildRequestHeaders returns a whole header map, but only its ckuid entry is copied into
        // the Glide headers.
        builder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        LazyHeaders lazyHeaders = builder.build();
        return new GlideUrl(url, lazyHeaders);
    }

    /**
     * Same as getRequest, except the url first goes through encryptUrl. Image-servlet and download
     * URLs are therefore rewritten to their encrypted form, and any other URL passes through
     * unchanged.
     */
    public static GlideUrl getEncryptedRequest(String url) {
        if (CommonUtils2.isNullOrEmpty(url)) {
            return null;
        }

        url = encryptUrl(url);
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        LazyHeaders lazyHeaders = builder.build();
        return new GlideUrl(url, lazyHeaders);
    }

    /**
     * Handles two URL shapes, and the image-servlet check comes first, so a URL containing both
     * prefixes takes the image path. Image URLs become a getFile query keyed by the stored phone
     * number. Download URLs are rebuilt around the fileid with userid, imei and requestrandom, but
     * no timestamp or version. For example, downloadUrl + "fileid=42" gives the query
     * "fileid=42&userid=...&imei=...&requestrandom=...", which is returned as downloadUrl +
     * "param=" + ciphertext. Any other URL comes back unchanged.
     */
    public static String encryptUrl(String url) {
        if (url.contains(CommonUtils.imageServletUrl)) {
            // replace removes every occurrence, not only a leading one. For example,
            // imageServletUrl + "123tab_local" leaves the id "123".
            String imageId = url.replace(CommonUtils.imageServletUrl, "").replace("tab_local", "");
            String query = "cmd=getFile&usercode=" + new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey)
                    + "&imageId=" + imageId;
            query += "&timestamp=" + new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + "&imei="
                    + CommonUtils.getDeviceId(YddwApplication.getAppContext()) + "&versioncode="
                    + CommonUtils.getVersionName(YddwApplication.getAppContext())
                    + "&requestrandom="
                    + generateRequestRandom();
            url = CommonUtils.imageServletUrl + DesCipher.getInstance().encrypt(query).replace(
                    "+", "%2B");
        } else if (url.contains(CommonUtils.downloadUrl)) {
            // The chained replaces strip the prefix, every "fileid=" and every "tab_local". This
            // leaves just the id, so it is never written with "fileid=" twice.
            String query = url.replace(CommonUtils.downloadUrl, "").replace("fileid=", "").replace("tab_local", "");
            query = "fileid=" + query + "&userid=" + new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey);
            query += "&imei=" + CommonUtils.getDeviceId(YddwApplication.getAppContext())
                    + "&requestrandom="
                    + generateRequestRandom();
            url = CommonUtils.downloadUrl + "param=" + DesCipher.getInstance().encrypt(query).replace(
                    "+", "%2B");
        }
        return url;
    }

    /**
     * Matches by prefix, so any path or query after a login or SMS base URL still counts.
     * postEncrypted and getRaw use this to skip the session check; null is never a match.
     */
    private static boolean isCommonUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith(CommonUtils.loginUrl)) {
            return true;
        }
        // The SMS code and SMS login requests are sent before there is a session.
        if (url.startsWith(CommonUtils.msCodeUrl) || url.startsWith(CommonUtils.msLoginUrl)) {
            return true;
        }

        return false;
    }

    /**
     * Sends one file plus params through UploadRequest. Unlike postRequest, params must be
     * non-null because it is written to directly. The requestrandom, timestamp, versioncode and
     * imei values go in as plain form fields, not into an encrypted query.
     */
    public static void uploadFile(String url, String apiName, File file,
                           Map<String, String> params, final StringCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        System.setProperty("http.keepAlive", "false");
        if (prefs == null) {
            prefs = EncryptedPreferences.getInstance(YddwApplication.getInstance());
        }
        if (callback != null) {
            callback.onBefore();
        }

        Map<String, File> fileParams = new HashMap<>();
        // The file's own name is used as the key, while apiName is passed to UploadRequest
        // separately.
        fileParams.put(file.getName(), file);
        params.put("requestrandom", generateRequestRandom());
        params.put("timestamp", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
        params.put("versioncode", CommonUtils.getVersionName(YddwApplication.getAppContext()));
        params.put("imei", CommonUtils.getDeviceId(YddwApplication.getAppContext()));
        UploadRequest request = new UploadRequest(url, params, apiName, fileParams);
        RetrofitClient.getApi().post(request.headers, request.url, request.body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        // super.onNext runs first, so ResponseSubscriber's own handling happens
                        // before the caller's callback; postRequest and postEncrypted omit this
                        // step.
                        super.onNext(response);
                        if (callback != null) {
                            try {
                                callback.onSuccess(response);
                                callback.onAfter();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                                callback.onAfter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                            callback.onAfter();
                        }
                    }
                });
    }

    /**
     * Starts LoginActivity from the application context. FLAG_ACTIVITY_NEW_TASK is required when
     * starting from a non-Activity context. FLAG_ACTIVITY_CLEAR_TASK removes the existing back
     * stack, so Back cannot return to screens from the expired session.
     */
    private static void redirectToLogin() {
        Intent intent = new Intent();
        intent.setClass(YddwApplication.getAppContext(), LoginActivity.class);
        intent.putExtra("sessionfail", "0");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        YddwApplication.getAppContext().startActivity(intent);
    }

    /**
     * Bypasses Retrofit and builds its own OkHttpClient with 30-second connect and read timeouts.
     * It sends a multipart form containing each param plus the file as image/png under the field
     * apiName, with the stored token as Authorization and a ckuid header. The ResponseCallback
     * runs on OkHttp's thread, and there are no onBefore or onAfter calls.
     */
    public static void uploadImageRaw(String url, String apiName, File file,
                                   Map<String, String> params,
                                   final ResponseCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("requestrandom", generateRequestRandom());

        System.setProperty("http.keepAlive", "false");
        EncryptedPreferences prefs = new EncryptedPreferences(YddwApplication.getAppContext());
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        MediaType pngType = MediaType.parse("image/png");

        // The file is read when the body is written, not here, so it must still exist when the
        // enqueued call actually runs.
        RequestBody requestFile = RequestBody.create(pngType, file);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (String key : params.keySet()) {
            multipartBuilder.addFormDataPart(key, params.get(key));
        }
        multipartBuilder.build();
        MultipartBody.Part.createFormData(apiName, file.getName(),
                requestFile);
        // MultipartBody.Builder defaults to multipart/mixed. Setting FORM makes the final body
        // multipart/form-data, which is what form-field uploads expect.
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart(apiName, file.getName(), requestFile);

        MultipartBody body = multipartBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Authorization", prefs.getString(CommonUtils.tokenKey));
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        // enqueue returns at once. The ResponseCallback gets the raw Response on an OkHttp worker
        // thread and is responsible for reading and closing its body.
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * Like uploadFiles for a single file. The encrypted query gets timestamp, versioncode and
     * requestrandom but no imei, and params are passed to UploadRequest without any added fields.
     */
    public static void uploadFileWithParams(String baseUrl, String query, String apiName, File file,
                                     Map<String, String> params, final StringCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        System.setProperty("http.keepAlive", "false");
        if (prefs == null) {
            prefs = EncryptedPreferences.getInstance(YddwApplication.getInstance());
        }
        if (callback != null) {
            callback.onBefore();
        }

        query += "&timestamp=" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + "&versioncode="
                + CommonUtils.getVersionName(YddwApplication.getAppContext()) + "&requestrandom="
                + generateRequestRandom();
        // Same '+' to %2B escaping as postEncrypted, so the ciphertext survives as one query
        // value.
        String newUrl = baseUrl + DesCipher.getInstance().encrypt(query).replace("+", "%2B");
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put(file.getName(), file);
        UploadRequest request = new UploadRequest(newUrl, params,
                apiName, fileParams);
        RetrofitClient.getApi().post(request.headers, request.url, request.body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        if (callback != null) {
                            try {
                                callback.onSuccess(response);
                                callback.onAfter();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                                callback.onAfter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                            callback.onAfter();
                        }
                    }
                });
    }

    /**
     * Uploads every entry of files in one request to baseUrl followed by the encrypted query.
     * Unlike uploadFileWithParams, the query also carries the device id.
     */
    public static void uploadFiles(String baseUrl, String query, String apiName, Map<String, File> files,
                            Map<String, String> params, final StringCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        System.setProperty("http.keepAlive", "false");
        if (prefs == null) {
            prefs = EncryptedPreferences.getInstance(YddwApplication.getInstance());
        }
        if (callback != null) {
            callback.onBefore();
        }

        query += "&timestamp=" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + "&versioncode="
                + CommonUtils.getVersionName(YddwApplication.getAppContext()) + "&imei="
                + CommonUtils.getDeviceId(YddwApplication.getAppContext()) + "&requestrandom="
                + generateRequestRandom();
        String newUrl = baseUrl + DesCipher.getInstance().encrypt(query).replace("+", "%2B");
        UploadRequest request = new UploadRequest(newUrl, params,
                apiName, files);
        RetrofitClient.getApi().post(request.headers, request.url, request.body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        if (callback != null) {
                            try {
                                callback.onSuccess(response);
                                callback.onAfter();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                                callback.onAfter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                            callback.onAfter();
                        }
                    }
                });
    }

    /**
     * Rewrites url through encryptUrl, then issues a GET with a ckuid header on RetrofitClient's
     * shared OkHttpClient. FileDownloadCallback saves the body under the given file's directory
     * and name. Progress goes to inProgress and completion to onSuccess; there are no onBefore or
     * onAfter calls on this path.
     */
    public static void downloadFile(String url, File file, final StringCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        url = encryptUrl(url);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));

        Request request = requestBuilder.build();
        Call call = RetrofitClient.getClient().newCall(request);
        call.enqueue(new FileDownloadCallback(file.getParent(), file.getName()) {
            @Override
            protected void onProgress(float progress, long total) {
                if (callback != null) {
                    callback.inProgress(progress, total);
                }
            }

            @Override
            protected void onSuccess(String apiName) throws JSONException {
                if (callback != null) {
                    callback.onSuccess(apiName);
                }
            }

            @Override
            protected void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Uses substring matching, so a marker anywhere in the query counts. For example,
     * "cmd=xgxlogin&x=1" matches. "xgxonekeylogin" does not contain "xgxlogin", so it needs its
     * own check.
     */
    private static boolean isXgxRequest(String query) {
        if (query == null) {
            return false;
        }
        if (query.contains("xgxvcode")) {
            return true;
        }
        if (query.contains("xgxlogin")) {
            return true;
        }
        if (query.contains("xgxonekeylogin")) {
            return true;
        }

        return false;
    }

    /**
     * Builds the same encrypted query as postEncrypted but sends it as a GET and streams the
     * response to file. The session check is skipped only for xgx login-type queries, not for
     * login or SMS base URLs.
     */
    public static void downloadWithParams(String baseUrl, String query, File file,
                                          final StringCallback callback) {
        if (!isXgxRequest(query) && isSessionExpired()) {
            redirectToLogin();
            return;
        }

        query += "&timestamp=" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + "&versioncode="
                + CommonUtils.getVersionName(YddwApplication.getAppContext()) + "&imei="
                + CommonUtils.getDeviceId(YddwApplication.getAppContext()) + "&requestrandom="
                + generateRequestRandom();
        String newUrl = baseUrl + DesCipher.getInstance().encrypt(query).replace("+", "%2B");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(newUrl);
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));

        Request request = requestBuilder.build();
        // Uses RetrofitClient's shared client, so its timeouts and interceptors apply, unlike
        // getRaw, which builds its own client.
        Call call = RetrofitClient.getClient().newCall(request);
        call.enqueue(new FileDownloadCallback(file.getParent(), file.getName()) {
            @Override
            protected void onProgress(float progress, long total) {
                if (callback != null) {
                    callback.inProgress(progress, total);
                }
            }

            @Override
            protected void onSuccess(String apiName) throws JSONException {
                if (callback != null) {
                    callback.onSuccess(apiName);
                }
            }

            @Override
            protected void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Appends only requestrandom, with no timestamp, version or device id, then encrypts the query
     * and sends it through getRaw. The reply is expected to be JSON whose "param" field holds the
     * encrypted payload. That field is decrypted and delivered to onSuccess on the main thread,
     * and every failure reaches onFailure on the main thread. onBefore and onAfter are never
     * called.
     */
    public static void getEncryptedJson(String baseUrl, String query,
                                 final StringCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        query += "&requestrandom=" + generateRequestRandom();
        String newUrl = baseUrl + DesCipher.getInstance().encrypt(query).replace("+", "%2B");
        getRaw(newUrl, new ResponseCallback() {
            // Bound to the main looper, so posted Runnables run on the UI thread rather than on
            // OkHttp's callback thread.
            private Handler handler = new Handler(YddwApplication.getAppContext().getMainLooper());

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    try {
                        // ResponseBody.string() reads the whole body and closes it. It can be
                        // called only once per response.
                        String decrypted = response.body().string();
                        JSONObject responseJson = new JSONObject(decrypted);
                        // A reply without a "param" field does not throw here, because optString
                        // returns an empty string for a missing key.
                        decrypted = DesCipher.getInstance().decrypt(responseJson.optString("param"));
                        final String result = decrypted;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A JSONException from the caller's own onSuccess is reported
                                    // through onFailure.
                                    callback.onSuccess(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        // This catch covers body reading, JSON parsing and decryption. The
                        // exception is declared final so the posted Runnable can capture it.
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final Throwable t) {
                if (callback != null) {
                    //以下操作会发生在okhttp的线程中，更改UI会导致崩溃
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(t);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a GET with a fresh OkHttpClient limited to 30,000 ms for connect and read. The request
     * carries the stored token as Authorization and the ckuid header. Login and SMS URLs skip the
     * session check. Both callbacks fire on OkHttp's thread, and a failure is also logged after
     * the callback.
     */
    public static void getRaw(String url, final ResponseCallback callback) {
        if (!isCommonUrl(url) && isSessionExpired()) {
            redirectToLogin();
            return;
        }

        EncryptedPreferences prefs = new EncryptedPreferences(YddwApplication.getAppContext());
        // A new client is built for each call, so these timeouts never change the shared
        // RetrofitClient client.
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);

        String token;
        //根据项目类型选择授权令牌
        if ("1".equals(prefs.getString(CommonUtils.projectTypeKey))) {
            token = prefs.getString(CommonUtils.tokenKey);
        } else {
            token = prefs.getString(CommonUtils.tokenKey);
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Authorization", token);
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        Request request = requestBuilder.build();
        Call call = builder.build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * Sends params plus requestrandom as a form-encoded POST with ckuid and Authorization headers.
     * It uses a default OkHttpClient with no custom timeouts. A null params becomes an empty map;
     * otherwise the caller's map gains requestrandom.
     */
    public static void postRaw(String baseUrl, Map<String, String> params,
                        final ResponseCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }

        params.put("requestrandom", generateRequestRandom());
        EncryptedPreferences prefs = new EncryptedPreferences(YddwApplication.getAppContext());
        String token = prefs.getString(CommonUtils.tokenKey);
        OkHttpClient client = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBuilder.add(key, params.get(key));
        }
        FormBody postBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(baseUrl);
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        requestBuilder.addHeader("Authorization", token);
        requestBuilder.post(postBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * Follows the same flow as uploadImageRaw: a fresh client with 30-second timeouts, a multipart
     * form-data body with the file as image/png under apiName, and the stored token as
     * Authorization. The ResponseCallback is invoked on OkHttp's thread.
     */
    public static void uploadImage(String url, String apiName, File file,
                                   Map<String, String> params,
                                   final ResponseCallback callback) {
        if (isSessionExpired()) {
            redirectToLogin();
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("requestrandom", generateRequestRandom());

        System.setProperty("http.keepAlive", "false");
        EncryptedPreferences prefs = new EncryptedPreferences(YddwApplication.getAppContext());
        String cookies = prefs.getString(CommonUtils.tokenKey);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        MediaType pngType = MediaType.parse("image/png");

        RequestBody requestFile = RequestBody.create(pngType, file);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (String key : params.keySet()) {
            multipartBuilder.addFormDataPart(key, params.get(key));
        }
        multipartBuilder.build();
        MultipartBody.Part.createFormData(apiName, file.getName(),
                requestFile);
        multipartBuilder.setType(MultipartBody.FORM);
        // The file part is added after all params, so it is the last part of the multipart body.
        multipartBuilder.addFormDataPart(apiName, file.getName(), requestFile);

        MultipartBody body = multipartBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Authorization", cookies);
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * Joins the current time in milliseconds with a Math.random() double. For example, time 1000
     * and random 0.25 give "1000.0.25". The time part orders values, and the random part tells
     * apart calls made in the same millisecond.
     */
    public static String generateRequestRandom() {
        return System.currentTimeMillis() + "." + Math.random();
    }
}
