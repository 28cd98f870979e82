package app.callback;

import com.belnolio.common.http.StringCallback;

public interface LoginApi {
    /**
     * cmd still comes first here, matching most other StringCallback APIs in this package.
     */
    void loadPatrolList(String cmd, String usercode, String page, String pagesize, StringCallback callback);
}
