/*
 * Request contract with two loads and one save. Each takes cmd, userCode and orderId first and
 * answers through a StringCallback. PatrolPresenter2 uses it as its model type.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface BatchRequest {
    void loadBasic(String cmd, String userCode, String orderId, String resId, String itemId,
                   StringCallback callback);

    void loadDetailed(String cmd, String userCode, String orderId, String resId, String taskId,
                      String itemId, String realTime, String replyContents, StringCallback callback);

    void saveBasic(String cmd, String userCode, String orderId, String property, String fileId,
                   StringCallback callback);
}
