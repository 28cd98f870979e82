/*
 * Abstract BaseHolder subtype bound to EmptyView6, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ListPresenter22 extends BaseHolder<EmptyView6, Object> {

}
