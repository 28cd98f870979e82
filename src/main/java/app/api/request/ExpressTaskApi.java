/*
 * Loads and sends chat messages for a task and an expert number. Both methods post cmd, usercode,
 * taskcode and exprtnumber first. Loading adds time and posts to expertsEditUrl. Sending adds msg,
 * id and an attachment flag.
 */
package app.api.request;

import app.callback.TaskCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ExpressTaskApi implements TaskCallback {
    @Override
    public void loadChatMessages(String cmd, String usercode, String taskcode, String exprtnumber, String time, StringCallback callback) {
        // time is passed through as a string, and the callback receives the reply.
        ApiRequest.postEncrypted(CommonUtils.expertsEditUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&taskcode=" + taskcode
                + "&exprtnumber=" + exprtnumber
                + "&time=" + time, callback);
    }

    /**
     * isHaveAtt is sent under the key ishavaeatt, spelled exactly as shown.
     */
    @Override
    public void sendChatMessage(String cmd, String usercode, String taskcode, String exprtnumber, String msg, String id, String isHaveAtt, StringCallback callback) {
        // This request posts to expertsDeleteUrl.
        ApiRequest.postEncrypted(CommonUtils.expertsDeleteUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&taskcode=" + taskcode
                + "&exprtnumber=" + exprtnumber
                + "&msg=" + msg
                + "&id=" + id
                + "&ishavaeatt=" + isHaveAtt, callback);
    }
}
