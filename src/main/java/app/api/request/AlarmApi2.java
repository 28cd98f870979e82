package app.api.request;

import app.callback.CheckSaveCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * saveBatchDetail posts to TASK_LIST_URL. Both batch calls post to TROUBLE_ORDER_URL.
 */
public class AlarmApi2 implements CheckSaveCallback {
    @Override
    public void saveBatchDetail(String cmd, String userCode, String page, String pagesize,
                                String level, String type, String keyword, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&type=" + level
                + "&key=" + type
                + "&tasktype=" + keyword;
        ApiRequest.postEncrypted(CommonUtils.TASK_LIST_URL, data, callback);
    }

    @Override
    public void submitBatch(String cmd, String userCode, String page, String pagesize,
                                  String alarmId, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&alarmid=" + page
                + "&page=" + pagesize
                + "&pagesize=" + alarmId;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    /**
     * saveBatch identifies the record with the key "id" and adds paging.
     */
    @Override
    public void saveBatch(String cmd, String userCode, String alarmId,
                          String page, String pagesize, StringCallback callback) {
        // Page and pagesize are strings sent unchanged, so the caller supplies valid numbers.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&id=" + alarmId
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }
}
