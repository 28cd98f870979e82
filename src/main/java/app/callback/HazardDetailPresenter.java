/*
 * Abstract holder that binds LocalDangerSubmitView and LocationRemote as BaseHolder's type
 * arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class HazardDetailPresenter extends BaseHolder<LocalDangerSubmitView, LocationRemote> {
}
