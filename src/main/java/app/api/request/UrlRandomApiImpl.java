/*
 * Implements LocationApi by appending a requestrandom parameter to a URL and fetching the result
 * with ApiRequest.getRaw.
 */
package app.api.request;

import app.callback.LocationApi;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class UrlRandomApiImpl implements LocationApi {
    @Override
    public void fetchUrl(String url, ResponseCallback callback) {
        String finalUrl;
        // Example: p?x=1 gets &requestrandom= appended, while p gets ?requestrandom=. A null url
        // throws NullPointerException at contains.
        if (url.contains("?")) {
            finalUrl = url + "&requestrandom=" + ApiRequest.generateRequestRandom();
        } else {
            finalUrl = url + "?requestrandom=" + ApiRequest.generateRequestRandom();
        }

        ApiRequest.getRaw(finalUrl, callback);
    }
}
