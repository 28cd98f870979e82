package app.api.request;

import app.callback.PhotoCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * Forwards one change record as an encrypted POST to resourceChangeUrl.
 */
public class TaskChangeApi implements PhotoCallback {
    @Override
    public void onResult(String cmd, String usercode, String id, String orderId, String orderPerson, String changeContent, String changeMsg, String fileId, StringCallback callback) {
        // Keys differ from parameter names: orderId is sent as taskid, orderPerson as dwid,
        // changeContent as changeid, changeMsg as changetype, fileId as businesstype.
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl,
                "cmd="+cmd+"&usercode="+usercode+"&id="+id+"&"+"taskid="+orderId+"&dwid="+orderPerson+"&changeid="+changeContent+"&changetype="+changeMsg+"&businesstype="+fileId,
                callback);
    }
}
