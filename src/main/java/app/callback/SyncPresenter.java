/*
 * Abstract BaseHolder with type arguments UploadView and ReceiveCallback; it declares nothing
 * else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SyncPresenter extends BaseHolder<UploadView, ReceiveCallback> {
}
