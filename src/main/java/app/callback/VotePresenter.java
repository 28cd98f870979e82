package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with LoadCallback2 and VoteApi.
 */
public abstract class VotePresenter extends BaseHolder<LoadCallback2,
        VoteApi> {

}
