/*
 * Abstract BaseHolder subtype bound to ExportView and LocalDangerRemote, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RankPresenter extends BaseHolder<ExportView, LocalDangerRemote> {

}
