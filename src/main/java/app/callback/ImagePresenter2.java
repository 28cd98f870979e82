/*
 * Abstract presenter over ImageView3 and ImageApi that mirrors ImageApi's two requests without the
 * callbacks, for subclasses to implement.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ImagePresenter2 extends
		BaseHolder<ImageView3, ImageApi> {
    public abstract void queryAhOrder(String cmd, String usercode);
    /**
     * Mirrors ImageApi.fetchMenu minus the callback.
     */
    public abstract void fetchMenu(String cmd, String usercode, String parentMenuKey);
}
