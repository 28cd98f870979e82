/*
 * Remote task contract. The two queries take only cmd, the user code and a StringCallback.
 * submitOrgTask also carries the task fields, including a rationItemsJson string.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DangerEditRemote {
    void queryTaskByUser(String cmd, String usercode, StringCallback stringCallback);

    /**
     * Nine positional Strings; swapping title and deadline still compiles.
     */
    void submitOrgTask(String cmd, String usercode, String businesstype, String orgId, String title, String deadline, String remark, String requiredDesc, String rationItemsJson, StringCallback stringCallback);

    void queryTaskList(String cmd, String usercode, StringCallback stringCallback);
}
