/*
 * Abstract presenter pairing SubmitResultView with ZoneCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RoutePresenter extends BaseHolder<SubmitResultView, ZoneCallback> {
}
