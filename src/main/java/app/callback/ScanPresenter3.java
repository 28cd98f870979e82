/*
 * Abstract presenter with no members; types BaseHolder with ScanView2 and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ScanPresenter3 extends BaseHolder<ScanView2, Object> {
	
}
