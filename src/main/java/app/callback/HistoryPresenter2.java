/*
 * Abstract presenter with no members; types BaseHolder with HistoryView2 and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class HistoryPresenter2 extends
		BaseHolder<HistoryView2, Object> {
	
}
