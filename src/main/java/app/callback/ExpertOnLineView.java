package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.ExpertOnLineItem;

/**
 * onSubmitSuccess takes the name, then the ID; both are Strings, so their order is unchecked.
 */
public interface ExpertOnLineView extends MessageView {
    void onSubmitSuccess(String fenleiname, String fenleiID);

    void onDataLoaded(ExpertOnLineItem item);

    void showFailure(String s);
}
