/*
 * Declares loading a task's chat messages with a time string, and sending one message with an id
 * and an isHaveAtt string.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TaskCallback {

    void loadChatMessages(String cmd, String usercode, String taskcode, String exprtnumber, String time, StringCallback callback);

    void sendChatMessage(String cmd, String usercode, String taskcode, String exprtnumber, String msg, String id, String isHaveAtt, StringCallback callback);
}
