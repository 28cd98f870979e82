/*
 * Binds SyncDetailView to SyncDetailSubmitter through BaseHolder and declares no members of its
 * own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SyncDetailPresenter extends BaseHolder<SyncDetailView, SyncDetailSubmitter> {
}
