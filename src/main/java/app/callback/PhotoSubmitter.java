package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoSubmitter {
    void loadQuality(String usercode, String id, StringCallback callback);

    /**
     * Replies to a quality order with the deal remark, result and receipts.
     */
    void replyQuality(String userCode, String id, String dealRemark, String dealResult, String receipts, StringCallback callback);
}
