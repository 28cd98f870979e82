/*
 * Binds LoginView2 to RecordSource through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LoginPresenter2 extends BaseHolder<LoginView2, RecordSource> {
}
