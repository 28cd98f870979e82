/*
 * Abstract BaseHolder subtype typed with DataView and SimpleRequest, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RegionPresenter extends BaseHolder<DataView, SimpleRequest> {
}
