package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface InspectionView extends MessageView {
    /**
     * The only member added to MessageView; it is the success callback, and there is no error callback.
     */
    void onCollectChanged(String command);
}
