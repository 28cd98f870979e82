/*
 * View contract with nothing added to MessageView.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface MenuView extends MessageView {
}
