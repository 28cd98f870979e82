/*
 * Abstract presenter pairing FileView with PushCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SyncPresenter2 extends BaseHolder<FileView, PushCallback> {
}
