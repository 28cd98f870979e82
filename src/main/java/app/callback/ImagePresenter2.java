package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ImagePresenter2 extends
		BaseHolder<ImageView3, ImageApi> {
    public abstract void loadImage(String token, String id);
    /**
     * Mirrors ImageApi.loadImage minus the callback, but the third String is named key here.
     */
    public abstract void loadImage(String token, String id, String key);
}
