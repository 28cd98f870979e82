/*
 * Abstract presenter with no members; types BaseHolder with AvatarView and Object.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AvatarPresenter extends BaseHolder<AvatarView, Object> {

}
