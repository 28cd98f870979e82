/*
 * Abstract presenter pairing LoginView with FileCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LoginPresenter extends BaseHolder<LoginView, FileCallback> {
}
