/*
 * Fetches a user's yearly fee analysis and a year-over-year comparison, and hands each result to
 * the view. Both methods follow the same path: dismiss the loading dialog, parse the reply with
 * AppUtils into a typed object, then call the view. The view gets the object when its code is "0".
 * It gets null on a network failure, on a parse error, or on another code when redirectOnAuthError
 * returns true. context, api and view are fields of the superclass, and this class sets only
 * context, which the redirect check uses.
 */
package app.presenter;

import android.content.Context;

import app.callback.AnnualAnalysisPresenter;
import app.callback.AnnualAnalysisView;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.AnnualAnalysisObj;
import com.belnolio.obj.NearAnnualAnalysisObj;

public class AnnualPresenter extends AnnualAnalysisPresenter {

    public AnnualPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadAnnual(String usercode, String month, String isclose, String businesstype) {
        api.loadFeeYear(usercode, month, isclose, businesstype, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                // Typing the null as AnnualAnalysisObj selects that overload of showAnnual, which
                // the casts below also do.
                AnnualAnalysisObj annualAnalysisObj = null;
                view.showAnnual(annualAnalysisObj);
            }

            @Override
            public void onSuccess(String response) {
                AnnualAnalysisObj annualAnalysisObj = null;
                LoadingDialog.dismissLoading();
                try {
                    // If fromJson throws, or returns null so that reading code throws a
                    // NullPointerException, control goes to the catch and the view receives null.
                    annualAnalysisObj = AppUtils.getInstance().fromJson(response, AnnualAnalysisObj.class);

                    // Calling equals on the literal keeps a null code from throwing; a null code
                    // simply takes the else branch.
                    if ("0".equals(annualAnalysisObj.code))
                        view.showAnnual(annualAnalysisObj);
                    else {
                        // When redirectOnAuthError returns false, showAnnual is not called at all
                        // for this reply.
                        if (CommonUtils.redirectOnAuthError(context, annualAnalysisObj.code))
                            view.showAnnual((AnnualAnalysisObj) null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch still calls the view, so a malformed reply is reported the same
                    // way as a failed request.
                    view.showAnnual((AnnualAnalysisObj) null);
                }
            }
        });
    }

    /**
     * Mirrors loadAnnual but sends a regionId in place of a month, parses a NearAnnualAnalysisObj
     * and reports through showNearAnnual, with the same null-on-error rules.
     */
    @Override
    public void loadNearAnnual(String usercode, String regionId, String isclose, String businesstype) {
        api.loadFeeYearCompare(usercode, regionId, isclose, businesstype, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                NearAnnualAnalysisObj annualAnalysisObj = null;
                view.showNearAnnual(annualAnalysisObj);
            }

            @Override
            public void onSuccess(String response) {
                NearAnnualAnalysisObj annualAnalysisObj = null;
                LoadingDialog.dismissLoading();
                try {
                    annualAnalysisObj = AppUtils.getInstance().fromJson(response, NearAnnualAnalysisObj.class);

                    if ("0".equals(annualAnalysisObj.code))
                        view.showNearAnnual(annualAnalysisObj);
                    else {
                        if (CommonUtils.redirectOnAuthError(context, annualAnalysisObj.code))
                            view.showNearAnnual((NearAnnualAnalysisObj) null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showNearAnnual((NearAnnualAnalysisObj) null);
                }
            }
        });
    }
}
