/*
 * Extends MessageView and declares no methods of its own.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface EmptyView32 extends MessageView {

}
