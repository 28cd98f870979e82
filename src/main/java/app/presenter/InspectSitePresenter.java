/*
 * Handles a site inspection flow through five api calls: loading plan points, checking a point,
 * sending a heartbeat, saving cars and submitting a patrol value. Each reply is parsed as outer
 * JSON, its "param" string is decrypted with the DesCipher singleton and parsed again, and only a
 * "code" of "0" counts as success, with the decrypted string passed on. None of the methods shows
 * a progress message. Failures are routed differently: loadPlanPoints calls clearTrans on parse or
 * network errors, while the other four call onRequestFailed with null for a reply they cannot
 * handle and with the exception for a transport failure.
 */
package app.presenter;

import app.callback.SiteTransView;
import app.callback.TransPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.InspectSiteTransListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No constructor assigns context here; loadPlanPoints reads the inherited context for its auth
 * check and toasts.
 */
public class InspectSitePresenter extends TransPresenter {

    /**
     * Loads one page of plan points. On success the view gets the decrypted reply plus hasChecked
     * and page, which are taken from the arguments and not read back from the reply.
     */
    public void loadPlanPoints(final String cmd,final String userCode,String planId,String lineId,String page,String pagesize,
                                 String hasChecked,String state,String lon,String lat){
        // hasChecked and page are captured by the callback, which Java allows because they are
        // never reassigned.
        api.loadPlanPoints(cmd, userCode, planId, lineId, page, pagesize, hasChecked, state, lon, lat, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                   // getString throws if "param" is missing, which jumps to the catch and
                   // clearTrans.
                   final  String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);


                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        view.showSitePage(json,hasChecked,page);
                    } else {
                        // The returned boolean gates only the toast, and onSitePageError below
                        // runs for every non-"0" code whatever it returns.
                        if (CommonUtils.redirectOnAuthError(context, allResultsJsonObject.optString("code"))) {
                            // "code" is read again here to look up its message text; it must
                            // exist, because getString above already read it.
                            ToastUtils.showToast(context, CommonUtils.getErrorMessage(allResultsJsonObject.getString("code")));
                        }
                        view.onSitePageError();
                    }
                } catch (Exception e) {
                    // Any exception lands here, including one thrown by showSitePage or
                    // onSitePageError, so clearTrans can run after the view has already been
                    // called.
                    view.clearTrans();
                    e.printStackTrace();
                }


            }
            @Override
            public void onFailure(Throwable exception) {

                // A transport failure shows an error toast and clears state, but onSitePageError
                // is not called.
                ToastUtils.showErrorToast(context, exception);
                view.clearTrans();
            }
        });

    }

    /**
     * lon and lat are doubles here, unlike the String coordinates of loadPlanPoints, and are
     * forwarded unchanged.
     */
    public void submitSiteLocation(String cmd,String userCode,String planId,String lineId,String pointId,
                                   String devicesId,String simId,String state,double lon,double lat){
        // A non-zero code hides the view state. A parse failure passes null to onRequestFailed,
        // while a network failure passes the exception, so the view can tell them apart.
        api.checkPoint(cmd, userCode, planId, lineId, pointId, devicesId, simId, state, lon, lat, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        // The view receives the decrypted string, not the parsed object.
                        view.onPointSubmitted(json);
                    } else {
                        view.onPointSubmitFailed();
                    }
                } catch (Exception e) {
                    // This also runs if onPointSubmitted or onPointSubmitFailed throws, after the
                    // view has already been called.
                    view.onRequestFailed(null);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {

             view.onRequestFailed(exception);

            }
        });
    }

    /**
     * Unlike submitSiteLocation, this sends no pointId, simId or state, only the plan, line,
     * device and position.
     */
    public void sendHeartbeat(String cmd,String userCode,String planId,String lineId,String devicesId,double lon,double lat){
        // devicesId is forwarded as given. Success passes the decrypted reply to showNearbySites,
        // and a non-zero code triggers onNearbySitesError.
        api.sendHeartbeat(cmd, userCode, planId, lineId, devicesId, lon, lat, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        view.showNearbySites(json);
                    } else {
                        view.onNearbySitesError();
                    }
                } catch (Exception e) {
                    view.onRequestFailed(null);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.onRequestFailed(exception);
            }
        });

    }

    /**
     * The code parameter is a request value and has nothing to do with the "code" field read from
     * the reply.
     */
    public void saveCars(String cmd,String usercode,String resultId,String code,String carIds,String carNos,double longitude,double latitude){
        // Same envelope handling as sendHeartbeat, for the car form. Success goes to
        // showNearbySitesByArea and a non-zero code goes to onNearbySitesByAreaError.
        api.saveCars(cmd, usercode, resultId, code, carIds, carNos, longitude, latitude, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        view.showNearbySitesByArea(json);
                    }else
                        view.onNearbySitesByAreaError();

                } catch (Exception e) {
                    view.onRequestFailed(null);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.onRequestFailed(exception);
            }
        });
    }

    /**
     * distance is sent as a String, while lon and lat are doubles.
     */
    public void submitSiteValue(String cmd,String userCode,String planId,String lineId,String pointId,String devicesId,String distance,
                                double lon,double lat,final InspectSiteTransListBean.ValueBean site){
        // site is sent with the request and handed back to onSiteValueSubmitted with the reply, so
        // the view knows which entry the result belongs to.
        api.commitAutoPatrol(cmd, userCode, planId, lineId, pointId, devicesId, distance, lon, lat, site, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {

                        // site is the same reference that was passed in, captured as final, so the
                        // view gets back exactly that object.
                        view.onSiteValueSubmitted(json,site);
                    }else
                        view.onSiteValueSubmitFailed();

                } catch (Exception e) {
                    // A null failure here can follow an onSiteValueSubmitted call if that view
                    // method threw.
                    view.onRequestFailed(null);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.onRequestFailed(exception);
            }
        });

    }
}
