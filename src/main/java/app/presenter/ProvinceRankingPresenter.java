/*
 * Loads a province ranking and hands the view either a parsed ProvinceRankingObj or null. The
 * whole response body is decrypted directly, not a "param" field, and then mapped with the shared
 * JSON mapper. The view's single error signal is showProvinceRanking(null). It is sent on network
 * failure, on a mapping failure, and on a non-zero code when redirectOnAuthError returns true.
 */
package app.presenter;

import android.content.Context;

import app.callback.DeletePresenter;
import app.callback.ProvinceRankingView;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.ProvinceRankingObj;

public class ProvinceRankingPresenter extends DeletePresenter {

    public ProvinceRankingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadAssessRangeList(String usercode, String businesstype, String orgid, String dimension, String month) {
        // This override of loadAssessRangeList issues the province ranking request with the same
        // arguments.
        api.loadAssessRangeList(usercode, businesstype, orgid, dimension, month, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                view.showProvinceRanking(null);
            }

            @Override
            public void onSuccess(String response) {
                // Decryption runs outside the try block and before the loading dialog is
                // dismissed.
                String result = DesCipher.getInstance().decrypt(response);
                LoadingDialog.dismissLoading();
                try {
                    ProvinceRankingObj obj = InstanceHolder.getInstance().fromJson(result, ProvinceRankingObj.class);
                    // equals is called on the literal, so a null code takes the else branch
                    // instead of throwing; a null obj throws inside the try and is caught.
                    if ("0".equals(obj.code)) {
                        view.showProvinceRanking(obj);
                    } else {
                        // When redirectOnAuthError returns false, the view gets no call at all for
                        // this reply.
                        boolean isSuccess = CommonUtils.redirectOnAuthError(context, obj.code);
                        if (isSuccess)
                            view.showProvinceRanking(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showProvinceRanking(null);
                }
            }
        });
    }


}
