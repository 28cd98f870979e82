package app.callback;

import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public interface UploadRemote {
    /**
     * Chunk MD5, count, index and size all travel as Strings, so callers format the numbers
     * themselves.
     */
    void submitLogin(String dataChunkMd5, String fileIds, String dataChunks, String dataChunkIndex, String path, String dataChunkSize, String name, String key, StringCallback stringCallback);

    void fetchLoginUrl(String path, String key, ResponseCallback responseCallback);

    void uploadVerifyFile(String fileId, File file, String userName, StringCallback stringCallback);
}
