/*
 * Abstract presenter with no members; types BaseHolder with LocationView2 and LocationApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LocationPresenter extends
		BaseHolder<LocationView2, LocationApi> {
	
}
