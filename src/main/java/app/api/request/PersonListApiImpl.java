package app.api.request;

import app.callback.NearCheckRemote;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PersonListApiImpl implements NearCheckRemote {
    @Override
    public void fetchPersons(String userCode, String resType, String taskType, String flag, String userCode1,
                             String page, String pageSize, StringCallback callback) {
        String url = CommonUtils.personAnalyzeDetailsUrl;
         // There is no cmd key here; resType is sent as regionId, taskType as usertype, flag as
         // persontype and userCode1 as businesstype.
         String goalDetail = "usercode="+userCode+"&regionId="+resType+"&usertype="+taskType+
                 "&persontype="+flag+"&businesstype="+userCode1+"&pagesize="+pageSize+"&page="+page;

        // Uses getEncryptedJson rather than postEncrypted.
        ApiRequest.getEncryptedJson(url,goalDetail,callback);
    }
}
