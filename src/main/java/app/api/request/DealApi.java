package app.api.request;

import app.callback.PhotoSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DealApi implements PhotoSubmitter {
    @Override
    public void loadQuality(String usercode, String id, StringCallback callback) {
        // This posts only usercode and id, to the quality view URL.
        ApiRequest.postEncrypted(CommonUtils.qualityViewUrl, "usercode=" + usercode
                + "&id=" + id, callback);
    }

    @Override
    public void replyQuality(String userCode, String id, String dealRemark, String dealResult, String receipts, StringCallback callback) {
        // This posts to the quality reply URL. After usercode come the keys id,
        // dealRemark, dealResult and ahQualityReceiptVos.
        ApiRequest.postEncrypted(CommonUtils.qualityReplyUrl, "usercode=" + userCode
                + "&id=" + id
                + "&dealRemark=" + dealRemark
                + "&dealResult=" + dealResult
                + "&ahQualityReceiptVos=" + receipts, callback);
    }
}
