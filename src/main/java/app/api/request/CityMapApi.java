package app.api.request;

import app.callback.LocationCallback2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class CityMapApi implements LocationCallback2 {
    @Override
    public void onLocation(String productcode, ResponseCallback callback) {
        // The random value joins any query already in productcode: abc becomes
        // abc?requestrandom=R, abc?x=1 becomes abc?x=1&requestrandom=R.
        String suffix = productcode.contains("?")
                ? (productcode + "&requestrandom=" + ApiRequest.generateRequestRandom())
                : (productcode + "?requestrandom=" + ApiRequest.generateRequestRandom());
        ApiRequest.getRaw(CommonUtils.pollUndoWorkUrl + suffix, callback);
    }

    @Override
    public void onLocation(ResponseCallback callback) {
        ApiRequest.getRaw(CommonUtils.pollValidParamUrl + "?requestrandom=" + ApiRequest.generateRequestRandom(), callback);
    }

    @Override
    public void onLocation(String taskid, String nowTaskopttype, long longitude, long latitude, String remark, String resultid, ResponseCallback callback) {
        String url = CommonUtils.pollDoWorkUrl + taskid + "/" + nowTaskopttype;
        // Longitude and latitude are long, so they print as whole numbers with no decimal point.
        url += "?lon=" + longitude + "&lat=" + latitude + "&remark=" + remark + "&templateid=" + resultid + "&requestrandom=" + ApiRequest.generateRequestRandom();
        ApiRequest.getRaw(url, callback);
    }
}
