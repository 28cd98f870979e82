/*
 * Loads a record by totalid by posting cmd, usercode and totalid to lowNetOrderServiceUrl and
 * passing the reply to the callback.
 */
package app.api.request;

import app.callback.TransferNoteSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TotalIdApi implements TransferNoteSource {
    @Override
    public void loadTotal(String cmd, String usercode, String totalid, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&totalid=" + totalid, callback);
    }
}
