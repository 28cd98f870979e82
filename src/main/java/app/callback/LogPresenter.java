/*
 * Abstract presenter with no members; types BaseHolder with LogView and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LogPresenter extends
		BaseHolder<LogView, Object> {
	
}
