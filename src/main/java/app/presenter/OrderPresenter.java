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

    public void queryOrderParam(String cmd, String usercode) {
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

    public void queryOrderWithIndex(String order_id, String order_no, String check_index, String check_top_index, int index) {
        api.clearOleRecord(order_id, order_no, check_index, check_top_index,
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

    public void updateOrder(String work_order_id, String check_index, String check_top_index,
                            String pic_type, String pic_path, String pic_name, String pic_remark,
                            String class_name, String id, String parent_table_id,
                            String parent_table_name, String table_name, String table_id,
                            String order_id, String order_no, String index, String limit, String date,
                            String content, String result, String leakNum, String image_type,
                            String length, int index10, String work_condition) {
        api.clearFullRecordWithFlag(work_order_id, check_index, check_top_index,
                pic_type, pic_path, pic_name, pic_remark, class_name, id, parent_table_id,
                parent_table_name, table_name, table_id, order_id, order_no, index, limit, date,
                content, result, leakNum, image_type, length, work_condition,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        LoadingDialog.dismissLoading();
                        view.showReplyEmpty();
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        LoadingDialog.dismissLoading();
                        view.showReplyDetail(data, index10, check_top_index);
                    }
                });
    }
}
