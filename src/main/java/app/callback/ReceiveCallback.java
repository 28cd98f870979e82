/*
 * Declares three URL fetches, for records, spec models and material names, each answered through a
 * ResponseCallback.
 */
package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface ReceiveCallback {

    void fetchRecords(String url, ResponseCallback callback);

    void fetchSpecModels(String url, ResponseCallback callback);

    void fetchMaterialNames(String url, ResponseCallback callback);
}
