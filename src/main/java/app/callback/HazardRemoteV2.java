package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * queryReviewList, querySiteReviews and submitSiteReview take three, five or ten parameters; mediaType is a String
 * here.
 */
public interface HazardRemoteV2 {
    void queryReviewList(String yhLsh, String mediaType, StringCallback stringCallback);

    void querySiteReviews(String yhLsh, String yhl, String yzdindex, String mySbloborpackage, StringCallback stringCallback);

    void submitSiteReview(String yhl, String map_longitude, String map_latitude, String pos, String img_url, String video_url, String dlmc, String time, String gzLsh, StringCallback stringCallback);
}
