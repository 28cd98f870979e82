/*
 * Wraps three innovation calls: a filtered, paged list query, an operation on one innovation, and
 * a file download. The first two post encrypted form strings to separate CommonUtils URLs. The
 * download goes through ApiRequest.downloadFile after a query parameter is added to the URL.
 */
package app.api.request;

import app.callback.FileRequest;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class CollectionApi implements FileRequest {
    /**
     * collection is an int and is written as decimal digits, so 1 gives &collection=1. The keys
     * are sent in a different order from the parameters.
     */
    @Override
    public void loadInnovations(String cmd, String usercode, String keyword, String keyType, int collection, int page, int pageSize, StringCallback callback) {
        // The ints page and pageSize fill page and pagesize.
        ApiRequest.postEncrypted(CommonUtils.innovationUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page + "&pagesize=" + pageSize + "&keyword=" + keyword + "&keytype=" + keyType + "&collection=" + collection,
                callback);
    }

    /**
     * Only these four keys are sent, in this order, to operatingUrl.
     */
    @Override
    public void operateInnovation(String cmd, String innovationId, String commentOperating, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.operatingUrl,
                "cmd=" + cmd + "&innovationid=" + innovationId + "&commentoperating=" + commentOperating + "&usercode=" + usercode,
                callback);
    }

    @Override
    public void downloadFile(String url, File outPutFile, StringCallback callback) {
        // a random parameter makes every request URL unique
        url += url.contains("?") ? "&requestrandom=" + ApiRequest.generateRequestRandom() : "?requestrandom=" + ApiRequest.generateRequestRandom();
        ApiRequest.downloadFile(url, outPutFile, callback);
    }
}
