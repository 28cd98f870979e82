package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs ResultView22 with SafetyCheckRemote as BaseHolder type arguments.
 */
public abstract class LocalDangerPresenter extends BaseHolder<ResultView22, SafetyCheckRemote> {
}
