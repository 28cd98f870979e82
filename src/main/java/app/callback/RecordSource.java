/*
 * Declares five record calls, each taking cmd and usercode first and a StringCallback last, with
 * every other value passed as a string.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordSource {
    /**
     * Nine strings precede the callback; result and approvercode follow remark.
     */
    void submitRecordWithVideo(String cmd, String usercode, String id, String taskcode, String pid, String step, String remark, String result, String approvercode, StringCallback cb);
    void submitRecordWithPhotos(String cmd, String usercode, String id, String taskcode, String pid, String step, String isSubmit, String remark, StringCallback cb);
    void submitRecord(String cmd, String usercode, String page, String pagesize, String name, StringCallback cb);
    void deleteRecordWithMedia(String cmd, String usercode, String id, String taskcode, String pid, String step, String signflag, String signdetail, String patrolgroupcode, StringCallback cb);
    /**
     * Here page comes third, followed by isCurrentStep and code.
     */
    void deleteRecord(String cmd, String usercode, String page, String isCurrentStep, String code, StringCallback cb);
}
