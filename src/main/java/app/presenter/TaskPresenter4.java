package app.presenter;

import android.content.Context;

import app.callback.ContactPresenter2;
import app.callback.ContactView;

import com.belnolio.common.http.StringCallback;

/**
 * Four separate requests share a single error callback, onError, so the error alone does not show
 * which request failed.
 */
public class TaskPresenter4 extends ContactPresenter2 {

    public TaskPresenter4(Context context) {
        super.context = context;
    }

    /**
     * Requests the accident list with seven filter and paging values; the raw JSON goes to onDangerListLoaded.
     */
    public void loadAccidentList(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize) {
        view.showMessage("加载中...");
        api.loadAccidentList(usercode, cityId, businessType, orgId, month, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                // An exception thrown by the view is printed and goes no further.
                try {
                    view.onDangerListLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the org info for the user code; the raw JSON goes to onOrgsLoaded.
     */
    public void loadOrgs(String usercode) {
        view.showMessage("加载中...");
        api.loadOrgInfo(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.onOrgsLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the region info for the user code; the raw JSON goes to onRegionsLoaded.
     */
    public void loadRegions(String usercode) {
        view.showMessage("加载中...");
        api.loadRegionInfo(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.onRegionsLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the business types for the user code; the raw JSON goes to onBusinessTypesLoaded.
     */
    public void loadBusinessTypes(String usercode) {
        view.showMessage("加载中...");
        api.loadBusinessTypes(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.onBusinessTypesLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
