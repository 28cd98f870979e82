/*
 * Submits a complaint by posting cmd, usercode, id, page, contact and description to the complaint
 * URL. ListingPageApi.queryComplaints posts to the same URL.
 */
package app.api.request;

import app.callback.PhotoCallback2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * 处理描述
 */
public class ContactDescriptionApi implements PhotoCallback2 {
    @Override
    public void submitComplaint(String cmd, String usercode, String id, String page, String contact, String description, StringCallback callback) {
        // Values are appended exactly as given and in parameter order, so a null contact is sent
        // as contact=null.
        ApiRequest.postEncrypted(CommonUtils.wlbAhComplainUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id
                + "&page=" + page
                + "&contact=" + contact
                + "&description=" + description, callback);
    }
}
