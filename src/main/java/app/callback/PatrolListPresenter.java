/*
 * Abstract holder that binds DangerSubmitView2 and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PatrolListPresenter extends BaseHolder<DangerSubmitView2, Object> {
}
