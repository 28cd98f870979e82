/*
 * Implements DeviceFetchSource with a person-details lookup. Unlike the post-based classes, it
 * goes through ApiRequest.getEncryptedJson and sends no cmd key.
 */
package app.api.request;

import app.callback.DeviceFetchSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class LookupApiImpl implements DeviceFetchSource {
    @Override
    public void loadPersonDetails(String userCode, String id, StringCallback callback) {
        String url = CommonUtils.personDetailsUrl;
         // The id key is sent in upper case as ID.
         String goalDetail = "usercode="+userCode+"&ID="+id;

        ApiRequest.getEncryptedJson(url,goalDetail,callback);
    }
}
