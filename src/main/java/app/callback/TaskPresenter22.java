/*
 * Abstract BaseHolder subtype bound to EmptyView4, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskPresenter22 extends BaseHolder<EmptyView4, Object> {

}
