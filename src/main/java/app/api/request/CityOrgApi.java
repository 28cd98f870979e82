package app.api.request;

import app.callback.LocalDangerRemote;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CityOrgApi implements LocalDangerRemote {
    @Override
    public void fetchCarInfo(String usercode, String pageStr, String pageStrSize, String org, String keywords, StringCallback callback) {
        // No cmd is sent. pageStr goes as cityid, pageStrSize as orgid, org as page and keywords
        // as pagesize.
        ApiRequest.postEncrypted(CommonUtils.carInfoUrl,
                "usercode=" + usercode + "&cityid=" + pageStr + "&orgid=" + pageStrSize + "&page=" + org + "&pagesize=" + keywords,
                callback);
    }
}
