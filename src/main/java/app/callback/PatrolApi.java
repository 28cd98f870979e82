package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PatrolApi {
    void fetchPlanLines(String cmd, String userCode, String planId, String type, String filters, String keyword, String descend, String sortColumns, String pageSize, String page, StringCallback callback);
}
