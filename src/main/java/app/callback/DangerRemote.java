package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * fetchFeeRegion(String, callback) and fetchFeeOrg(String, callback) share a shape; choose by method name.
 */
public interface DangerRemote {
    void fetchFeeRegion(String usercode, StringCallback stringCallback);

    void fetchPersonList(String usercode, String regionId, String orgId, String userName, String personType, String page, String pageSize, StringCallback stringCallback);

    void fetchFeeOrg(String usercode, StringCallback stringCallback);
}
