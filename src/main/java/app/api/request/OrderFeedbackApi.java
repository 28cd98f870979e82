/*
 * Works on meter orders through one URL. loadOrderTasks reads the tasks of an order resource item.
 * deletePhoto sends a property and a fileid. finishTask reports a task with its time, reply text
 * and location. Each call posts cmd, usercode and orderid first, so cmd is what separates the
 * actions.
 */
package app.api.request;

import app.callback.ExportCallback2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderFeedbackApi implements ExportCallback2 {
    @Override
    public void loadOrderTasks(String cmd, String usercode, String orderid, String resid, String itemid, StringCallback callback) {
        // OrderResourceApi.loadOrderTasks posts the same keys in the same order.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&orderid=" + orderid
                + "&resid=" + resid
                + "&itemid=" + itemid, callback);
    }

    @Override
    public void deletePhoto(String cmd, String usercode, String orderid, String property, String fileid, StringCallback callback) {
        // Same URL as loadOrderTasks, but property and fileid are sent in place of resid and itemid.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&orderid=" + orderid
                + "&property=" + property
                + "&fileid=" + fileid, callback);
    }

    @Override
    public void finishTask(String cmd, String usercode, String orderid, String resid, String taskid, String itemid, String realtime, String replyContents, String lon, String lat, String address, StringCallback callback) {
        // lon, lat and address are strings appended as given. replyContents keeps its camel-case
        // key.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&orderid=" + orderid
                + "&resid=" + resid
                + "&taskid=" + taskid
                + "&itemid=" + itemid
                + "&realtime=" + realtime
                + "&replyContents=" + replyContents
                + "&lon=" + lon
                + "&lat=" + lat
                + "&address=" + address, callback);
    }
}
