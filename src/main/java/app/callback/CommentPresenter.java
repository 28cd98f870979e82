/*
 * Abstract presenter with no members; types BaseHolder with CommentView and CommentApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CommentPresenter extends
		BaseHolder<CommentView, CommentApi> {
	
}
