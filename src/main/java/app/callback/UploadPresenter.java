/*
 * Abstract BaseHolder with type arguments TrackView and FileUploadCallback; it declares nothing
 * else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class UploadPresenter extends BaseHolder<TrackView, FileUploadCallback> {
}
