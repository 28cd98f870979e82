package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DangerEditRemote {
    void queryTaskByUser(String zt, String tzbh, StringCallback stringCallback);

    /**
     * Nine positional Strings; swapping longitude and latitude still compiles.
     */
    void submitOrgTask(String longitude, String latitude, String area, String clrid, String clrmc, String reason, String remark, String querenyc, String t, StringCallback stringCallback);

    void queryTaskList(String tzbz, String tzbh, StringCallback stringCallback);
}
