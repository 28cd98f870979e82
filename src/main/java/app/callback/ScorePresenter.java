/*
 * Abstract BaseHolder subtype bound to ImportView and LocalDangerRemoteV2, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ScorePresenter extends BaseHolder<ImportView, LocalDangerRemoteV2> {

}
