package app.callback;

import com.belnolio.common.http.StringCallback;

public interface OilRecordApi {
    void submitOilRecord(String cmd, String usercode, String oid, String oilname, String optionTime, String oilcarNo, String optionNum, String price, String money, String fileid, StringCallback callback);
}
