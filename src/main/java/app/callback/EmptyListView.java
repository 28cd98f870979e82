/*
 * View contract that adds nothing to what MessageView already declares.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface EmptyListView extends MessageView {
}
