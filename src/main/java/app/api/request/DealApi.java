package app.api.request;

import app.callback.PhotoSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DealApi implements PhotoSubmitter {
    @Override
    public void submit(String usercode, String id, StringCallback callback) {
        // The short overload posts only usercode and id, to the quality view URL.
        ApiRequest.postEncrypted(CommonUtils.qualityViewUrl, "usercode=" + usercode
                + "&id=" + id, callback);
    }

    @Override
    public void submit(String userCode, String historyAdvise, String upSPareIds, String upSpareNums, String upSpareGoodinfoTypeNames, StringCallback callback) {
        // The long overload posts to the quality reply URL. After usercode come the keys id,
        // dealRemark, dealResult and ahQualityReceiptVos.
        ApiRequest.postEncrypted(CommonUtils.qualityReplyUrl, "usercode=" + userCode
                + "&id=" + historyAdvise
                + "&dealRemark=" + upSPareIds
                + "&dealResult=" + upSpareNums
                + "&ahQualityReceiptVos=" + upSpareGoodinfoTypeNames, callback);
    }
}
