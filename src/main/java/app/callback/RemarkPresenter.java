/*
 * Binds ProfileView4 to RemarkSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RemarkPresenter extends BaseHolder<ProfileView4, RemarkSubmitter> {
}
