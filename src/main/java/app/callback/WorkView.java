/*
 * View contract that declares no members beyond those of MessageView.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface WorkView extends MessageView {
}
