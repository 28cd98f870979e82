package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.StorageBean;

/**
 * The two methods share only taskId and the trailing callback.
 */
public interface StorageSubmitter {

    void submit(String sysUserId, String sysOrgCode, String month, String taskType, String taskId, StringCallback callback);

    /**
     * The only method here that takes a StorageBean; it is passed next to the date range strings.
     */
    void submitWithStorage(String managerId, String userId, String date, String startDate, String endDate, String taskId, StorageBean storage, StringCallback callback);
}
