/*
 * Abstract holder that binds ExpertOnLineView and NetClassificationContract as BaseHolder's type
 * arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExpertOnLinePresenter extends BaseHolder<ExpertOnLineView, NetClassificationContract> {
}
