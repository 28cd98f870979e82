/*
 * Implements PhotoUploadSource by posting a command with the user's coordinates to flyCheckUrl.
 * The StringCallback passed in receives the result of ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.PhotoUploadSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class LocationApiImpl implements PhotoUploadSource {
    @Override
    public void sendFlyCheckLocation(String cmd, String userCode, String lon, String lat, StringCallback callback) {
        String url = CommonUtils.flyCheckUrl;
         // lon and lat go out as lon and lat to flyCheckUrl.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&lon="+lon+"&lat="+lat;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
