package app.presenter;

import android.content.Context;

import app.callback.PlanDetailView;
import app.callback.PlanPresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * Loads the patrol work list and the region, organisation and business-type filters of the
 * work inspection screen; every reply goes raw to PlanDetailView.
 */
public class WorkListPresenter extends PlanPresenter {

    public WorkListPresenter(Context context) {
        this.context = context;
    }

    public void loadWorkList(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.loadPatrolList(usercode, cityId, businessType, orgId, month, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.showPlanTime(response);
            }
        });
    }

    public void loadRegions(String usercode) {
        api.loadRegionInfo(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.showPlan(response);
            }
        });
    }

    public void loadOrgs(String usercode) {
        api.loadOrgInfo(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.showPlanDetail(response);
            }
        });
    }

    public void loadBusinessTypes(String usercode) {
        api.loadBusinessTypes(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.showPlanStatus(response);
            }
        });
    }
}
