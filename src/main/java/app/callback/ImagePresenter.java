/*
 * Binds ImageView2 to ImageSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ImagePresenter extends BaseHolder<ImageView2, ImageSubmitter> {
}
