/*
 * Contract for loading a fault by alarm id, answered through a StringCallback. RegionPresenter
 * uses it as its model type.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SimpleRequest {
    void loadFault(String cmd, String userCode, String alarmId, StringCallback callback);
}
