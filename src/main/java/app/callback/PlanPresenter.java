/*
 * Abstract presenter pairing PlanDetailView with FileCallback2; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PlanPresenter extends BaseHolder<PlanDetailView, FileCallback2> {
}
