/*
 * Declares submitting an item's location for an order and task, with lon passed before lat.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SubmitCallback {

    void submitItemLocation(String cmd, String usercode, String orderid, String taskid, String itemid, String resid, String lon, String lat, StringCallback callback);
}
