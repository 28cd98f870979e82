package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Binds WithdrawView to LocationSubmitter through BaseHolder and declares no members of its own.
 */
public abstract class FormPresenter extends BaseHolder<WithdrawView, LocationSubmitter> {
}
