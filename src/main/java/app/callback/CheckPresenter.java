/*
 * Abstract BaseHolder with type arguments PhotoView and PhotoCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CheckPresenter extends BaseHolder<PhotoView, PhotoCallback> {
}
