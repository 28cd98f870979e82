package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordSaveSource {
    /**
     * Token is passed sixth, after the company and contact fields and just before the callback.
     */
    void saveRecordRemote(String companyName, String legalPerson, String legalPhone, String enterpriseName, String enterprisePhone, String token, StringCallback cb);
}
