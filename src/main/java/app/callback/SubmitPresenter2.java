package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with SubmitView2 and SubmitApi.
 */
public abstract class SubmitPresenter2 extends BaseHolder<
        SubmitView2, SubmitApi> {

}
