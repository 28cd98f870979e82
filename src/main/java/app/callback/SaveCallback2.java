/*
 * Request contract to delete an order photo, load order tasks and finish a task, with each call
 * answering through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SaveCallback2 {
    void deletePhoto(String cmd, String userCode, String orderId, String property, String fileId, StringCallback callback);

    /**
     * Takes the same parameters as ExportCallback2's loadOrderTasks; finishTask here omits the
     * lon, lat and address that ExportCallback2's version sends.
     */
    void loadOrderTasks(String cmd, String userCode, String orderId, String resId, String itemId, StringCallback callback);

    /**
     * Eight Strings in a fixed order; swapped arguments still
     * compile.
     */
    void finishTask(String cmd, String userCode, String orderId, String resId, String taskId, String itemId, String realtime, String replyContents, StringCallback callback);
}
