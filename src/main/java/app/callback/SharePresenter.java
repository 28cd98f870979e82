package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with ShareView3 and ShareApi.
 */
public abstract class SharePresenter extends BaseHolder<ShareView3,
        ShareApi> {
}
