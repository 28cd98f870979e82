package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * 文件上传
 */
public interface FileCallback {

    void onFileResult(String str1, File file, StringCallback callback);

    void onResult(String str1, String str2, String str3, StringCallback callback);
}
