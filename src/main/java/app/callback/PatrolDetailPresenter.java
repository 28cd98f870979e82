/*
 * Abstract holder that binds DangerMainView and TroubleService as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PatrolDetailPresenter extends BaseHolder<DangerMainView, TroubleService> {

}
