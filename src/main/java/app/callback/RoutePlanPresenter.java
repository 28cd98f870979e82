/*
 * Abstract presenter pairing DangerSubmitView with RouteCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RoutePlanPresenter extends BaseHolder<DangerSubmitView, RouteCallback> {
}
