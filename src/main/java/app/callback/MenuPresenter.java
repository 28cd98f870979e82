/*
 * Abstract BaseHolder with type arguments AideView and SimpleCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MenuPresenter extends BaseHolder<AideView, SimpleCallback> {
}
