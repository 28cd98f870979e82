/*
 * Fetches a URL with ApiRequest.getRaw after appending requestrandom, using '&' when the URL
 * already holds '?' and '?' otherwise, so /a becomes /a?requestrandom=R.
 */
package app.api.request;

import app.callback.DeviceListener;

import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class UrlRandomRequest implements DeviceListener {

    @Override
    public void fetchUrl(String url, ResponseCallback callback) {
        String randomNum = ApiRequest.generateRequestRandom();
        String resultUrl = url.contains("?") ? (url + "&requestrandom=" + randomNum)
                : (url + "?requestrandom=" + randomNum);
        ApiRequest.getRaw(resultUrl, callback);
    }
}
