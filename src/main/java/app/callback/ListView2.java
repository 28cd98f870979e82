/*
 * Marker view type; every member it offers is inherited from MessageView.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface ListView2 extends MessageView {
}
