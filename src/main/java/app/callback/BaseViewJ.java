/*
 * Marker view interface that adds no methods of its own to MessageView.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface BaseViewJ extends MessageView {
}
