/*
 * Abstract presenter with no members; types BaseHolder with ReportView5 and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportPresenter5 extends
		BaseHolder<ReportView5, Object> {
	
}
