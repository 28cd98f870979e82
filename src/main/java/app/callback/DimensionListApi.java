package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DimensionListApi {
    void queryDimensionList(String cmd, String regionCode, String name, String flag, String boardId, String orderId, String time, String lineId, String lastId, StringCallback callback);
}
