/*
 * Abstract holder that binds NearCheckListView and MediaSaveCallback as BaseHolder's type
 * arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NearCheckDetailPresenter extends BaseHolder<NearCheckListView, MediaSaveCallback> {

}
