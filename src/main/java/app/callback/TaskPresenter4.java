/*
 * Binds TaskView2 to DevicePushSource through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskPresenter4 extends BaseHolder<TaskView2, DevicePushSource> {
}
