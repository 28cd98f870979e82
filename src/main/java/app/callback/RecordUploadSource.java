package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordUploadSource {
    /**
     * key and businessType come before the paging values.
     */
    void searchAccidents(String cmd, String usercode, String key, String businessType, String page, String pageSize, StringCallback cb);
}
