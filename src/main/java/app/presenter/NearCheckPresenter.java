/*
 * All three requests share one response pattern: dismiss the loading dialog, decrypt the
 * envelope's "param", read "code" from the payload with optString, and act on "0". In
 * loadCheckItems and saveCheckObject, a non-zero code shows the getErrorMessage text in a dialog
 * if redirectOnAuthError returns true, and failures show a fixed error text. saveCheckItem reports
 * only success. A successful saveCheckObject finishes the hosting screen once the user confirms,
 * and it does this by casting the context to BaseActivity.
 */
package app.presenter;

import android.content.Context;

import app.callback.NearCheckView;
import app.callback.SearchPresenter5;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.obj.NearCheckObj;

import org.json.JSONObject;

/**
 * Handles nearby checks: loading the check items, saving an item and saving the check object. Each one decrypts
 * the "param" field of the response.
 */
public class NearCheckPresenter extends SearchPresenter5 {

    public NearCheckPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadCheckItems(String cmd, String userCode, String pageSize, String page, String code) {
        api.loadSummary(cmd, userCode, pageSize, page, code, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                // Errors are shown through DialogUtils on the stored context, not through the
                // view.
                DialogUtils.showSingleButtonDialog(NearCheckPresenter.this.context, "数据请求失败", 5, null, null);
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(body);
                    // optString does not throw for a missing "param". A bad payload fails instead
                    // at the JSONObject parse below and reaches the catch.
                    String decResult = DesCipher.getInstance().decrypt(obj.optString("param"));
                    // Parsed once to read code; decResult is parsed again into NearCheckObj only
                    // on success.
                    JSONObject dataObj = new JSONObject(decResult);
                    // optString returns an empty string for a missing code, which fails the "0"
                    // test and falls through to the redirect check.
                    if ("0".equals(dataObj.optString("code"))) {
                        NearCheckObj dataObj2 = JsonUtils.getInstance().fromJson(decResult, NearCheckObj.class);
                        NearCheckPresenter.this.view.showNearCheck(dataObj2);
                    } else if (CommonUtils.redirectOnAuthError(NearCheckPresenter.this.context, dataObj.optString("code"))) {
                        // This dialog appears only when redirectOnAuthError returns true.
                        DialogUtils.showSingleButtonDialog(NearCheckPresenter.this.context, CommonUtils.getErrorMessage(dataObj.optString("code")), 5, null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showSingleButtonDialog(NearCheckPresenter.this.context, "数据请求失败", 5, null, null);
                }
            }
        });
    }

    /**
     * subItemId is final because the callback passes it back to onItemSaved.
     */
    @Override
    public void saveCheckItem(String cmd, String userCode, final String subItemId, String subItemValue, String subItemRemark, String resultId) {
        // The item value, remark and resultId are sent through loadSummaryDetail.
        api.loadSummaryDetail(cmd, userCode, subItemId, subItemValue, subItemRemark, resultId, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                // Only the loading dialog is closed on failure, and no dialog or view callback
                // follows.
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(body);
                    String decResult = DesCipher.getInstance().decrypt(obj.optString("param"));
                    JSONObject dataObj = new JSONObject(decResult);
                    if ("0".equals(dataObj.optString("code"))) {
                        // Passes the server's detailid together with the subItemId the request was
                        // made for. Any other code, or a parse error, produces no callback.
                        NearCheckPresenter.this.view.onItemSaved(dataObj.optString("detailid"), subItemId);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void saveCheckObject(String cmd, String userCode, String stationId, String patrolMan, String contractorId, String tableId, String tableName, String businessType, String checkMonth) {
        api.loadFullSummary(cmd, userCode, stationId, patrolMan, contractorId, tableId, tableName, businessType, checkMonth, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(NearCheckPresenter.this.context, "数据请求失败", 5, null, null);
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(body);
                    String decResult = DesCipher.getInstance().decrypt(obj.optString("param"));
                    JSONObject dataObj = new JSONObject(decResult);
                    if ("0".equals(dataObj.optString("code"))) {
                        // The dialog is shown and then onCheckObjectSaved runs at once. The screen
                        // finishes only later, when the user confirms.
                        DialogUtils.showSingleButtonDialog(NearCheckPresenter.this.context, "提交完成！", 5, null, new DialogCallback() {
                            // The cast requires that the context given to the constructor is a
                            // BaseActivity; any other Context throws ClassCastException here.
                            @Override
                            public void onConfirm() {
                                ((BaseActivity) NearCheckPresenter.this.context).finish();
                            }

                            // Cancel does nothing and leaves the screen open.
                            @Override
                            public void onCancel() {
                            }
                        });
                        // Receives the payload's data field as a string, which is empty when the
                        // field is absent.
                        NearCheckPresenter.this.view.onCheckObjectSaved(dataObj.optString("data"));
                    } else if (CommonUtils.redirectOnAuthError(NearCheckPresenter.this.context, dataObj.optString("code"))) {
                        DialogUtils.showSingleButtonDialog(NearCheckPresenter.this.context, CommonUtils.getErrorMessage(dataObj.optString("code")), 5, null, null);
                    }
                } catch (Exception e) {
                    // Any parse error, and any exception from the dialog or view calls above,
                    // lands here.
                    DialogUtils.showSingleButtonDialog(NearCheckPresenter.this.context, "数据请求失败", 5, null, null);
                }
            }
        });
    }
}
