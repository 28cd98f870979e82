/*
 * Abstract presenter pairing SaveResultView with AvatarCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SignPresenter extends BaseHolder<SaveResultView, AvatarCallback> {
}
