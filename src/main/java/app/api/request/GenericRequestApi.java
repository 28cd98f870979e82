package app.api.request;

import app.callback.GroupApi;

import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

import java.util.Map;

public class GenericRequestApi implements GroupApi {
    @Override
    public void getImage(String url, ResponseCallback responseCallback) {
        // getImage and getFile issue the same plain GET; only the caller's url tells them
        // apart.
        ApiRequest.getRaw(url, responseCallback);
    }

    @Override
    public void getFile(String url, ResponseCallback responseCallback) {
        ApiRequest.getRaw(url, responseCallback);
    }

    @Override
    public void postForm(String url, Map<String, String> params, ResponseCallback responseCallback) {
        // This posts params as a map through postRaw, not as an encrypted string body.
        ApiRequest.postRaw(url, params,responseCallback);
    }
}
