package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * 文件上传
 */
public interface FileUploadCallback {

    /**
     * Uploads one file with a single string, or sends seven strings.
     */
    void onFileResult(String str1, File file, StringCallback callback);

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, String str7, StringCallback callback);
}
