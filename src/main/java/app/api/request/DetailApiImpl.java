/*
 * Implements ResultCallback with two electricity requests to the same wlbElectricityUrl, both
 * posted through ApiRequest.postEncrypted. The paged form and the unpaged form differ only in the
 * page and pagesize keys.
 */
package app.api.request;

import app.callback.ResultCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DetailApiImpl implements ResultCallback {
    @Override
    public void loadElectricityPage(String cmd, String userCode, String id, String page, String pageSize, StringCallback callback) {
        String url = CommonUtils.wlbElectricityUrl;
         // In this form id is appended last, after the paging keys, whereas loadElectricity places
         // it directly after usercode.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&page="+page+"&pagesize="+pageSize+"&id="+id;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void loadElectricity(String cmd, String userCode, String id, StringCallback callback) {
        String url = CommonUtils.wlbElectricityUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&id="+id;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
