/*
 * Abstract BaseHolder subtype bound to EmptyView9, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SitePresenter extends BaseHolder<EmptyView9, Object> {

}
