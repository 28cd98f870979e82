package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Three outcomes for the view: a patrol list page, a failure, or nothing to show.
 */
public interface CommentView2 extends MessageView {

    void showPatrolList(String json);

    void showPatrolListError(Object error);

    void showEmpty();

}
