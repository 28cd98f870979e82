package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Three outcomes for the view: a message, a single item, or nothing to show.
 */
public interface CommentView2 extends MessageView {

    void showMessage13(String message);

    void showItem(Object item);

    void showEmpty();

}
