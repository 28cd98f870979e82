/*
 * Abstract presenter with no members; types BaseHolder with FeedbackView and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FeedbackPresenter extends
		BaseHolder<FeedbackView, Object> {
	
}
