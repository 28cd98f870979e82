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
        model.showMessage("数据加载中...");
        data.exportDetail(usercode, cityId, businessType, orgId, month, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                model.showPlanTime(response);
            }
        });
    }

    public void loadRegions(String usercode) {
        data.exportText(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                model.showPlan(response);
            }
        });
    }

    public void loadOrgs(String usercode) {
        data.shareText(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                model.showPlanDetail(response);
            }
        });
    }

    public void loadBusinessTypes(String usercode) {
        data.copyText(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                model.onPlanError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                model.showPlanStatus(response);
            }
        });
    }
}
