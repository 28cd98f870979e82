/*
 * Loads statistics for a user, type and date range, parses the plain JSON response into
 * AnalysisByFragmentObj, and passes it to the view when its code is "0". Network failure, a parse
 * error, and a code for which redirectOnAuthError returns true all reach the view as
 * showAnalysis(null), so the view must accept null.
 */
package app.presenter;

import android.content.Context;

import app.callback.AnalysisPresenter;
import app.callback.AnalysisView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.AnalysisByFragmentObj;

public class AnalysisPresenter2 extends AnalysisPresenter {

    public AnalysisPresenter2(Context context) {
        this.context = context;
    }


    @Override
    public void loadAnalysis(String userCode, String type, String typeDate, String dataType) {
        api.loadStatistics(userCode, type, typeDate, dataType, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                // Dismissed before the view call in both callbacks.
                LoadingDialog.dismissLoading();
                view.showAnalysis(null);
            }

            @Override
            public void onSuccess(String s) {
                LoadingDialog.dismissLoading();
                try {
                    AnalysisByFragmentObj response = InstanceHolder.getInstance().fromJson(s, AnalysisByFragmentObj.class);
                    if ("0".equals(response.code)) {
                        view.showAnalysis(response);
                    } else if (CommonUtils.redirectOnAuthError(context, response.code)) {
                        view.showAnalysis(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showAnalysis(null);
                }
            }
        });
    }


}
