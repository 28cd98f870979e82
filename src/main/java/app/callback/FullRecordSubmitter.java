package app.callback;

import com.belnolio.common.http.StringCallback;

public interface FullRecordSubmitter {
    /**
     * page and pagesize are strings here, so callers must format page numbers themselves.
     */
    void searchAccidents(String cmd, String usercode, String title, String ordernum, String page, String pagesize, String tasktype, StringCallback callback);
}
