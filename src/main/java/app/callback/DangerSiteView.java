package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.DangerSite;

/**
 * Adds showDangerSite and showMessage7 to the members inherited from MessageView.
 */
public interface DangerSiteView extends MessageView {

    void showDangerSite(DangerSite dangerSite);

    void showMessage7(String msg);
}
