package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.ExpertOnLineItem;

/**
 * onSubmitSuccess takes the class id, then the task number; both are Strings, so their order is unchecked.
 */
public interface ExpertOnLineView extends MessageView {
    void onSubmitSuccess(String classId, String taskNumber);

    void onDataLoaded(ExpertOnLineItem item);

    void showFailure(String s);
}
