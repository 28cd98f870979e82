/*
 * Abstract holder that binds LocalDangerView and ImageRemote as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class HazardPresenter extends BaseHolder<LocalDangerView, ImageRemote> {
}
