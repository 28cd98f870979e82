package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with TagView and Object.
 */
public abstract class TagPresenter extends BaseHolder<
        TagView, Object> {

}
