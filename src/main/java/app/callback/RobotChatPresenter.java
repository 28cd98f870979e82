/*
 * Abstract BaseHolder subtype bound to RobotChatView and PhotoSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RobotChatPresenter extends BaseHolder<RobotChatView, PhotoSource> {

}
