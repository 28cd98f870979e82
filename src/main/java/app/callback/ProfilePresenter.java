/*
 * Abstract presenter pairing AddressView with SaveCallback, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ProfilePresenter extends BaseHolder<AddressView, SaveCallback> {
}
