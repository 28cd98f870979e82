/*
 * Abstract presenter with no members; types BaseHolder with BalanceView and BalanceApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BalancePresenter extends
		BaseHolder<BalanceView, BalanceApi> {
	
}
