/*
 * Looks up tasks at the meter order URL in one of two ways: by title, code, business type and a
 * creation date range, or by an id together with a task id.
 */
package app.api.request;

import app.callback.DangerSubmitRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * 任务标题查询
 */
public class TaskQueryApi implements DangerSubmitRemote {
    /**
     * Keys mix cases: taskCode, createDateMin and createDateMax are camel case, while businesstype
     * is lower case.
     */
    @Override
    public void queryTaskTitle(String cmd, String usercode, String title, String taskCode, String businesstype, String createDateMin, String createDateMax, StringCallback callback) {
        // createDateMin and createDateMax bound the creation date.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&title=" + title
                + "&taskCode=" + taskCode
                + "&businesstype=" + businesstype
                + "&createDateMin=" + createDateMin
                + "&createDateMax=" + createDateMax, callback);
    }

    /**
     * Only cmd and usercode are shared with queryTaskTitle.
     */
    @Override
    public void queryTaskById(String cmd, String usercode, String id, String taskId, StringCallback callback) {
        // id is sent under the key id, and taskId under the key taskid.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id
                + "&taskid=" + taskId, callback);
    }
}
