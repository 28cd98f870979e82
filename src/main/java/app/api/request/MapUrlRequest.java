/*
 * Sends raw requests in two ways: postRaw with a parameter map, or getRaw with a URL that first
 * gets a requestrandom query parameter appended.
 */
package app.api.request;

import app.callback.RequestSender;

import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

import java.util.Map;

public class MapUrlRequest implements RequestSender {

    @Override
    public void postRequestWithParams(String url, Map<String, String> params, ResponseCallback callback) {
        ApiRequest.postRaw(url, params, callback);
    }

    @Override
    public void postRequest(String requestUrl, ResponseCallback callback) {
        String randomNum = ApiRequest.generateRequestRandom();
        // A '?' already in the URL means a query exists, so the pair is joined with '&'; otherwise
        // '?' starts the query, and /list becomes /list?requestrandom=R.
        String finalUrl = requestUrl.contains("?") ? (requestUrl + "&requestrandom=" + randomNum)
                : (requestUrl + "?requestrandom=" + randomNum);
        ApiRequest.getRaw(finalUrl, callback);
    }
}
