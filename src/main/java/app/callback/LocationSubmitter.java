package app.callback;

import com.belnolio.common.http.StringCallback;

public interface LocationSubmitter {

    /**
     * page and status are ints here, while the other overload takes only strings.
     */
    void submit(String cityKey, String orgCode, int page, int status, StringCallback callback);

    void submit(String appType, String orgCode, String displayDept, String businessCode, String visitId, String jsr, String mobile, String queryInfo, StringCallback callback);
}
