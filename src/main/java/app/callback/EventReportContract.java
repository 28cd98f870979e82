package app.callback;

import com.belnolio.common.http.StringCallback;

public interface EventReportContract {
    void queryEvents(String cmd, String usercode, StringCallback callback);

    void submitEventReport(String cmd, String usercode, String eventname, String eventtype, String actiontime, String endtime, String supportedid, String supportedname, String supportaddrid, String supportaddrname, String describe, String tableid, String fields, String supportinfo, String suggest, StringCallback callback);
}
