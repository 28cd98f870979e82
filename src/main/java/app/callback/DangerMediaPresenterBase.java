/*
 * Abstract holder that binds DangerReviewView and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DangerMediaPresenterBase extends BaseHolder<DangerReviewView, Object> {
}
