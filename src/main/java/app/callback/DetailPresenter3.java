/*
 * Abstract presenter with no members; types BaseHolder with DetailView3 and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DetailPresenter3 extends
		BaseHolder<DetailView3, Object> {
	
}
