/*
 * Request contract that submits a form with a business id, a month and a task id, and answers
 * through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface UploadCallback {
    void submitForm(String cmd, String usercode, String id, String businessid, String month, String taskid, StringCallback callback);
}
