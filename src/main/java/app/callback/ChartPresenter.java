/*
 * Abstract BaseHolder subtype bound to LoadView3 and DangerSubmitRemote, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ChartPresenter extends BaseHolder<LoadView3, DangerSubmitRemote> {

}
