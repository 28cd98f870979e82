package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AttendanceSubmitter {
    /**
     * The two submit overloads differ by one string argument, so overload choice rests on count
     * alone.
     */
    void submit(String appId, String year, String branchNo, String personId, StringCallback callback);

    void submit(String appId, String year, String dateType, String sex, String ageGroup, StringCallback callback);

    /**
     * signX and signY pass as strings next to signTime.
     */
    void submitAlternate(String taskId, String signTime, String signX, String signY, StringCallback callback);
}
