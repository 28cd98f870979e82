/*
 * Issues requests through ApiRequest.getRaw after adding a requestrandom value to the URL.
 * downloadFile and fetchFileStream do exactly the same thing.
 */
package app.api.request;

import app.callback.ReplyCallback;

import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class RandomQueryRequester implements ReplyCallback {

    @Override
    public void downloadFile(String url, ResponseCallback callback) {
        String random = ApiRequest.generateRequestRandom();
        // If the URL already has '?', the value is added with '&', so /f?id=7 becomes
        // /f?id=7&requestrandom=R. A null url throws NullPointerException at contains.
        String finalUrl = url.contains("?") ? (url + "&requestrandom=" + random)
                : (url + "?requestrandom=" + random);
        ApiRequest.getRaw(finalUrl, callback);
    }

    @Override
    public void fetchFileStream(String url, ResponseCallback callback) {
        String random = ApiRequest.generateRequestRandom();
        String finalUrl = url.contains("?") ? (url + "&requestrandom=" + random)
                : (url + "?requestrandom=" + random);
        ApiRequest.getRaw(finalUrl, callback);
    }
}
