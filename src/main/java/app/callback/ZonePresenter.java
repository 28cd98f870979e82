/*
 * Abstract presenter pairing ZoneDetailView with ImageCallback2; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ZonePresenter extends BaseHolder<ZoneDetailView, ImageCallback2> {
}
