package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with ProgressCallback and PayApi.
 */
public abstract class PayPresenter extends BaseHolder<ProgressCallback,
        PayApi> {

}
