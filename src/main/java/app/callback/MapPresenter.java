/*
 * Abstract BaseHolder subtype bound to ShareView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MapPresenter extends BaseHolder<ShareView, Object> {

}
