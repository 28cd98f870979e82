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
 * Presenter for site inspection calls. Each reply is a JSON envelope whose "param" field DesCipher
 * decrypts into a second JSON object. In that inner object, a "code" of exactly "0" means success.
 */
public class InspectSitePresenter extends TransPresenter {

    /**
     * Uploads one inspection. On success the view gets the decrypted reply plus inspectionStatus
     * and voucer, which are taken from the arguments and not read back from the reply.
     */
    public void uploadInspection(final String user,final String pass,String imei,String img,String voucer,String voucherCode,
                                 String inspectionStatus,String inspectionRemark,String longitude,String latitude){
        api.submitTransferFull(user, pass, imei, img, voucer, voucherCode, inspectionStatus, inspectionRemark, longitude, latitude, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                   // Decryption has to come before reading "code", because the outer object only
                   // carries the encrypted "param" string.
                   final  String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);


                    // getString throws when "code" is absent. That case lands in the catch below
                    // and clears the view.
                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        view.showSitePage(json,inspectionStatus,voucer);
                    } else {
                        // The toast appears only when redirectOnAuthError returns true. The retry
                        // prompt is shown for every non-zero code either way.
                        if (CommonUtils.redirectOnAuthError(context, allResultsJsonObject.optString("code"))) {
                            ToastUtils.showToast(context, CommonUtils.getErrorMessage(allResultsJsonObject.getString("code")));
                        }
                        view.onSitePageError();
                    }
                } catch (Exception e) {
                    view.clearTrans();
                    // A malformed envelope, failed decryption or missing field all end here, with
                    // the same clearTrans as a network failure.
                    e.printStackTrace();
                }


            }
            @Override
            public void onFailure(Throwable exception) {

                // A network failure shows an error toast before clearing. A parse failure clears
                // without one.
                ToastUtils.showErrorToast(context, exception);
                view.clearTrans();
            }
        });

    }

    public void submitSiteLocation(String user,String pass,String imei,String longitude,String latitude,
                                   String lon,String lat,String voucherNo,double myLon,double myLat){
        // A non-zero code hides the view state. A parse failure passes null to onRequestFailed,
        // while a network failure passes the exception, so the view can tell them apart.
        api.submitTransferWithRoute(user, pass, imei, longitude, latitude, lon, lat, voucherNo, myLon, myLat, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        view.onPointSubmitted(json);
                    } else {
                        view.onPointSubmitFailed();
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

    public void queryNearbySites(String userLogin,String userPass,String imie,String siteType,String curPage,double longitude,double latitude){
        // curPage is forwarded as given. Success passes the decrypted reply to showNearbySites,
        // and a non-zero code triggers onNearbySitesError.
        api.submitTransferBasic(userLogin, userPass, imie, siteType, curPage, longitude, latitude, new StringCallback() {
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

    public void queryNearbySitesByArea(String userLogin,String loginPass,String imie,String siteType,String curPage,String flueCode,double longitude,double latitude){
        // Same envelope handling as queryNearbySites, with flueCode added. Success goes to
        // showNearbySitesByArea and a non-zero code goes to onNearbySitesByAreaError.
        api.submitTransferWithAmount(userLogin, loginPass, imie, siteType, curPage, flueCode, longitude, latitude, new StringCallback() {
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

    public void submitSiteValue(String user,String pass,String imei,String id,String operType,String value,String remark,
                                double lon,double lat,final InspectSiteTransListBean.ValueBean site){
        // site is sent with the request and handed back to onSiteValueSubmitted with the reply, so
        // the view knows which entry the result belongs to.
        api.submitTransferWithDetail(user, pass, imei, id, operType, value, remark, lon, lat, site, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {

                        view.onSiteValueSubmitted(json,site);
                    }else
                        view.onSiteValueSubmitFailed();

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
}
