/*
 * Loads unit scale data for a region and month and gives the view either a UnitByObj or null. The
 * response body is mapped directly with the shared JSON mapper, with no decrypt step, and code "0"
 * marks success. Network failure, a non-zero code and a mapping error all send null after the
 * loading dialog is dismissed.
 */
package app.presenter;

import android.content.Context;

import app.callback.PagedPresenter;
import app.callback.UnitView;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.UnitByObj;

public class UnitByPresenter extends PagedPresenter {

    public UnitByPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadUnitScale(String usercode, String regionId, String month, String businessType) {
        api.loadUnitScale(usercode, regionId, month, businessType, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                view.showUnits(null);
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the dialog closes even when the mapping below
                // throws.
                LoadingDialog.dismissLoading();
                try {
                    UnitByObj obj = InstanceHolder.getInstance().fromJson(response, UnitByObj.class);
                    // equals is called on the literal, so a null code takes the else branch; a
                    // null obj throws and is caught, giving null to the view.
                    if ("0".equals(obj.code)) {
                        view.showUnits(obj);
                    } else {
                        view.showUnits(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showUnits(null);
                }
            }
        });
    }
}
