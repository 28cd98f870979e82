/*
 * Abstract presenter that binds ZoneView, with a plain Object as BaseHolder's second type
 * argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AddressPresenter extends BaseHolder<ZoneView, Object> {
}
