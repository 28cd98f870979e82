/*
 * Loads a page of assessment details for a user, city and month, and hands the parsed result to
 * the view's showDetails together with the refresh flag. The whole response body is decrypted,
 * parsed into AssessmentDetailsObj and passed on only when its code is "0". Network failures and
 * parse exceptions pass null instead. In every path the loading dialog is closed before the view
 * is called.
 */
package app.presenter;

import android.content.Context;

import app.callback.AssessmentDetailsView;
import app.callback.ExportPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.obj.AssessmentDetailsObj;

public class AssessDetailsPresenter extends ExportPresenter {

    public AssessDetailsPresenter(Context context) {
        this.context = context;
    }

    /**
     * refresh is final so the anonymous callback can forward it unchanged to every showDetails
     * call.
     */
    @Override
    public void loadAssessDetailList(String usercode, String cityId, String page, String pageSize, String month, final boolean refresh) {
        api.loadAssessDetailList(usercode, cityId, page, pageSize, month, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                AssessDetailsPresenter.this.view.showDetails(null, refresh);
            }

            @Override
            public void onSuccess(String body) {
                String result = DesCipher.getInstance().decrypt(body);
                // Closed after decryption but before parsing, so a parse failure still leaves the
                // dialog dismissed.
                LoadingDialog.dismissLoading();
                try {
                    AssessmentDetailsObj dataObj = JsonUtils.getInstance().fromJson(result, AssessmentDetailsObj.class);
                    if ("0".equals(dataObj.code)) {
                        AssessDetailsPresenter.this.view.showDetails(dataObj, refresh);
                    } else if (CommonUtils.redirectOnAuthError(AssessDetailsPresenter.this.context, dataObj.code)) {
                        // Null reaches the view only when redirectOnAuthError returns true; for a
                        // non-zero code where it returns false, showDetails is not called at all.
                        AssessDetailsPresenter.this.view.showDetails(null, refresh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AssessDetailsPresenter.this.view.showDetails(null, refresh);
                }
            }
        });
    }
}
