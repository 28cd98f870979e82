package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

/**
 * Four submit overloads are told apart only by argument count, because every value is a String.
 */
public interface BulkSubmitter {
    /**
     * The only method here that takes a java.io.File instead of strings.
     */
    void uploadFile(String userId, File uploadFile, StringCallback callback);

    void submit(String sysUserId, String deviceId, String type, StringCallback callback);

    void submit(String sysUserId, String orgCode, String versionKey, String regionCode, StringCallback callback);

    void submit(String sysUserId, String deviceId, String version, String type, String startTime, String endTime, String preloadState, String taskId, StringCallback callback);

    /**
     * posX and posY pass as strings; adding another ten-string overload would not compile.
     */
    void submit(String sysUserId, String username, String orgCode, String queryInfo, String deviceId, String deviceName, String taskId, String type, String posX, String posY, StringCallback callback);
}
