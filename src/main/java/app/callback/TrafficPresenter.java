/*
 * Abstract BaseHolder subtype bound to EmptyView8, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TrafficPresenter extends BaseHolder<EmptyView8, Object> {

}
