package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with PublishView and PublishApi.
 */
public abstract class PublishPresenter extends
		BaseHolder<PublishView, PublishApi> {

}
