/*
 * Request contract for order tasks: load them, finish one with a reply and a position, or delete a
 * photo, with each call answering through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ExportCallback2 {
    /**
     * Takes the same parameters as loadOrderTasks in SaveCallback2 and AttachCallback.
     */
    void loadOrderTasks(String cmd, String usercode, String orderid, String resid, String itemid, StringCallback callback);

    /**
     * Eleven Strings; the compiler does not check their order.
     */
    void finishTask(String cmd, String usercode, String orderid, String resid, String taskid, String itemid, String realtime, String replyContents, String lon, String lat, String address, StringCallback callback);

    /**
     * Identifies the photo by order id, property and file id, in that order.
     */
    void deletePhoto(String cmd, String usercode, String orderid, String property, String fileid, StringCallback callback);
}
