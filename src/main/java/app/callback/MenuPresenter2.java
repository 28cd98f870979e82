/*
 * Abstract BaseHolder subtype bound to LoadCallback and PhotoUploadSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MenuPresenter2 extends BaseHolder<LoadCallback, PhotoUploadSource> {

}
