/*
 * Abstract BaseHolder subtype bound to EmptyView22, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class StatsPresenter extends BaseHolder<EmptyView22, Object> {

}
