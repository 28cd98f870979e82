/*
 * Sends patrol-plan queries to patrolPlanUrl through ApiRequest.postEncrypted. Plan lists can be
 * narrowed by fields taken from a StorageBean, and plan items are fetched by plan id. Each method
 * only builds a parameter string and passes the callback on, so the reply reaches the caller only
 * through that callback.
 */
package app.api.request;

import app.callback.StorageSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.StorageBean;

public class ContractorStorageRequest implements StorageSubmitter {

    @Override
    public void loadPatrolPlans(String cmd, String usercode, String contractorid,
                                  String page, String pagesize, String state,
                                  StorageBean storageBean, StringCallback callback) {
        String params;

        // When isEmptyObject reports the bean as non-empty, its number, title, name and time fill
        // id, name, sitename and time. groupid stays blank in both branches.
        if (!CommonUtils.isEmptyObject(storageBean)) {
            String orderId = storageBean.getNumber();
            String orderName = storageBean.getTitle();
            String siteName = storageBean.getName();
            String orderTime = storageBean.getTime();

            params = "cmd=" + cmd +
                    "&usercode=" + usercode +
                    "&contractorid=" + contractorid +
                    "&page=" + page +
                    "&pagesize=" + pagesize +
                    "&state=" + state +
                    "&id=" + orderId +
                    "&name=" + orderName +
                    "&sitename=" + siteName +
                    "&time=" + orderTime +
                    "&groupid=";
        } else {
            // With no bean, the same keys go out in the same order with empty values, so the shape
            // of the request does not change; for example id= and name= appear with nothing after
            // them.
            params = "cmd=" + cmd +
                    "&usercode=" + usercode +
                    "&contractorid=" + contractorid +
                    "&page=" + page +
                    "&pagesize=" + pagesize +
                    "&state=" + state +
                    "&id=" +
                    "&name=" +
                    "&sitename=" +
                    "&time=" +
                    "&groupid=";
        }

        // Both branches end at the same URL and callback, so the bean only changes the values
        // sent.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl, params, callback);
    }

    @Override
    public void loadPlanItems(String cmd, String usercode, String planid, String page,
                       String pagesize, StringCallback callback) {
        // The page size is always sent as 10; the pagesize argument is not used.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&planid=" + planid +
                "&resname=" +
                "&page=" + page +
                "&pagesize=10" +
                "&lon=" +
                "&lat";
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl, params, callback);
    }
}
