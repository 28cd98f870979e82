package com.belnolio.mvp.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.update.DownloadConfig;

import java.io.File;

/**
 * Attachments of the detail screens: the download address of a file id, the local file it is saved
 * to, and opening a downloaded file with another app.
 */
final class AttachmentFiles {

    private AttachmentFiles() {
    }

    /**
     * ApiRequest encrypts addresses of this form before the request is sent.
     */
    static String url(String fileId) {
        return CommonUtils.downloadUrl + "fileid=" + fileId;
    }

    static File target(String fileName) {
        File dir = new File(DownloadConfig.downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    static void open(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.showToast(context, "请先下载该文件");
            return;
        }
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.elmerex.ict4.fileprovider", file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "没有可以打开该文件的应用");
        }
    }
}
