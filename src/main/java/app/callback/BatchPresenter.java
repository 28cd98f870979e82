/*
 * Abstract BaseHolder with type arguments SyncView and BatchCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BatchPresenter extends BaseHolder<SyncView, BatchCallback> {
}
