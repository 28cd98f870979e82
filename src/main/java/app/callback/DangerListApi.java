package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DangerListApi {
    void fetchDangerList(String cmd, String userCode, String page, String pageSize, String date, String regionId, String orgId, String codeValue, String dealState, String dangerLevel, StringCallback callback);
}
