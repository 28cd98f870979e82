/*
 * Abstract BaseHolder subtype bound to BaseView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BasePresenter extends BaseHolder<BaseView, Object> {

}
