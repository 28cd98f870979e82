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
     * Requests the fourth result set with seven filter values; the raw JSON goes to onResult4.
     */
    public void requestResult4(String grid, String hiddenDangerType, String database, String userId, String subClass, String roadId, String srcClass) {
        model.showMessage("加载中...");
        data.submit(grid, hiddenDangerType, database, userId, subClass, roadId, srcClass, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                // An exception thrown by the view is printed and goes no further.
                try {
                    model.onResult4(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches by user id; the raw JSON goes to onResult2.
     */
    public void requestResult2(String userId) {
        model.showMessage("加载中...");
        data.submitAlternate(userId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    model.onResult2(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches by visit code; the raw JSON goes to onResult.
     */
    public void requestResult(String visitCode) {
        model.showMessage("加载中...");
        data.submit(visitCode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    model.onResult(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches by department id; the raw JSON goes to onResult3.
     */
    public void requestResult3(String deptid) {
        model.showMessage("加载中...");
        data.submitCancel(deptid, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    model.onResult3(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
