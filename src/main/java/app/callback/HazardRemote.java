/*
 * Remote plan-list query in which the page number is an int rather than a String.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface HazardRemote {
    void queryPlanList(String cmd, String userCode, String planId, String condition, String curLoc, String value, int pageNum, StringCallback stringCallback);
}
