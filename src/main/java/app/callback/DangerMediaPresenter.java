/*
 * Abstract holder that binds DangerCheckView and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DangerMediaPresenter extends BaseHolder<DangerCheckView, Object> {
}
