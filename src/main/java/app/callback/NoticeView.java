/*
 * View contract that adds nothing to what MessageView declares.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface NoticeView extends MessageView {
}
