/*
 * Abstract presenter with no members; types BaseHolder with OrderView and OrderApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class OrderPresenter2 extends
		BaseHolder<OrderView, OrderApi> {
	
}
