/*
 * Loads a paged to-do order list and posts the encrypted parameters with the callback. A stored
 * order type chooses which of two list URLs is used.
 */
package app.api.request;

import app.callback.ImageRequest;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class SkipOrderApi2 implements ImageRequest{
    /**
     * Stays null until setOrderType is called, and is read only by loadTodoList.
     */
    private String serviceType;

    public void setOrderType(String orderType) {
        this.serviceType = orderType;
    }

    @Override
    public void loadTodoList(String userCode, String orderCode,
                          String page, String pageSize, StringCallback stringCallback) {

        String url = CommonUtils.qualityTodoListUrl;
        // The constant is on the left of equals, so a null serviceType gives false and the quality
        // URL is kept.
        if ("跳纤工单".equals(serviceType)) {
            url = CommonUtils.fiberTodoListUrl;
        }
        String params = "usercode=" + userCode + "&orderCode=" + orderCode
                + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(url, params, stringCallback);
    }
}
