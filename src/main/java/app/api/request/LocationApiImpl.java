package app.api.request;

import app.callback.PhotoUploadSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class LocationApiImpl implements PhotoUploadSource {
    @Override
    public void uploadPhoto(String cmd, String userCode, String signLon, String signLat, StringCallback callback) {
        String url = CommonUtils.flyCheckUrl;
         // signLon and signLat go out as lon and lat to flyCheckUrl.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&lon="+signLon+"&lat="+signLat;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
