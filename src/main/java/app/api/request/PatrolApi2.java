/*
 * Sends five encrypted posts. Three go to the work-order URL and carry id, taskcode, pid and step,
 * plus either a remark and result, sign fields, or a submit flag. Two are paged list calls to the
 * user-service URL. Each call only builds a key=value string and hands it, with the callback, to
 * ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.RecordSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PatrolApi2 implements RecordSource {

    @Override
    public void submitRecordWithVideo(String cmd, String usercode, String id, String taskcode, String pid,
                                      String step,
                                      String remark,
                                      String result,
                                      String approvercode,
                                      StringCallback callback) {
        // Only text fields are sent; no file or media data is part of this request.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&taskcode=" + taskcode +
                "&pid=" + pid + "&step=" + step + "&remark=" + remark + "&result=" + result +
                "&approvercode=" + approvercode;
        ApiRequest.postEncrypted(CommonUtils.workorderUrl, params, callback);
    }

    @Override
    public void deleteRecordWithMedia(String cmd, String usercode, String id, String taskcode, String pid, String step,
                                      String signflag,
                                      String signdetail,
                                      String patrolgroupcode,
                                      StringCallback callback) {
        // signflag, signdetail and patrolgroupcode take the place of the remark and result keys
        // used by the other work-order calls.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&taskcode=" + taskcode
                + "&pid=" + pid + "&step=" + step + "&signflag=" + signflag
                + "&signdetail=" + signdetail + "&patrolgroupcode=" + patrolgroupcode;
        ApiRequest.postEncrypted(CommonUtils.workorderUrl, params, callback);
    }

    @Override
    public void submitRecordWithPhotos(String cmd, String usercode, String id, String taskcode, String pid,
                                       String step, String isSubmit,
                                       String remark,
                                       StringCallback stringCallback) {
        // isSubmit is sent under the lower-case key issubmit, and no photo data is added to the
        // string.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&taskcode=" + taskcode
                + "&pid=" + pid + "&step=" + step + "&issubmit=" + isSubmit
                + "&remark=" + remark;
        ApiRequest.postEncrypted(CommonUtils.workorderUrl, params, stringCallback);
    }

    @Override
    public void deleteRecord(String cmd, String usercode,
                             String page,
                             String isCurrentStep,
                             String code,
                             StringCallback callback) {
        // 每页条数固定为 10
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page
                + "&pagesize=10" + "&username=";
        // username is always sent with an empty value, and this post goes to the user-service URL
        // rather than the work-order URL.
        ApiRequest.postEncrypted(CommonUtils.userServiceUrl, params, callback);
    }

    @Override
    public void submitRecord(String cmd, String usercode, String page, String pagesize,
                             String name, StringCallback stringCallback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page
                + "&pagesize=" + pagesize + "&patrolgroupname=";
        // Unlike the call above, this one uses the caller's pagesize, and patrolgroupname is
        // always sent empty.
        ApiRequest.postEncrypted(CommonUtils.userServiceUrl, params, stringCallback);
    }
}
