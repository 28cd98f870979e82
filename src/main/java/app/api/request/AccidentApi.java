/*
 * Builds a key=value string for one accident's details and posts it with ApiRequest.postEncrypted
 * to the accident-detail URL. The reply goes to the caller's callback.
 */
package app.api.request;

import app.callback.CommentApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class AccidentApi implements CommentApi {
    @Override
    public void loadAccidentDetail(String usercode, String accidentId, String bzId, StringCallback callback) {
        // A null argument is joined in as the text null.
        String params = "usercode=" + usercode + "&accidentid=" + accidentId + "&bzid=" + bzId;
        String url = CommonUtils.accidentDetailUrl;
        ApiRequest.postEncrypted(url, params, callback);
    }

}
