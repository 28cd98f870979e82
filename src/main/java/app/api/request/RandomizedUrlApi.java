/*
 * Builds GET addresses for patrol work, each carrying a requestrandom query key. fetchUndoWork
 * appends a plan path to the undo-work URL. fetchValidParams reads the valid parameters. doWork
 * reports work at one plan point with coordinates, a remark and a template id.
 */
package app.api.request;

import app.callback.LocationRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RandomizedUrlApi implements LocationRemote {
    /**
     * planId must not be null, because calling contains on null throws a NullPointerException
     * before any request is made.
     */
    @Override
    public void fetchUndoWork(String planId, ResponseCallback callback) {
        // Joins with & when the planId already has a query, otherwise with ?. For example, "a?x=1"
        // becomes "a?x=1&requestrandom=R".
        String requestRandom = planId.contains("?") ? planId + "&requestrandom=" + ApiRequest.generateRequestRandom() :
                planId + "?requestrandom=" + ApiRequest.generateRequestRandom();
        // The planId argument is appended to pollUndoWorkUrl, so it is a path fragment, not a full
        // address.
        ApiRequest.getRaw(CommonUtils.pollUndoWorkUrl + requestRandom, callback);
    }

    @Override
    public void fetchValidParams(ResponseCallback callback) {
        // Unlike the other two methods, this one generates no random value.
        ApiRequest.getRaw(CommonUtils.pollValidParamUrl + "?requestrandom=", callback);
    }

    @Override
    public void doWork(String planId, String pointId, double longitude, double latitude, String remark, String templateId, ResponseCallback callback) {
        // planId and pointId become path segments and are not encoded. lon and lat use Java's
        // double text, so 116.4 gives lon=116.4. remark and templateid are URL-encoded.
        ApiRequest.getRaw(CommonUtils.pollDoWorkUrl + planId + "/" + pointId
                + "?lon=" + longitude
                + "&lat=" + latitude
                + "&remark=" + encodeQueryValue(remark)
                + "&templateid=" + encodeQueryValue(templateId)
                + "&requestrandom=" + ApiRequest.generateRequestRandom(), callback);
    }

    /**
     * Encodes the value in UTF-8 with URLEncoder, so spaces become + and null becomes "null".
     * UTF-8 is always supported, so the catch only wraps an exception that cannot occur.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
