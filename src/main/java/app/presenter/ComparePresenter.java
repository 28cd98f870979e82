/*
 * Loads ration comparison data by month or by region, parses the JSON response into a typed object
 * and hands it to the view. Both methods follow the same rule: the loading dialog is dismissed on
 * every outcome, and the view receives the parsed object only when its code equals "0". A
 * different code, a parse exception or a network failure all deliver null, so the view callbacks
 * must treat null as failure.
 */
package app.presenter;

import android.content.Context;

import app.callback.CompareView;
import app.callback.DualPresenter;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.CompareByFragmentObj;
import com.belnolio.obj.NearCompareByObj;

public class ComparePresenter extends DualPresenter {

    public ComparePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadRationCompareByMonth(String usercode, String orgId, String month, String isclose, String businessType) {
        // In both callbacks dismissLoading runs before the view is updated, so the dialog is
        // already gone when showCompareByFragment is called.
        api.loadRationCompareByMonth(usercode, orgId, month, isclose, businessType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    CompareByFragmentObj obj = InstanceHolder.getInstance().fromJson(response, CompareByFragmentObj.class);
                    // Comparing with "0".equals tolerates a null code. If fromJson returns null,
                    // the obj.code dereference throws, and the catch below still passes null to
                    // the view.
                    if ("0".equals(obj.code)) {
                        view.showCompareByFragment(obj);
                    } else {
                        view.showCompareByFragment(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showCompareByFragment(null);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                view.showCompareByFragment(null);
            }
        });
    }

    /**
     * Sends removeContact and reports through showNearCompare, with the same null-on-failure
     * rule as loadRationCompareByMonth.
     */
    @Override
    public void loadRationCompareByRegion(String usercode, String orgId, String regionId, String isclose, String businessType) {
        api.loadRationCompareByRegion(usercode, orgId, regionId, isclose, businessType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    NearCompareByObj obj = InstanceHolder.getInstance().fromJson(response, NearCompareByObj.class);
                    if ("0".equals(obj.code)) {
                        view.showNearCompare(obj);
                    } else {
                        view.showNearCompare(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showNearCompare(null);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                view.showNearCompare(null);
            }
        });
    }
}
