package app.presenter;

import android.content.Context;

import app.callback.PenaltyPresenter;
import app.callback.PatrolView;

import com.belnolio.common.http.StringCallback;

/**
 * Three loads, each with its own success and error method on PatrolView. Responses pass through
 * unparsed.
 */
public class StatPresenter extends PenaltyPresenter {

    public StatPresenter(Context context) {
        this.context = context;
    }

    /**
     * Results go to onOrgInfoLoaded, and failures to onNetworkError.
     */
    public void loadOverview(String tenantChild, String causeList) {
        view.showMessage("数据加载中....");
        api.queryTaskByUser(tenantChild, causeList, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onNetworkError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onOrgInfoLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Results go to onBusinessTypesLoaded, and failures to onLoadFailed.
     */
    public void loadStatistics(String userSign, String causeList) {
        view.showMessage("数据加载中....");
        api.queryTaskList(userSign, causeList, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onLoadFailed(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onBusinessTypesLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Nine strings are passed positionally to loadFiltered. Their order must match the service
     * method, because a swap still compiles.
     */
    public void loadFiltered(String belongTenantCode, String causeList, String dateType,
                             String displayNone, String ep, String districtList,
                             String gatherType, String dateStart, String dateEnd) {
        view.showMessage("数据加载中....");
        api.submitOrgTask(belongTenantCode, causeList, dateType, displayNone, ep,
                districtList, gatherType, dateStart, dateEnd, new StringCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        view.onRequestFailed(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.onTaskSaved(response);
                        } catch (Exception e) {
                            // As in the other two loads, exceptions thrown by the view are only
                            // logged.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
