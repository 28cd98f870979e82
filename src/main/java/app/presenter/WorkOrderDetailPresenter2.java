/*
 * Loads a work order's faults by id and page, and signs the order with event and position data.
 * The detail load forwards the raw reply; the sign call decrypts the "param" field and branches on
 * "code". Each request shows its own progress message first. Transport failures go to a different
 * view callback for each: onLoadError or onFailure.
 */
package app.presenter;

import android.content.Context;

import app.callback.CheckListPresenter;
import app.callback.DangerListView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class WorkOrderDetailPresenter2 extends CheckListPresenter {

    public WorkOrderDetailPresenter2(Context context) {
        super.context = context;
    }

    public void loadWorkOrderDetail(String cmd, String usercode, String id, String page, String pageSize) {
        view.showMessage("加载工单详情");
        api.queryFaultsById(cmd, usercode, id, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onLoadError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // The detail reply is passed undecrypted, unlike the sign reply below.
                    view.showDetail(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Signs the work order with the order and event fields and the position as lon and lat strings.
     */
    public void signWorkOrder(String cmd, String userId, String orderId, String orderTypeId, String eventTime, String eventId, String lon, String lat) {
        view.showMessage("签收处理");
        // lon and lat are passed as strings unchanged; nothing here checks their range or format.
        api.submitTroubleEvent(cmd, userId, orderId, orderTypeId, eventTime, eventId, lon, lat, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onFailure(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    String param = obj.getString("param");
                    param = DesCipher.getInstance().decrypt(param);
                    JSONObject obj2 = new JSONObject(param);
                    if ("0".equals(obj2.getString("code"))) {
                        // On code "0" the view gets the decrypted text; the parsed object is used
                        // only for the check.
                        view.onSubmitResult(param);
                    } else {
                        // onActionResult receives the code only when redirectOnAuthError returns
                        // true.
                        if (CommonUtils.redirectOnAuthError(context, obj2.optString("code"))) {
                            view.onActionResult(obj2.getString("code"));
                        }
                    }
                } catch (Exception e) {
                    // Missing fields or malformed JSON end here, so the view hears nothing after
                    // the progress message.
                    e.printStackTrace();
                }
            }
        });
    }

}
