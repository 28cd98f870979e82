package app.presenter;

import android.content.Context;

import app.callback.ProfileView;
import app.callback.TrackPresenter;

import com.belnolio.common.http.StringCallback;

/**
 * All four requests report transport failures through onVerifyError, including the org info,
 * region info and business type lookups.
 */
public class WorkOrderPresenter5 extends TrackPresenter {

    public WorkOrderPresenter5(Context context) {
        super.context = context;
    }

    /**
     * Fault list request with seven filter values; the raw reply goes to onVerified.
     */
    public void loadFaultList(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize) {
        view.showMessage("加载中...");
        api.loadFaultList(usercode, cityId, businessType, orgId, month, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                // Exceptions from the view handlers are printed only.
                try {
                    view.onVerified(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Org info lookup by user code; the raw reply goes to showPhone.
     */
    public void loadOrgs(String usercode) {
        view.showMessage("加载中...");
        api.loadOrgInfo(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showPhone(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Region info lookup by user code; the raw reply goes to showCode.
     */
    public void loadRegions(String usercode) {
        view.showMessage("加载中...");
        api.loadRegionInfo(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showCode(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Business type lookup by user code; the raw reply goes to showEmail.
     */
    public void loadBusinessTypes(String usercode) {
        view.showMessage("加载中...");
        api.loadBusinessTypes(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showEmail(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
