/*
 * Submits and updates a fly-check score. Both are encrypted posts to flyCheckUrl built from the
 * same LocalFlyCheckScore.Value fields.
 */
package app.api.request;

import app.callback.FlyCheckSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalFlyCheckScore;

public class FlyCheckScoreApi implements FlyCheckSource {
    /**
     * value.resId and value.resName go out under resId and resName. A null value throws
     * NullPointerException on the first field read.
     */
    @Override
    public void submitCheckScore(String cmd, String usercode, LocalFlyCheckScore.Value value, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&score=" + value.score + "&resultDesc=" + value.resultDesc + "&resId=" +
                        value.resId + "&resName=" + value.resName + "&fileId=" + value.fileId,
                callback);
    }

    /**
     * Reads the same value fields as submitCheckScore, but sends resId under orderId and resName
     * under orderType. A caller must therefore put the order id and order type into those two
     * fields.
     */
    @Override
    public void updateCheckScore(String cmd, String usercode, LocalFlyCheckScore.Value value, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&score=" + value.score + "&resultDesc=" + value.resultDesc + "&orderId=" +
                        value.resId + "&orderType=" + value.resName + "&fileId=" + value.fileId,
                callback);
    }
}
