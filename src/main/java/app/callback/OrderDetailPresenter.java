/*
 * Abstract presenter typed on MenuDetailView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class OrderDetailPresenter extends BaseHolder<MenuDetailView, Object> {
}
