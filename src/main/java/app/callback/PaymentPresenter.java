package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with PaymentView and LocationCallback2.
 */
public abstract class PaymentPresenter extends
		BaseHolder<PaymentView, LocationCallback2> {
	
}
