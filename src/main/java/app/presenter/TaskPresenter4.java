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
     * Requests the fourth result set with seven filter values; the raw JSON goes to onDangerListLoaded.
     */
    public void requestResult4(String grid, String hiddenDangerType, String database, String userId, String subClass, String roadId, String srcClass) {
        view.showMessage("加载中...");
        api.submit(grid, hiddenDangerType, database, userId, subClass, roadId, srcClass, new StringCallback() {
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
     * Fetches by user id; the raw JSON goes to onOrgsLoaded.
     */
    public void requestResult2(String userId) {
        view.showMessage("加载中...");
        api.submitAlternate(userId, new StringCallback() {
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
     * Fetches by visit code; the raw JSON goes to onRegionsLoaded.
     */
    public void requestResult(String visitCode) {
        view.showMessage("加载中...");
        api.submit(visitCode, new StringCallback() {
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
     * Fetches by department id; the raw JSON goes to onBusinessTypesLoaded.
     */
    public void requestResult3(String deptid) {
        view.showMessage("加载中...");
        api.submitCancel(deptid, new StringCallback() {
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
