/*
 * Binds PictureContract with Object as BaseHolder's second type argument and adds no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BaseExpertListPresenter extends BaseHolder<PictureContract, Object> {
}
