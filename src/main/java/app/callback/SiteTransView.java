package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.InspectSiteTransListBean;

/**
 * submitTrans takes latitude, then the parameter named logitude, then userId, all strings.
 * showTransItem pairs an item id with its bean.
 */
public interface SiteTransView extends MessageView {
    void showTransMessage(String message);
    void submitTrans(String latitude, String logitude, String userId);
    void showTransItem(String itemId, InspectSiteTransListBean.ValueBean value);
    void showTransObject(Object object);
    void hideTrans();
    void showTransEmpty();
    void refreshTrans();
    void clearTrans();
    void showTransRecord(String itemId);
    void showTransStatus();
    void showTransRetry();
    void showTransError(String message);
}
