/*
 * Abstract BaseHolder subtype bound to EmptyView32, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CheckPresenter3 extends BaseHolder<EmptyView32, Object> {

}
