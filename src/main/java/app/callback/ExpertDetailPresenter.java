/*
 * Abstract holder that binds WorkLogDetailView and AttachCallback as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExpertDetailPresenter extends BaseHolder<WorkLogDetailView, AttachCallback> {

}
