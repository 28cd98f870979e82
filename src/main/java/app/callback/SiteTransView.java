package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.InspectSiteTransListBean;

/**
 * showSitePage takes the reply, then the patrol type, then the page number, all strings.
 * onSiteValueSubmitted pairs the reply with the site it was sent for.
 */
public interface SiteTransView extends MessageView {
    void onPointSubmitted(String json);
    void showSitePage(String json, String patrolType, String pageNo);
    void onSiteValueSubmitted(String json, InspectSiteTransListBean.ValueBean site);
    void onRequestFailed(Object error);
    void onPointSubmitFailed();
    void onSiteValueSubmitFailed();
    void onNearbySitesError();
    void clearTrans();
    void showNearbySites(String json);
    void onNearbySitesByAreaError();
    void onSitePageError();
    void showNearbySitesByArea(String json);
}
