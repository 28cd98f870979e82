/*
 * Abstract presenter typed on DangerDetailView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CheckPresenter2 extends BaseHolder<DangerDetailView, Object> {
}
