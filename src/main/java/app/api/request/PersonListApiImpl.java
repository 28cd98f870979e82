/*
 * Implements NearCheckRemote with a paged person query, read from personAnalyzeDetailsUrl through
 * ApiRequest.getEncryptedJson.
 */
package app.api.request;

import app.callback.NearCheckRemote;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PersonListApiImpl implements NearCheckRemote {
    @Override
    public void fetchPersons(String userCode, String regionId, String userType, String personType, String businessType,
                             String page, String pageSize, StringCallback callback) {
        String url = CommonUtils.personAnalyzeDetailsUrl;
         // There is no cmd key here.
         String goalDetail = "usercode="+userCode+"&regionId="+regionId+"&usertype="+userType+
                 "&persontype="+personType+"&businesstype="+businessType+"&pagesize="+pageSize+"&page="+page;

        ApiRequest.getEncryptedJson(url,goalDetail,callback);
    }
}
