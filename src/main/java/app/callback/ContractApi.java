package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ContractApi {
    void signContract(String token, String id, String name, String type, String date, String time,
                      String code, String number, String msg, StringCallback callback);
    /**
     * Same as the nine-String overload without code, number and msg.
     */
    void signContract(String token, String id, String name, String type, String date, String time, StringCallback callback);
    /**
     * cancelContract has exactly the same parameter list as the short signContract.
     */
    void cancelContract(String token, String id, String name, String type, String date, String time, StringCallback callback);
}
