package app.api.request;

import app.callback.PushCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class DataFetchApi implements PushCallback {
    @Override
    public void onResult(String path, ResponseCallback callback) {
        // Example: a/b yields a/b?requestrandom=R, while a?x=1 yields a?x=1&requestrandom=R. A
        // null path throws NullPointerException.
        String url = path.contains("?") ?
                (path + "&requestrandom=" + ApiRequest.generateRequestRandom()) :
                (path + "?requestrandom=" + ApiRequest.generateRequestRandom());
        ApiRequest.getRaw(CommonUtils.pollOverdoWorkUrl + url, callback);
    }

    @Override
    public void onFailure(String code, ResponseCallback callback) {
        // code is appended to pollTemplateUrl as a path suffix, using the same query rule.
        String url = code.contains("?") ?
                (code + "&requestrandom=" + ApiRequest.generateRequestRandom()) :
                (code + "?requestrandom=" + ApiRequest.generateRequestRandom());
        ApiRequest.getRaw(CommonUtils.pollTemplateUrl + url, callback);
    }

}
