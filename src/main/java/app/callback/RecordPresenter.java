/*
 * Abstract presenter pairing PlanView with SaveCallback2; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RecordPresenter extends BaseHolder<PlanView, SaveCallback2> {
}
