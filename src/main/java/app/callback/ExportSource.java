package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ExportSource {
    /**
     * All values are passed as strings, id ahead of taskid.
     */
    void loadFeeBalanceTask(String cmd, String usercode, String id, String taskid, StringCallback cb);
}
