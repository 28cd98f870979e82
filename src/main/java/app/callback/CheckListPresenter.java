/*
 * Abstract presenter pairing DangerListView with CheckCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CheckListPresenter extends BaseHolder<DangerListView, CheckCallback> {
}
