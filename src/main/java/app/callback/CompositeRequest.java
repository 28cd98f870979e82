package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Each load repeats the previous one's parameters and appends more, so buildType, orderreverse and
 * orderby always come first, in that order.
 */
public interface CompositeRequest {
    void loadSummary(String cmd, String userCode, String buildType, String orderreverse, String orderby,
                     StringCallback callback);

    void loadSummaryDetail(String cmd, String userCode, String buildType, String orderreverse, String orderby,
                           String historyCcd, StringCallback callback);

    void loadFullSummary(String cmd, String userCode, String buildType, String orderreverse, String orderby,
                         String historyCcd, String closeaccountfinished, String finishnum, String statistic, StringCallback callback);
}
