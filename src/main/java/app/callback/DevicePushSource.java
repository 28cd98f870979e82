package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DevicePushSource {
    /**
     * Token comes first, then the check item, the result and the image info, all as strings.
     */
    void pushDevice(String token, String checkItem, String checkResult, String imageInfo, StringCallback cb);
}
