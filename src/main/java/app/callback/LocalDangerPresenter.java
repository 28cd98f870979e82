package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs LocalDangerContractView with SafetyCheckRemote as BaseHolder type arguments.
 */
public abstract class LocalDangerPresenter extends BaseHolder<LocalDangerContractView, SafetyCheckRemote> {
}
