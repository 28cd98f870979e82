/*
 * Abstract presenter typed on WorkView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class WorkPresenter extends BaseHolder<WorkView, Object> {
}
