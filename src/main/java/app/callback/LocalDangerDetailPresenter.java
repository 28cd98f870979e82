package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs ResultView3 with SafetyCheckRemoteV2 as BaseHolder type arguments.
 */
public abstract class LocalDangerDetailPresenter extends BaseHolder<ResultView3, SafetyCheckRemoteV2> {
}
