package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs MessageView with MessageApi and declares no abstract methods of its own.
 */
public abstract class MessagePresenter2 extends BaseHolder<MessageView, MessageApi> {

}
