package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Three request shapes that all start with cmd and userCode, each replying through its
 * StringCallback.
 */
public interface MultiRequest {
    void loadPlain(String cmd, String userCode, String prestartdate, StringCallback callback);

    void loadWithType(String cmd, String userCode, String filters, String enddate, StringCallback callback);

    void loadFiltered(String cmd, String userCode, String lng, String lat, String fileId, String sign,
                      StringCallback callback);
}
