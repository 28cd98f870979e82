package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageRemote {
    void loadResource(String cmd, String userCode, StringCallback stringCallback);

    /**
     * Eight positional Strings; the compiler does not check their order.
     */
    void searchResources(String cmd, String userCode, String keyword, String resType, String regionId, String orderFrequency, String pageSize, String page, StringCallback stringCallback);

    void loadResourceInfo(String cmd, String userCode, StringCallback stringCallback);
}
