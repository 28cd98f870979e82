package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AttachmentSubmitter {
    /**
     * Three single-user methods take one string and a callback, and differ only by name.
     */
    void submit(String userId, StringCallback callback);

    /**
     * attas passes as one string alongside the other six values.
     */
    void submit(String sysUserId, String appFlag, String operType, String taskTypeCode, String taskId, String remark, String attas, StringCallback callback);

    void submitAlternate(String userId, StringCallback callback);

    void submitCancel(String sysUserId, StringCallback callback);
}
