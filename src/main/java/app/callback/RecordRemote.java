package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Six positional Strings, with the StringCallback as the last parameter.
 */
public interface RecordRemote {
    void queryStationBusiness(String tpsj, String zcLsh, String tpr, String userName, String yhLsh, String bz, StringCallback stringCallback);

}
