package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * fetchFeeRegion(String, callback) and fetchFeeOrg(String, callback) share a shape; choose by method name.
 */
public interface DangerRemote {
    void fetchFeeRegion(String tzLsh, StringCallback stringCallback);

    void fetchPersonList(String tzmc, String tzlx, String sjmc, String jcr, String jcrq, String id, String blobType, StringCallback stringCallback);

    void fetchFeeOrg(String yhLsh, StringCallback stringCallback);
}
