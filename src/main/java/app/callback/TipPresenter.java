package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with BaseView2 and Object.
 */
public abstract class TipPresenter extends
		BaseHolder<BaseView2, Object> {
	
}
