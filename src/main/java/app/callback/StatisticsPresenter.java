package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with StatisticsView2 and Object.
 */
public abstract class StatisticsPresenter extends
		BaseHolder<StatisticsView2, Object> {
	
}
