/*
 * Queries site reviews and approvers and saves a site review record through the inherited api.
 * Each onSuccess parses the body, decrypts its "param" field with DesCipher and reads "code" with
 * getString. A code of "0" hands the decrypted text as a string to the view. Transport failures
 * from all three methods go to showSiteError. Exceptions while parsing are only printed, so in
 * that case the view receives no callback.
 */
package app.presenter;

import app.callback.SiteTransPresenter;
import app.callback.SiteView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemQueryPresenter extends SiteTransPresenter {

    /**
     * Forwards siteId and type to querySiteReviews. Any non-zero code ends in showEmpty, which is
     * given neither the code nor a message.
     */
    public void queryItems(String cmd, String userCode, String siteId, String type) {
        api.querySiteReviews(cmd, userCode, siteId, type, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.showSiteError(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    // Unlike optString, getString throws when "code" is absent. The catch then
                    // only prints the trace, and the view is never told.
                    final String code = dataObject.getString("code");
                    if("0".equals(code)) {
                        view.showSiteDetail(data);
                    } else {
                        view.showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes only cmd and userCode. Success passes the decrypted text to showApprovers unparsed
     * beyond the code check.
     */
    public void queryReviewList(String cmd, String userCode) {
        api.queryReviewList(cmd, userCode, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.showSiteError(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.getString("code");
                    // A non-zero code only calls onApproversLoadFailed. The code is not passed on.
                    if("0".equals(code)) {
                        view.showApprovers(data);
                    } else {
                        view.onApproversLoadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards the nine strings in this order to submitSiteReview. subProJson is sent as an
     * already built string, and siteName goes last, after the review contact fields.
     */
    public void saveRecord(String cmd, String userCode, String siteId, String type, String reviewPerson, String reviewName,
                           String reviewMobile, String subProJson, String siteName) {
        api.submitSiteReview(cmd, userCode, siteId, type, reviewPerson, reviewName, reviewMobile, subProJson, siteName, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.showSiteError(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.getString("code");
                    // Unlike the two query methods, this passes a non-zero code on to
                    // onSiteSaveError.
                    if("0".equals(code)) {
                        view.showSiteSaved(data);
                    } else {
                        // getString reads "code" a second time; it cannot throw here because the
                        // read above already succeeded.
                        view.onSiteSaveError(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
