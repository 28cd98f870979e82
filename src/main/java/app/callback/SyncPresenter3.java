/*
 * Binds SyncView3 to ListSource through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SyncPresenter3 extends BaseHolder<SyncView3, ListSource> {
}
