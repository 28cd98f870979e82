/*
 * Submits clearance records, updates them with oil data, loads a list decoded from an encrypted
 * reply, and checks oil status for one list row. Submits and updates pass the raw reply to the
 * view. loadBelongArea decrypts the "param" field and checks its "code" before showing it. The row
 * index given to loadOilStatus and updateOrder travels unchanged into the view callback, so the
 * view can match each asynchronous reply to the row that started it.
 */
package app.presenter;

import android.content.Context;

import app.callback.NearPresenter;
import app.callback.ReplyView2;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPresenter extends NearPresenter {
    public OrderPresenter(Context context) {
        this.context = context;
    }

    /**
     * Shows a wait message, then forwards all 21 arguments to clearFullRecord in declaration
     * order. The reply string reaches showReplyBody undecoded, and any exception thrown by the
     * view is caught and only logged.
     */
    public void submitOrder(String cmd, String usercode, String id, String reason, String measure, String clearTime, String oleId, String modelName, String stationId, String stationName, String carIds, String carNos, String lon, String lat, String page, String flag, String elecPhotoBefore, String elecPhotoAfter, String powerLoad, String realOilNum, String belongAre) {
        view.showMessage("请稍后...");
        api.clearFullRecord(cmd, usercode, id, reason, measure, clearTime, oleId,
                modelName, stationId, stationName, carIds, carNos, lon, lat, page, flag, elecPhotoBefore, elecPhotoAfter,
                powerLoad, realOilNum, belongAre, new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.showReplyFailure(error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            view.showReplyBody(data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Decrypts the reply's "param" field and shows it through showReplyHeader only when its code
     * is "0".
     */
    public void loadBelongArea(String cmd, String usercode) {
        api.clearRecord(cmd, usercode,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.showReplyError(error);
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            // the actual payload arrives encrypted in "param"
                            String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                            JSONObject jsonObject = new JSONObject(param);
                            if ("0".equals(jsonObject.getString("code"))) {
                                view.showReplyHeader(param);
                            } else {
                                // On any other code, hideReply runs only if redirectOnAuthError
                                // returns true. A missing "param" or "code" throws inside the try
                                // and is only logged, leaving the view untouched.
                                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                                    view.hideReply();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The callback captures index and returns it with the raw reply; a call with index 3 ends in
     * showReplyCount(data, 3). On failure it defers to the base StringCallback.onFailure, so the
     * view is not told.
     */
    public void loadOilStatus(String cmd, String usercode, String oleId, String taskId, int index) {
        api.clearOleRecord(cmd, usercode, oleId, taskId,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            view.showReplyCount(data, index);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Takes the same record fields as submitOrder, preceded by taskId, oeTime and flag and
     * followed by oilJsonData, and forwards them to clearFullRecordWithFlag in that order. No wait
     * message is shown here, but both callbacks dismiss the loading dialog before reporting.
     */
    public void updateOrder(String taskId, String oeTime, String flag,
                            String cmd, String usercode, String id, String reason,
                            String measure, String clearTime, String oleId,
                            String modelName, String stationId, String stationName,
                            String carIds, String carNos, String lon, String lat, String page,
                            String elecPhotoBefore, String elecPhotoAfter, String powerLoad, String realOilNum,
                            String belongAre, int index10, String oilJsonData) {
        api.clearFullRecordWithFlag(taskId, oeTime, flag,
                cmd, usercode, id, reason, measure, clearTime, oleId,
                modelName, stationId, stationName, carIds, carNos, lon, lat, page,
                elecPhotoBefore, elecPhotoAfter, powerLoad, realOilNum, belongAre, oilJsonData,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        LoadingDialog.dismissLoading();
                        view.showReplyEmpty();
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        LoadingDialog.dismissLoading();
                        // index10 never goes to the server; it is handed back here with flag and
                        // the raw reply, so the view can tell which row and flag the reply
                        // answers.
                        view.showReplyDetail(data, index10, flag);
                    }
                });
    }
}
