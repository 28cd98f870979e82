/*
 * Abstract BaseHolder subtype typed with ViewMarker and plain Object, declaring no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class EmptyPresenter extends BaseHolder<ViewMarker, Object> {

}
