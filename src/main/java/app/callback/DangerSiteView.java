package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.DangerSite;

/**
 * Adds showDangerSite and showAlert to the members inherited from MessageView.
 */
public interface DangerSiteView extends MessageView {

    void showDangerSite(DangerSite dangerSite);

    void showAlert(String msg);
}
