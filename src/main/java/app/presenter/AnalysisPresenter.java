/*
 * Loads two fee-analysis reports, a comparison across months and an overall figure for one month,
 * and feeds each to the view. Each method forwards its filters to the inherited api, dismisses the
 * loading dialog, then maps the outcome to a view call: the parsed object when its code is "0",
 * otherwise null. Network failure, a non-"0" code and any parse exception all end in that same
 * null call, so the view handles missing data in one place.
 */
package app.presenter;

import android.content.Context;

import app.callback.AnalysisView2;
import app.callback.PairPresenter;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;

import com.belnolio.obj.NearlyMonthsAnalysisObj;
import com.belnolio.obj.OverallAnalysisObj;

public class AnalysisPresenter extends PairPresenter {
    public AnalysisPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadFeeAnalysisCompare(String usercode, String orgId, String regionId, String isclose, String businessType) {
        api.loadFeeAnalysisCompare(usercode, orgId, regionId, isclose, businessType,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        LoadingDialog.dismissLoading();
                        view.showMonthly(null);
                    }

                    @Override
                    public void onSuccess(String data) {
                        LoadingDialog.dismissLoading();
                        try {
                            NearlyMonthsAnalysisObj obj = AppUtils.getInstance().fromJson(data, NearlyMonthsAnalysisObj.class);
                            // Writing "0".equals(obj.code) sends a null code to the else branch
                            // instead of throwing; if fromJson returns null, reading obj.code
                            // throws and the catch also reports null.
                            if ("0".equals(obj.code)) {
                                view.showMonthly(obj);
                            } else {
                                view.showMonthly(null);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            view.showMonthly(null);
                        }
                    }
                });
    }

    @Override
    public void loadFeeAnalysis(String usercode, String orgId, String month, String isclose, String businessType) {
        api.loadFeeAnalysis(usercode, orgId, month, isclose, businessType,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        LoadingDialog.dismissLoading();
                        view.showOverall(null);
                    }

                    @Override
                    public void onSuccess(String data) {
                        LoadingDialog.dismissLoading();
                        try {
                            OverallAnalysisObj obj = AppUtils.getInstance().fromJson(data, OverallAnalysisObj.class);
                            if ("0".equals(obj.code)) {
                                view.showOverall(obj);
                            } else {
                                view.showOverall(null);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            view.showOverall(null);
                        }
                    }
                });
    }
}
