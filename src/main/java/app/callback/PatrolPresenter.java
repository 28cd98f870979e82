/*
 * Abstract holder that binds DangerListView2 and NearCheckItemRemote as BaseHolder's type
 * arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PatrolPresenter extends BaseHolder<DangerListView2, NearCheckItemRemote> {

}
