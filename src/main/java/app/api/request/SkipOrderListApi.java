/*
 * Loads a paged list of done orders and posts the paging parameters encrypted. A stored order type
 * picks the fiber or quality done-list URL.
 */
package app.api.request;

import app.callback.DangerCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class SkipOrderListApi implements DangerCallback{

    /**
     * Set only through setOrderType. Unless it is called before loadDoneList with the matching
     * string, the value stays null or unmatched and the quality URL is used.
     */
    private String serviceType;

    @Override
    public void loadDoneList(String userCode, String orderCode, String page, String pageSize, StringCallback stringCallback) {

        String url = CommonUtils.qualityDoneListUrl;
        if ("跳纤工单".equals(serviceType)) {
            url = CommonUtils.fiberDoneListUrl;
        }
        String params = "usercode=" + userCode + "&orderCode=" + orderCode
                + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(url, params, stringCallback);
    }

    public void setOrderType(String orderType) {
        this.serviceType = orderType;
    }
}
