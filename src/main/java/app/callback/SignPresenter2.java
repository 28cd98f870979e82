/*
 * Abstract BaseHolder subtype bound to ProfileView2, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SignPresenter2 extends BaseHolder<ProfileView2, Object> {

}
