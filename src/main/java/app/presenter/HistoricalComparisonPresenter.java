/*
 * Requests the historical assessment comparison for a business type, dimension, month and org, and
 * gives showComparison either a HistoricalComparisonObj or null. The whole body is decrypted,
 * parsed with JsonUtils and accepted only when its code is "0". Network errors and parse
 * exceptions pass null. A non-zero code passes null only if redirectOnAuthError returns true;
 * otherwise showComparison is not called.
 */
package app.presenter;

import android.content.Context;

import app.callback.HistoricalComparisonView;
import app.callback.MessagePresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.obj.HistoricalComparisonObj;

public class HistoricalComparisonPresenter extends MessagePresenter {

    public HistoricalComparisonPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadAssessHistory(String usercode, String businessType, String dimension, String month, String orgId) {
        api.loadAssessHistory(usercode, businessType, dimension, month, orgId, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                HistoricalComparisonPresenter.this.view.showComparison(null);
            }

            @Override
            public void onSuccess(String body) {
                String result = DesCipher.getInstance().decrypt(body);
                // Closed after decryption and before parsing, so a parse error still leaves the
                // dialog dismissed.
                LoadingDialog.dismissLoading();
                try {
                    HistoricalComparisonObj dataObj = JsonUtils.getInstance().fromJson(result, HistoricalComparisonObj.class);
                    if ("0".equals(dataObj.code)) {
                        HistoricalComparisonPresenter.this.view.showComparison(dataObj);
                    } else if (CommonUtils.redirectOnAuthError(HistoricalComparisonPresenter.this.context, dataObj.code)) {
                        HistoricalComparisonPresenter.this.view.showComparison(null);
                    }
                } catch (Exception e) {
                    // Exceptions from fromJson, from reading code on a null dataObj, or from the
                    // view itself are printed and then answered with null.
                    e.printStackTrace();
                    HistoricalComparisonPresenter.this.view.showComparison(null);
                }
            }
        });
    }
}
