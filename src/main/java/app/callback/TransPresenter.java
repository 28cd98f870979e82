/*
 * Abstract BaseHolder subtype bound to SiteTransView and TransferSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TransPresenter extends BaseHolder<SiteTransView, TransferSource> {

}
