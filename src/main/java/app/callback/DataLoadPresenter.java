/*
 * Abstract BaseHolder subtype bound to ErrorView and HazardRemote, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DataLoadPresenter extends BaseHolder<ErrorView, HazardRemote> {

}
