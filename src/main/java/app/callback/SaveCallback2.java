package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SaveCallback2 {
    void sendRecord(String number, String status, String type, String time, String post, StringCallback callback);

    void saveRecord(String target, String name, String position, String phone, String count, StringCallback callback);

    /**
     * Nine Strings in a fixed order, longitude and latitude included; swapped arguments still
     * compile.
     */
    void saveDetailRecord(String number, String status, String location, String longitude, String latitude, String age, String sex, String source, StringCallback callback);
}
