/*
 * Abstract presenter with no members; types BaseHolder with MediaView and MediaApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MediaPresenter2 extends
		BaseHolder<MediaView, MediaApi> {
	
}
