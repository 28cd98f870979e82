/*
 * Loads a paged user list filtered by name, and a user's base record, by posting to USER_LIST_URL
 * and USER_BASE_URL respectively through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.ThumbnailSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class UserListApi implements ThumbnailSubmitter {
    @Override
    public void loadUserList(String cmd, String userCode, String username, String page, String pagesize, StringCallback callback) {
        // A null username is written as username=null rather than left out.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&username=" + username
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.USER_LIST_URL, data, callback);
    }

    @Override
    public void loadUserBase(String cmd, String usercode, StringCallback callback) {
        // loadUserBase needs only cmd and usercode, with no paging or name filter.
        String data = "cmd=" + cmd + "&usercode=" + usercode;
        ApiRequest.postEncrypted(CommonUtils.USER_BASE_URL, data, callback);
    }
}
