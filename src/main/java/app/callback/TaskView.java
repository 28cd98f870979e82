package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface TaskView extends MessageView {

    void onNoData();

    void showData(String desc);

    void showSuccess(String message);

    /**
     * Takes Object, so the compiler checks no payload type.
     */
    void bindData(Object target);
}
