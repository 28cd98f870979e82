/*
 * Binds StorageView to StorageSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class StoragePresenter extends BaseHolder<StorageView, StorageSubmitter> {
}
