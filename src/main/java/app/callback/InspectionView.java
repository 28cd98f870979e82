package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface InspectionView extends MessageView {
    /**
     * The only member added to MessageView; it carries no result or error callback.
     */
    void showMessage10(String msg);
}
