package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs LocalDangerDetailContractView with SafetyCheckRemoteV2 as BaseHolder type arguments.
 */
public abstract class LocalDangerDetailPresenter extends BaseHolder<LocalDangerDetailContractView, SafetyCheckRemoteV2> {
}
