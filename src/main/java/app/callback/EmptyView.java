/*
 * Adds no methods to MessageView, so implementers need only what MessageView declares.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface EmptyView extends MessageView {
}
