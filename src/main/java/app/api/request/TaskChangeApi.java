/*
 * Submits one resource change record for a task to resourceChangeUrl, the same URL
 * KeywordSearchApi posts its search to.
 */
package app.api.request;

import app.callback.PhotoCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskChangeApi implements PhotoCallback {
    /**
     * The split &"+"taskid= joins to &taskid=, so the body reads cmd=C&usercode=U&id=I&taskid=T,
     * followed by dwid, changeid, changetype and businesstype.
     */
    @Override
    public void submitResourceChange(String cmd, String usercode, String id, String taskId, String dwId, String changeId, String changeType, String businessType, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl,
                "cmd="+cmd+"&usercode="+usercode+"&id="+id+"&"+"taskid="+taskId+"&dwid="+dwId+"&changeid="+changeId+"&changetype="+changeType+"&businesstype="+businessType,
                callback);
    }
}
