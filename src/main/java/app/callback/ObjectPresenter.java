/*
 * Abstract presenter typed on EmptyView2, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ObjectPresenter extends BaseHolder<EmptyView2, Object> {
}
