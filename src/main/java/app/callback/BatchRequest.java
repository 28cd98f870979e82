package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Two loads and one save; every result comes back through the StringCallback.
 */
public interface BatchRequest {
    void loadBasic(String cmd, String userCode, String prestartdate, String endcate, String prestcate,
                   StringCallback callback);

    /**
     * Paging values travel as strings, not ints.
     */
    void loadDetailed(String cmd, String userCode, String filters, String prestartdate, String enddate,
                      String eCommit, String paged, String page, StringCallback callback);

    void saveBasic(String cmd, String userCode, String leakage, String curtailLoad, String insufficientpower,
                   StringCallback callback);
}
