package app.api.request;

import app.callback.AttendanceSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ResourceCodeRequest implements AttendanceSubmitter {

    @Override
    public void submit(String cmd, String usercode, String resourceCode,
                       String resourceId, StringCallback callback) {
        // resourceCode travels under the key code, not resourceCode.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&code=" + resourceCode +
                "&resourceId=" + resourceId;
        ApiRequest.postEncrypted(CommonUtils.wplanPatrolUrl, params, callback);
    }

    @Override
    public void submitAlternate(String cmd, String usercode, String resourceCode,
                                String resourceId, StringCallback callback) {
        // Paging is fixed to page 1 with 100 rows. The key order differs from submit, but the
        // values are the same.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&resourceId=" + resourceId +
                "&code=" + resourceCode +
                "&pagesize=100&page=1";
        ApiRequest.postEncrypted(CommonUtils.wplanPatrolUrl, params, callback);
    }

    @Override
    public void submit(String cmd, String usercode, String wpid,
                       String longitude, String latitude, StringCallback callback) {
        // wpid is sent as stationid, and longitude and latitude as lon and lat.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&stationid=" + wpid +
                "&lon=" + longitude +
                "&lat=" + latitude;
        ApiRequest.postEncrypted(CommonUtils.wplanPatrolUrl, params, callback);
    }
}
