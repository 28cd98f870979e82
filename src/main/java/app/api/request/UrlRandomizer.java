/*
 * Fetches records, spec models and material names from URLs the caller supplies. All three methods
 * run the same steps: append a generateRequestRandom value as requestrandom, then call
 * ApiRequest.getRaw with the callback.
 */
package app.api.request;

import app.callback.ReceiveCallback;

import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class UrlRandomizer implements ReceiveCallback {

    @Override
    public void fetchRecords(String processUrl, ResponseCallback callback) {
        String randomStr = ApiRequest.generateRequestRandom();
        // The '?' test decides the separator: /p?x=1 becomes /p?x=1&requestrandom=R, and /p
        // becomes /p?requestrandom=R. Despite its name, specialParam holds the whole URL, not one
        // parameter.
        String specialParam = processUrl.contains("?") ? (processUrl + "&requestrandom=" + randomStr)
                : (processUrl + "?requestrandom=" + randomStr);
        ApiRequest.getRaw(specialParam, callback);
    }

    @Override
    public void fetchSpecModels(String processUrl, ResponseCallback callback) {
        String randomStr = ApiRequest.generateRequestRandom();
        String specialParam = processUrl.contains("?") ? (processUrl + "&requestrandom=" + randomStr)
                : (processUrl + "?requestrandom=" + randomStr);
        ApiRequest.getRaw(specialParam, callback);
    }

    @Override
    public void fetchMaterialNames(String processUrl, ResponseCallback callback) {
        String randomStr = ApiRequest.generateRequestRandom();
        String specialParam = processUrl.contains("?") ? (processUrl + "&requestrandom=" + randomStr)
                : (processUrl + "?requestrandom=" + randomStr);
        ApiRequest.getRaw(specialParam, callback);
    }
}
