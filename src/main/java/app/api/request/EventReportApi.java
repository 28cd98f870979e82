/*
 * Sends emergency event requests to the emergency URL. queryEvents posts only cmd and usercode.
 * submitEventReport posts a full event: its times, the supported party and address, a description,
 * a table id with fields, and support information. Both methods use the same URL, so they differ
 * only in cmd and in the keys they send.
 */
package app.api.request;

import app.callback.EventReportContract;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class EventReportApi implements EventReportContract {
    @Override
    public void queryEvents(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.emergencyUrl, "cmd=" + cmd
                + "&usercode=" + usercode, callback);
    }

    @Override
    public void submitEventReport(String cmd, String usercode, String eventname, String eventtype, String actiontime, String endtime, String supportedid, String supportedname, String supportaddrid, String supportaddrname, String describe, String tableid, String fields, String supportinfo, String suggest, StringCallback callback) {
        // The suggest argument is sent last, under the key tuozhanxinxi. fields and supportinfo
        // are appended unchanged, so the caller must build any structure inside them.
        ApiRequest.postEncrypted(CommonUtils.emergencyUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&eventname=" + eventname
                + "&eventtype=" + eventtype
                + "&actiontime=" + actiontime
                + "&endtime=" + endtime
                + "&supportedid=" + supportedid
                + "&supportedname=" + supportedname
                + "&supportaddrid=" + supportaddrid
                + "&supportaddrname=" + supportaddrname
                + "&describe=" + describe
                + "&tableid=" + tableid
                + "&fields=" + fields
                + "&supportinfo=" + supportinfo
                + "&tuozhanxinxi=" + suggest, callback);
    }
}
