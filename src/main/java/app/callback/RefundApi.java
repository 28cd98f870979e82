package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RefundApi {
    /**
     * id sits between userCode and businessType. All are Strings, so misordering still compiles.
     */
    void loadResourceChange(String cmd, String userCode, String id, String businessType, StringCallback callback);
}
