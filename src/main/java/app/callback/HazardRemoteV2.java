package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * queryReviewList, querySiteReviews and submitSiteReview take three, five or ten parameters; type is a String
 * here.
 */
public interface HazardRemoteV2 {
    void queryReviewList(String cmd, String userCode, StringCallback stringCallback);

    void querySiteReviews(String cmd, String userCode, String siteId, String type, StringCallback stringCallback);

    void submitSiteReview(String cmd, String userCode, String siteId, String type, String reviewPerson, String reviewName, String reviewMobile, String subProJson, String siteName, StringCallback stringCallback);
}
