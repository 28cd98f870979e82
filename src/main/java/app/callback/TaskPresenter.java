/*
 * Abstract presenter pairing VersionView with ImageCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskPresenter extends BaseHolder<VersionView, ImageCallback> {
}
