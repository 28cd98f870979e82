/*
 * Abstract presenter with no members; types BaseHolder with FriendView and ThumbnailSubmitter.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FriendPresenter extends
		BaseHolder<FriendView, ThumbnailSubmitter> {
	
}
