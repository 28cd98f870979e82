package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs DangerSubmitContractView with PatrolRemote as BaseHolder type arguments.
 */
public abstract class DangerSubmitPresenter extends BaseHolder<DangerSubmitContractView, PatrolRemote> {

}
