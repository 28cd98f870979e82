/*
 * Binds PhotoView3 to PhotoSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PhotoPresenter2 extends BaseHolder<PhotoView3, PhotoSubmitter> {
}
