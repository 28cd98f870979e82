/*
 * Abstract BaseHolder subtype bound to EmptyView5, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MapPresenter2 extends BaseHolder<EmptyView5, Object> {

}
