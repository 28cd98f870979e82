/*
 * Abstract BaseHolder with type arguments LoadView2 and ResultCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DetailPresenter extends BaseHolder<LoadView2, ResultCallback> {
}
