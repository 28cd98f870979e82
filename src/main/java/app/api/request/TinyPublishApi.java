/*
 * Supports publishing an innovation: loading audit data and innovation types, then submitting the
 * filled-in form held in a LocalTinyPublishObj.Value. Each step is a separate encrypted POST to
 * its own CommonUtils URL, with the reply passed to the callback.
 */
package app.api.request;

import app.callback.PublishApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalTinyPublishObj;

public class TinyPublishApi implements PublishApi {
    /**
     * Only cmd and usercode are sent. loadInnovationTypes builds the same body but posts it to
     * businessUrl.
     */
    @Override
    public void loadInnovationAudit(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.auditUrl,
                "cmd=" + cmd + "&usercode=" + usercode,
                callback);
    }

    @Override
    public void loadInnovationTypes(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.businessUrl,
                "cmd=" + cmd + "&usercode=" + usercode,
                callback);
    }

    /**
     * adressname and companyname each appear twice: first with usercode, then with value.regionid
     * and value.contractorid. The key contactnanme is spelled as shown. value.filePaths goes last
     * as fileId, with no trailing &. A null value throws NullPointerException on the first field
     * read.
     */
    @Override
    public void submitInnovation(String cmd, String usercode, LocalTinyPublishObj.Value value, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.innovationSubmitUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&" +
                        "innovationtype=" + value.codevalue + "&" +
                        "innovationname=" + value.edit_title_str + "&" +
                        "keyWords=" + value.key_words_str + "&" +
                        "adressname=" + usercode + "&" +
                        "companyname=" + usercode + "&" +
                        "contactnanme=" + value.contactnanme_str + "&" +
                        "contactphone=" + value.contactphone_str + "&" +
                        "innovationdescribe=" + value.edit_evaluation_str + "&" +
                        "innovationresult=" + value.edit_results_str + "&" +
                        "adressname=" + value.regionid + "&" +
                        "companyname=" + value.contractorid + "&" +
                        "audit=" + value.auditid + "&" +  //审批人员id
                        "fileId=" + value.filePaths,
                callback);
    }
}
