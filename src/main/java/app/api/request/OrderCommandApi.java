/*
 * Handles low-net order work against one endpoint. Loading an order, signing or replying to it,
 * and loading task options all post encrypted key=value strings to the low-net order service URL.
 * downloadFile forwards to ApiRequest.downloadFile. In signOrReplyLowNetOrder, the cmd value
 * decides which keys are built.
 */
package app.api.request;

import app.callback.FileSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class OrderCommandApi implements FileSubmitter {

    @Override
    public void loadLowNetOrder(String cmd, String usercode, String orderid, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
    }
    @Override
    public void signOrReplyLowNetOrder(String cmd, String usercode, String orderid, String taskid, String reason,
                       String lon, String lat, String processName, StringCallback callback) {
        // Only the two cmd values compared here send anything, and any other cmd sends no request.
        // lon, lat and processName are used only by the reply branch.
        if ("xgxlownetordersign".equals(cmd)) {
            String params = "cmd=" + cmd + "&usercode=" + usercode
                    + "&orderid=" + orderid + "&taskid=" + taskid + "&reason=" + reason;
            ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
        }
        // The two checks are separate ifs, but one string cannot equal both constants, so each
        // call makes at most one post.
        if ("xgxreplylownetorder".equals(cmd)) {
            String params = "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid
                    + "&taskid=" + taskid + "&reason=" + reason + "&lon=" + lon
                    + "&lat=" + lat + "&processname=" + processName;
            ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
        }
    }

    @Override
    public void downloadFile(String url, File file, StringCallback callback) {
        // url and file are handed unchanged to ApiRequest.downloadFile with the callback.
        ApiRequest.downloadFile(url, file, callback);
    }

    @Override
    public void loadTaskOption(String cmd, String usercode, String taskopttype, String taskoptid, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&taskopttype=" + taskopttype + "&taskoptid=" + taskoptid;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
    }
}
