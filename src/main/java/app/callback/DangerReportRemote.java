package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Overloads of a are chosen by arity alone: five, six or eight Strings; b also takes six.
 */
public interface DangerReportRemote {
    void submitPlanResult(String param1, String param2, String param3, String param4, String param5, StringCallback stringCallback);

    void submitResourceResult(String param1, String param2, String param3, String param4, String param5, String param6, StringCallback stringCallback);

    void submitCarResult(String param1, String param2, String param3, String param4, String param5, String param6,String param7, String param8,StringCallback stringCallback);

    void submitResourceById(String param1, String param2, String param3, String param4, String param5, String param6, StringCallback stringCallback);
}
