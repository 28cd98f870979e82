package app.callback;

import com.belnolio.common.http.StringCallback;

public interface InvoiceApi {
    void searchExpertScores(String cmd, String taskNumber, String userCode, StringCallback callback);
    /**
     * Scores an expert: the search fields plus dwNumber, expertNumber, expertScore and isResolved.
     */
    void submitExpertScore(String cmd, String taskNumber, String dwNumber, String expertNumber, String expertScore, String isResolved, String userCode, StringCallback callback);
}
