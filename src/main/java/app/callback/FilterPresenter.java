/*
 * Abstract BaseHolder with type arguments MainView and MultiCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FilterPresenter extends BaseHolder<MainView, MultiCallback> {
}
