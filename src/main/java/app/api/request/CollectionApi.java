package app.api.request;

import app.callback.FileRequest;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class CollectionApi implements FileRequest {
    @Override
    public void uploadPaged(String cmd, String usercode, String pageStr, String pageStrSize, int keywords, int page, int pageStrSize1, StringCallback callback) {
        // The ints page and pageStrSize1 fill page and pagesize. pageStr is sent as keyword,
        // pageStrSize as keytype and keywords as collection.
        ApiRequest.postEncrypted(CommonUtils.innovationUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page + "&pagesize=" + pageStrSize1 + "&keyword=" + pageStr + "&keytype=" + pageStrSize + "&collection=" + keywords,
                callback);
    }

    @Override
    public void fetchFile(String cmd, String pageStr, String pageStrSize, String usercode, StringCallback callback) {
        // pageStr is sent as innovationid and pageStrSize as commentoperating.
        ApiRequest.postEncrypted(CommonUtils.operatingUrl,
                "cmd=" + cmd + "&innovationid=" + pageStr + "&commentoperating=" + pageStrSize + "&usercode=" + usercode,
                callback);
    }

    @Override
    public void uploadFile(String url, File outPutFile, StringCallback callback) {
        // a random parameter makes every request URL unique
        url += url.contains("?") ? "&requestrandom=" + ApiRequest.generateRequestRandom() : "?requestrandom=" + ApiRequest.generateRequestRandom();
        // A query is extended with & and a bare URL gains ?, so a?x=1 becomes
        // a?x=1&requestrandom=... and a becomes a?requestrandom=....
        ApiRequest.downloadFile(url, outPutFile, callback);
    }
}
