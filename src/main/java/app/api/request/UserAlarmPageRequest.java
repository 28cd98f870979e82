/*
 * Loads a paged accident to-do list and looks up fault records by alarm or by id. Each method
 * builds a parameter string and posts it through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.ImageUploadCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class UserAlarmPageRequest implements ImageUploadCallback {

    @Override
    public void loadAccidentToDoList(String usercode, String page, String pagesize, StringCallback callback) {
        // The to-do list request has no cmd and starts with usercode, e.g.
        // usercode=U&page=1&pagesize=20, posted to accidentToDoListUrl.
        String params = "usercode=" + usercode +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.accidentToDoListUrl, params, callback);
    }

    @Override
    public void queryFaultsByAlarm(String cmd, String usercode, String alarmid, String page, String pagesize, StringCallback callback) {
        // Keyed by alarmid. queryFaultsById sends the same shape keyed by id. Both post to
        // wlbFaultUrl.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&alarmid=" + alarmid +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, callback);
    }

    @Override
    public void queryFaultsById(String cmd, String usercode, String id,
                                  String page, String pagesize, StringCallback callback) {
        // This is the same string and URL as in TaskAlarmRequest and TaskTypeAlarmRequest, so a
        // change to the fault query shape needs matching edits there.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, callback);
    }
}
