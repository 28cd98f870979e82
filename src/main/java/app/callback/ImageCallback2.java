/*
 * Request contract that loads paged fly-check resources filtered by task, resource id and resource
 * type; pageSize comes before page in its arguments.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageCallback2 {
    void loadFlyCheckResources(String cmd, String userCode, String taskType, String resId, String resType, String pageSize, String page, StringCallback callback);
}
