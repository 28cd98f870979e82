/*
 * Abstract presenter typed on MenuView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class OrderPresenter extends BaseHolder<MenuView, Object> {
}
