package app.presenter;

import android.content.Context;

import app.callback.TaskPresenter3;
import app.callback.CheckView2;

import com.belnolio.common.http.StringCallback;

/**
 * Check-list presenter. Replies reach the view as raw bodies, with no decrypting and no code
 * check.
 */
public class ItemListPresenter extends TaskPresenter3 {

    public ItemListPresenter(Context context) {
        this.context = context;
    }

    /**
     * Each method here shows the same loading message before its request. Transport failures go to
     * showLoadError.
     */
    public void fetchFeeOrg(String usercode) {
        view.showMessage("加载中...");
        api.fetchFeeOrg(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.showLoadError(t);
            }

            @Override
            public void onSuccess(String body) {
                // This catch covers only exceptions thrown by the view callback. It prints them,
                // and the view is not told.
                try {
                    view.showOrgs(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void fetchFeeRegion(String usercode) {
        view.showMessage("加载中...");
        api.fetchFeeRegion(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.showLoadError(t);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    view.showRegions(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int personListRequests;

    /**
     * The seven string arguments are forwarded in order to fetchPersonList. Only the answer to the
     * latest request reaches the view; an earlier one, which a new filter or name has replaced, is
     * dropped.
     */
    public void fetchPersonList(String usercode, String regionId, String orgId, String userName,
                         String personType, String page, String pageSize) {
        view.showMessage("加载中...");
        final int request = ++personListRequests;
        api.fetchPersonList(usercode, regionId, orgId, userName, personType, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.showLoadError(t);
            }

            @Override
            public void onSuccess(String body) {
                if (request != personListRequests) {
                    return;
                }
                try {
                    view.showPersonnelList(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
