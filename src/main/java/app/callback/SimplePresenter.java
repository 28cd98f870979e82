/*
 * Abstract BaseHolder subtype bound to EmptyView3, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SimplePresenter extends BaseHolder<EmptyView3, Object> {

}
