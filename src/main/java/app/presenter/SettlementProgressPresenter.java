/*
 * Loads settlement fee progress for a SettlementView in two forms. The five-argument
 * loadSettlement gets a month summary, and the four-argument overload gets a per-item detail. Each
 * reply is mapped straight from JSON with no decryption and is checked for code "0". Every
 * failure, whether a transport error, a non-zero code or a mapping exception, hands the view null,
 * so null is the view's only failure signal.
 */
package app.presenter;

import android.content.Context;

import app.callback.SettlementPresenter;
import app.callback.SettlementView;

import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;

import com.belnolio.obj.SettlementProgressDetailObj;
import com.belnolio.obj.SettlementProgressObj;

public class SettlementProgressPresenter extends SettlementPresenter {

    public SettlementProgressPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadSettlement(String usercode, String month, String balanceSeason, String regionId, String businessType) {
        // No loading message is shown and no dialog is dismissed, so results reach the view only
        // through showProgress.
        api.loadFeeProgressMonth(usercode, month, balanceSeason, regionId, businessType, new StringCallback()
        {
            @Override
            public void onFailure(Throwable th) {
                // The null is cast to SettlementProgressObj, which fixes the showProgress
                // signature this call binds to.
                view.showProgress((SettlementProgressObj)null);
            }
            @Override
            public void onSuccess(String userInfo) {
                try {
                    // The whole reply is mapped directly, so code is read from the object rather
                    // than from a JSONObject.
                    SettlementProgressObj obj = InstanceHolder.getInstance().fromJson(userInfo, SettlementProgressObj.class);
                    // "0".equals(obj.code) is false when code is null, so a reply without a code
                    // also leads to showProgress(null).
                    if("0".equals(obj.code)) {
                        view.showProgress(obj);
                    }
                    else {
                        view.showProgress((SettlementProgressObj)null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached when showProgress(obj) itself throws, after which the view is
                    // called again with null.
                    view.showProgress((SettlementProgressObj)null);
                }
            }
        });
    }

    @Override
    public void loadSettlement(String userCode, String id, String businessType, String orgId) {
        // Same flow as the month summary, but it uses api.loadFeeProgressDetails and showDetail.
        api.loadFeeProgressDetails(userCode, id, businessType, orgId, new StringCallback()
        {
            @Override
            public void onFailure(Throwable th) {
                // The cast to SettlementProgressDetailObj selects the showDetail signature for the
                // null.
                view.showDetail((SettlementProgressDetailObj)null);
            }
            @Override
            public void onSuccess(String userInfo) {
                try {
                    SettlementProgressDetailObj obj = InstanceHolder.getInstance().fromJson(userInfo, SettlementProgressDetailObj.class);
                    // A null code, or any value other than "0", leads to showDetail(null).
                    if("0".equals(obj.code)) {
                        view.showDetail(obj);
                    }
                    else {
                        view.showDetail((SettlementProgressDetailObj)null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached when showDetail(obj) throws, so the view may then receive a
                    // second call with null.
                    view.showDetail((SettlementProgressDetailObj)null);
                }
            }
        });
    }
}
