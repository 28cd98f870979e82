package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Every method takes consumer before token, unlike the sources that begin with token.
 */
public interface BatchSource {
    void submitBatchWithType(String consumer, String token, String userId, String hourSpan, String taskType, String houseNo, StringCallback cb);
    void submitBatch(String consumer, String token, String userId, String hourSpan, String distance, StringCallback cb);
    void submitBatchAgain(String consumer, String token, String userId, String recordTime, String objective, StringCallback cb);
}
