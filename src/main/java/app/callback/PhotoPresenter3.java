package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with PhotoView4 and PhotoApi.
 */
public abstract class PhotoPresenter3 extends
		BaseHolder<PhotoView4, PhotoApi> {
	
}
