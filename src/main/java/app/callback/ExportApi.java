/*
 * Starts with usercode rather than cmd: regionId, month, businessType, then a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ExportApi {
    void loadUnitScale(String usercode, String regionId, String month, String businessType, StringCallback callback);
}
