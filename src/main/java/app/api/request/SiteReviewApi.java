/*
 * Queries and submits site reviews, with all three methods posting a query string to
 * SITE_REVIEW_URL through ApiRequest.postEncrypted. querySiteReviews and submitSiteReview both
 * name the site, while queryReviewList sends only cmd and usercode.
 */
package app.api.request;

import app.callback.HazardRemoteV2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class SiteReviewApi implements HazardRemoteV2 {
    @Override
    public void querySiteReviews(String cmd, String userCode, String siteId, String type, StringCallback callback) {
        // The site id goes under resid here but under siteid in submitSiteReview, so the two
        // requests name the same argument differently.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&resid=" + siteId
                + "&type=" + type;
        ApiRequest.postEncrypted(CommonUtils.SITE_REVIEW_URL, data, callback);
    }

    @Override
    public void queryReviewList(String cmd, String userCode, StringCallback callback) {
        String data = "cmd=" + cmd + "&usercode=" + userCode;
        ApiRequest.postEncrypted(CommonUtils.SITE_REVIEW_URL, data, callback);
    }

    @Override
    public void submitSiteReview(String cmd, String userCode, String siteId, String type,
                                 String reviewPerson, String reviewName, String reviewMobile,
                                 String subProJson, String siteName, StringCallback callback) {
        // subProJson is joined in under subprojson as given, with no conversion in this method.
        // The reviewer's person, name and mobile follow the site name, not the parameter order.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&siteid=" + siteId
                + "&type=" + type
                + "&sitename=" + siteName
                + "&reviewperson=" + reviewPerson
                + "&reviewname=" + reviewName
                + "&reviewmobile=" + reviewMobile
                + "&subprojson=" + subProJson;
        ApiRequest.postEncrypted(CommonUtils.SITE_REVIEW_URL, data, callback);
    }
}
