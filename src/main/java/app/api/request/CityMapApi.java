/*
 * Issues three raw GET requests through ApiRequest.getRaw: pending work for a plan, valid
 * parameters, and work done at one point of a plan. Each URL ends with a requestrandom value from
 * ApiRequest.generateRequestRandom, and results go to a ResponseCallback.
 */
package app.api.request;

import app.callback.LocationCallback2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class CityMapApi implements LocationCallback2 {
    @Override
    public void fetchUndoWork(String planId, ResponseCallback callback) {
        // The random value joins any query already in planId: abc becomes
        // abc?requestrandom=R, abc?x=1 becomes abc?x=1&requestrandom=R.
        String suffix = planId.contains("?")
                ? (planId + "&requestrandom=" + ApiRequest.generateRequestRandom())
                : (planId + "?requestrandom=" + ApiRequest.generateRequestRandom());
        // No separator is added between the poll-undo-work base URL and planId.
        ApiRequest.getRaw(CommonUtils.pollUndoWorkUrl + suffix, callback);
    }

    @Override
    public void fetchValidParams(ResponseCallback callback) {
        ApiRequest.getRaw(CommonUtils.pollValidParamUrl + "?requestrandom=" + ApiRequest.generateRequestRandom(), callback);
    }

    @Override
    public void doWork(String planId, String pointId, long longitude, long latitude, String remark, String templateId, ResponseCallback callback) {
        // planId and pointId become path segments joined by a slash. Longitude and latitude are
        // longs, so 116 and 39 become lon=116&lat=39.
        String url = CommonUtils.pollDoWorkUrl + planId + "/" + pointId;
        // Unlike fetchUndoWork, this always starts the query with ? and does not check planId or
        // pointId for an existing query.
        url += "?lon=" + longitude + "&lat=" + latitude + "&remark=" + remark + "&templateid=" + templateId + "&requestrandom=" + ApiRequest.generateRequestRandom();
        ApiRequest.getRaw(url, callback);
    }
}
