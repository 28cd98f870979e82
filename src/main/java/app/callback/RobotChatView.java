/*
 * Shows a RobotChat reply or an error string, and also supplies the question string.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.RobotChat;

public interface RobotChatView extends MessageView {
    void showRobotReply(RobotChat robotChat);
    void showRobotError(String error);
    String getQuestion();
}
