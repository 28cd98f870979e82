package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

/**
 * Three submit overloads are told apart only by argument count, since every value is a String.
 */
public interface FileSubmitter {
    void uploadFile(String userId, File uploadFile, StringCallback callback);

    void submit(String taskId, String recordId, String name, StringCallback callback);

    void submit(String taskId, String recordId, String name, String locationX, StringCallback callback);

    /**
     * Coordinates lat, lon, locationX and locationY all pass as strings in this nine-argument
     * overload.
     */
    void submit(String createDate, String name, String taskType, String lat, String lon, String remark, String locationX, String locationY, StringCallback callback);

}
