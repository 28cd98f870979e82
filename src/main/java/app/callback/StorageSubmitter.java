package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.StorageBean;

/**
 * The two methods share cmd, usercode, the paging values and the trailing callback.
 */
public interface StorageSubmitter {

    void loadPlanItems(String cmd, String usercode, String planid, String page, String pagesize, StringCallback callback);

    /**
     * The only method here that takes a StorageBean; it is passed after the state string.
     */
    void loadPatrolPlans(String cmd, String usercode, String contractorid, String page, String pagesize, String state, StorageBean storageBean, StringCallback callback);
}
