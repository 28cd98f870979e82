package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with TradeView and DocumentSubmitter.
 */
public abstract class TradePresenter extends
		BaseHolder<TradeView, DocumentSubmitter> {
	
}
