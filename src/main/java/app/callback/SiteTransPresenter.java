/*
 * Abstract BaseHolder subtype bound to SiteView and HazardRemoteV2, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SiteTransPresenter extends BaseHolder<SiteView, HazardRemoteV2> {

}
