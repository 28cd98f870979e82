package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DealResultRemote {
    void submitDeal(String usercode, String id, String pid, String taskid, String dealresult, String dealman, String dealdate, String remark, String dealstep, String processname, StringCallback callback);
}
