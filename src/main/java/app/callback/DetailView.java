/*
 * View contract that declares nothing beyond the methods MessageView already has.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface DetailView extends MessageView {
}
