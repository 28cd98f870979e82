/*
 * Declares two electricity loads by id, one paged with page and pageSize strings and one unpaged,
 * both answered through StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ResultCallback {

    void loadElectricityPage(String cmd, String userCode, String id, String page, String pageSize, StringCallback callback);

    void loadElectricity(String cmd, String userCode, String id, StringCallback callback);
}
