/*
 * Remote paged person query with seven positional Strings, page before pageSize, then the
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface NearCheckRemote {
    void fetchPersons(String userCode, String regionId, String userType, String personType, String businessType, String page, String pageSize, StringCallback stringCallback);
}
