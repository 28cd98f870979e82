/*
 * Records and looks up network classifications. submitNetClassification posts three levels of
 * class id and name, with a remark, to expertsListUrl. queryNetClassByType asks expertsRecordUrl
 * for the classes of one business type.
 */
package app.api.request;

import app.callback.NetClassificationContract;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class NetClassificationApi implements NetClassificationContract {
    @Override
    public void submitNetClassification(String cmd, String type, String oneNetClassId, String oneNetClassName, String twoNetClassId, String twoNetClassName, String thirdNetClassId, String thirdNetClassName, String remark, String usercode, StringCallback callback) {
        // Keys are lower case. remark is sent as problemDescribe, and usercode comes last instead
        // of second.
        ApiRequest.postEncrypted(CommonUtils.expertsListUrl, "cmd=" + cmd
                + "&type=" + type
                + "&onenetclassid=" + oneNetClassId
                + "&onenetclassname=" + oneNetClassName
                + "&twonetclassid=" + twoNetClassId
                + "&twonetclassname=" + twoNetClassName
                + "&thirdnetclassid=" + thirdNetClassId
                + "&thirdnetclassname=" + thirdNetClassName
                + "&problemDescribe=" + remark
                + "&usercode=" + usercode, callback);
    }

    @Override
    public void queryNetClassByType(String cmd, String usercode, String businessType, StringCallback callback) {
        // businessType goes out under the lower-case key businesstype.
        ApiRequest.postEncrypted(CommonUtils.expertsRecordUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&businesstype=" + businessType, callback);
    }
}
