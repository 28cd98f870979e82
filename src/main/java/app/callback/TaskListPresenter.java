/*
 * Abstract presenter pairing TaskView with TrackCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskListPresenter extends BaseHolder<TaskView, TrackCallback> {
}
