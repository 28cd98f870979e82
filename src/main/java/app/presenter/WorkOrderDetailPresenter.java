/*
 * Queries trouble data through api and submits a trouble result, reporting each to its own group
 * of view methods. Most replies wrap an encrypted "param" field that is decrypted and reparsed. A
 * "code" of "0" sends the decrypted text to a loaded callback; other codes go to a complete
 * callback or, on submission, to onReplyFailed with the code. loadWorkOrderInfo passes the raw
 * reply instead, and queryTroubleById decrypts without checking any code. Exceptions caught in
 * onSuccess are only printed, so the error callbacks report transport failures alone.
 */
package app.presenter;

import android.content.Context;

import app.callback.PatrolDetailPresenter;
import app.callback.DangerMainView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderDetailPresenter extends PatrolDetailPresenter {

    public WorkOrderDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * Fetches base trouble data for the user; results reach the view only through the three
     * onRegions methods.
     */
    public void queryTroubleBase(String cmd, String userCode) {
        api.queryTroubleBase(cmd, userCode, new StringCallback() {
            @Override
            public void onSuccess(String value) throws JSONException {
                try {
                    // The decrypted "param" text is reparsed. Only code "0" shows the list; any
                    // other code calls onRegionsComplete.
                    JSONObject object = new JSONObject(value);
                    // The decrypted text is kept as a string, so the same text can be passed to
                    // the view after its code is read.
                    String param = DesCipher.getInstance().decrypt(object.getString("param"));
                    object = new JSONObject(param);
                    //0 代表成功
                    if ("0".equals(object.getString("code"))) {
                        // The decrypted text, not the outer reply, goes to onRegionsLoaded.
                        view.onRegionsLoaded(param);
                    } else {
                        view.onRegionsComplete();
                    }
                } catch (Exception e) {
                    // A parse or decrypt failure is printed only; neither onRegionsComplete nor
                    // onRegionsError runs.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Only transport failures reach onRegionsError.
                view.onRegionsError(t);
            }
        });
    }

    /**
     * Same decrypt and code check as queryTroubleBase, reporting through onTroubleTypesLoaded and
     * onTroubleTypesComplete.
     */
    public void queryTroublesPage(String cmd, String userCode, String page, String pagesize) {
        // page and pagesize are forwarded unchanged; no defaults are applied here.
        api.queryTroublesPage(cmd, userCode, page, pagesize,new StringCallback() {
            @Override
            public void onSuccess(String value) {
                try {
                    JSONObject obj = new JSONObject(value);
                    String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                    //0 代表成功
                    obj = new JSONObject(result);
                    if ("0".equals(obj.getString("code"))) {
                        view.onTroubleTypesLoaded(result);
                    } else {
                        // Any code other than "0", including a non-numeric one, ends here.
                        view.onTroubleTypesComplete();
                    }
                } catch (Exception e) {
                    // Parse errors are printed only; onTroubleTypesError is reached only through
                    // onFailure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                view.onTroubleTypesError(t);
            }
        });
    }

    /**
     * Fetches one trouble by id and page, and hands the decrypted text to onFaultDetailLoaded
     * whatever its code.
     */
    public void queryTroubleById(String cmd, String userCode, String id, String page) {
        api.queryTroubleById(cmd, userCode, id, page, new StringCallback() {
            @Override
            public void onSuccess(String value) throws JSONException {
                // There is no code check and no try. Parse or decrypt errors throw out of
                // onSuccess, and onFaultDetailLoaded is skipped.
                JSONObject obj = new JSONObject(value);
                // An error code inside the decrypted text is not detected here and still reaches
                // onFaultDetailLoaded.
                String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                view.onFaultDetailLoaded(result);
            }

            @Override
            public void onFailure(Throwable t) {
                // Only transport failures reach onFaultDetailError.
                view.onFaultDetailError(t);
            }
        });
    }

    /**
     * 加载工单详情
     */
    public void loadWorkOrderInfo(String cmd, String userCode,
                                 String id, String page,String pagesize) {
        // This is the only method in this class that posts a progress message before sending.
        view.showMessage("\u52a0\u8f7d\u5de5\u5355\u8be6\u60c5");

        // Forwards id, page and pagesize to queryTroubleList; the reply is neither decrypted nor
        // checked before onFaultTimeLoaded.
        api.queryTroubleList(cmd, userCode, id,
                page, pagesize, new StringCallback() {

                    @Override
                    public void onSuccess(String value) {
                        try {
                            view.onFaultTimeLoaded(value);
                        } catch (Exception e) {
                            // Exceptions from onFaultTimeLoaded are printed and not rethrown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.onFaultTimeError(t);
                    }
                });
    }

    /**
     * Non-zero codes call onTroubleDetailsComplete. Exceptions are printed and reach no view method.
     */
    public void queryTroubleByType(String cmd, String userCode,
                            String page, String pagesize, String troubleTypeId) {
        // Fetches a page of troubles filtered by troubleTypeId, with the same decrypt and code
        // check as queryTroublesPage.
        api.queryTroubleByType(cmd, userCode, page, pagesize, troubleTypeId, new StringCallback() {
            @Override
            public void onSuccess(String value) {
                try {
                    JSONObject obj = new JSONObject(value);
                    // Decrypts and then reparses, as in queryTroubleBase; a missing "param" or
                    // "code" throws into the catch.
                    String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                    //0 代表成功
                    obj = new JSONObject(result);
                    if ("0".equals(obj.getString("code"))) {
                        view.onTroubleDetailsLoaded(result);
                    } else {
                        view.onTroubleDetailsComplete();
                    }
                } catch (Exception e) {
                    // Printed only; onTroubleDetailsError is reached solely through onFailure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                view.onTroubleDetailsError(t);
            }
        });
    }

    /**
     * 提交表单详情
     */
    public void submitTroubleResult(String cmd, String userCode,
                                 String id, String processMeasure, String taskId, String result, String replyTemplateId, String troubleType,
                                 String troubleDetail, String faultDealTime, String troubleReason, String dealWithMethod, String isLocalProcess, String lineId,
                                 String lineName, String assessPreHandle, String carIds, String carNos, String lon, String lat,
                                 String troubleDealTime, String isAffectBusiness, String troubleReasonDesc, String fileIds, String replyContent, String belongArea, String isWarn, String isCompensate,
                                 String compensateMoney, String warnfileids) {
        // Arguments are positional and all strings, so this list must stay in the same order as
        // api.submitTroubleResult expects; a swap would not fail to compile.
        api.submitTroubleResult(cmd, userCode, id,
                processMeasure, taskId, result, replyTemplateId, troubleType, troubleDetail, faultDealTime, troubleReason,
                dealWithMethod, isLocalProcess, lineId, lineName, assessPreHandle, carIds,
                carNos, lon, lat, troubleDealTime, isAffectBusiness, troubleReasonDesc, fileIds,
                replyContent, belongArea, isWarn, isCompensate, compensateMoney, warnfileids, new StringCallback() {
                    // The reply follows the same decrypt-then-reparse path as queryTroubleBase.
                    @Override
                    public void onSuccess(String value) {
                        try {
                            JSONObject obj = new JSONObject(value);
                            // The decrypted text is parsed again only to read its code; the string
                            // itself is what the view receives.
                            String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                            //0 代表成功
                            obj = new JSONObject(result);
                            // Unlike the other methods here, a non-zero code is passed to
                            // onReplyFailed as the code string itself.
                            if ("0".equals(obj.getString("code"))) {
                                // On "0", the whole decrypted text, not just a field of it, goes
                                // to onReplySubmitted.
                                view.onReplySubmitted(result);
                            } else {
                                // Example: a decrypted body of {"code":"50"} calls
                                // onReplyFailed("50"), and the rest of the body is dropped.
                                view.onReplyFailed(obj.getString("code"));
                            }
                        } catch (Exception e) {
                            // Parse errors are printed only, so neither onReplyFailed nor
                            // onReplyError runs.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Only transport failures reach onReplyError.
                        view.onReplyError(t);
                    }
                });
    }
}
