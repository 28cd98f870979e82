/*
 * Abstract BaseHolder with type arguments ProfileView and SyncCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TrackPresenter extends BaseHolder<ProfileView, SyncCallback> {
}
