/*
 * Lists a task's files by posting a query to TASK_FILE_URL, and downloads a file after adding a
 * requestrandom parameter to its url.
 */
package app.api.request;

import app.callback.DocumentSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class TaskFileApi implements DocumentSubmitter {
    @Override
    public void loadTaskFiles(String cmd, String usercode, String taskId, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&taskid=" + taskId;
        ApiRequest.postEncrypted(CommonUtils.TASK_FILE_URL, data, callback);
    }

    @Override
    public void downloadFile(String url, File file, StringCallback callback) {
        String data;
        // A url that already holds ? gets &requestrandom=, and any other gets ?requestrandom=. For
        // example, a.pdf becomes a.pdf?requestrandom= followed by the generated value. A null url
        // throws NullPointerException here.
        if(url.contains("?")) {
            data  = "&requestrandom="+ApiRequest.generateRequestRandom();
        }else {
            data  = "?requestrandom="+ApiRequest.generateRequestRandom();
        }
        ApiRequest.downloadFile(url+data, file, callback);
    }
}
