package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SubmitApi {
    void submitReport(String cmd, String usercode, String id, String taskid, String people, String month, String step, String businessid, String tableid, String result, String reason, StringCallback callback);
}
