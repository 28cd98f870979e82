/*
 * Binds RegisterView to TrackSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TrackPresenter3 extends BaseHolder<RegisterView, TrackSubmitter> {
}
