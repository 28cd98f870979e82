/*
 * Abstract BaseHolder subtype typed with WarnView and FileRequest, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class UnitListPresenter extends BaseHolder<WarnView, FileRequest> {

}
