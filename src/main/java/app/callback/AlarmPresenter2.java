/*
 * Binds AlarmView and RemoteSubmitter as BaseHolder's two type arguments and declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AlarmPresenter2 extends BaseHolder<AlarmView, RemoteSubmitter> {
}
