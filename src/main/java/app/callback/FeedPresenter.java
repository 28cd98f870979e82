/*
 * Abstract BaseHolder with type arguments LoadView and FileUploadRequest; it declares nothing
 * else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FeedPresenter extends BaseHolder<LoadView, FileUploadRequest> {
}
