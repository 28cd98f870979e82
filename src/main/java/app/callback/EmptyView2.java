/*
 * View contract with no members beyond those inherited from MessageView.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface EmptyView2 extends MessageView {
}
