/*
 * Abstract presenter typed on EmptyListView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SettingPresenter extends BaseHolder<EmptyListView, Object> {
}
