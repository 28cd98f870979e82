/*
 * View contract for a message list: set the last message id, show or append ChatMsg items, clear
 * the input and show an alert.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.ChatMsg;

import java.util.List;

public interface ChatView extends MessageView {

    void setLastMsgId(String msgId);

    void showMessages(List<ChatMsg> msgList);

    void addMessage(ChatMsg msg);

    void clearInput();

    void showAlert(String message);
}
