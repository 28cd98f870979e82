/*
 * Abstract presenter with no members; types BaseHolder with EmptyView10 and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AgreementPresenter extends
		BaseHolder<EmptyView10, Object> {
	
}
