/*
 * Abstract BaseHolder with type arguments SessionView and ImageRequest; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ListPresenter extends BaseHolder<SessionView, ImageRequest> {
}
