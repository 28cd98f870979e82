/*
 * Abstract holder that binds NearCheckSubmitView and MediaCallback as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NearCheckPresenter extends BaseHolder<NearCheckSubmitView, MediaCallback> {

}
