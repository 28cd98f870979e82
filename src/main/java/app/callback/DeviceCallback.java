/*
 * Request contract that loads assessment history by business type, dimension, month and org, and
 * answers through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceCallback {
    void loadAssessHistory(String usercode, String businessType, String dimension, String month, String orgId, StringCallback callback);
}
