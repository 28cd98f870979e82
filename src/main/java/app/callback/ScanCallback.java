package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ScanCallback {
    void loadAntennaTask(String cmd, String usercode, String taskId, StringCallback callback);

    /**
     * Same as loadAntennaTask, with a remark argument added before the callback.
     */
    void submitAntennaTaskRemark(String cmd, String usercode, String taskId, String remark, StringCallback callback);
}
