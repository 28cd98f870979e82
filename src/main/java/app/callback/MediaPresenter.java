/*
 * Binds AccountView2 to ShortFormSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MediaPresenter extends BaseHolder<AccountView2, ShortFormSubmitter> {
}
