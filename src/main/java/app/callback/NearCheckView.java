package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.NearCheckObj;

/**
 * Message view for the near-check object, status and step, and hints.
 */
public interface NearCheckView extends MessageView {

    void showNearCheck(NearCheckObj obj);

    void showStatus(String status, String step);

    void showHint(String tag);
}
