/*
 * Marker view interface that extends MessageView and declares no methods.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface BaseView2 extends MessageView {
}
