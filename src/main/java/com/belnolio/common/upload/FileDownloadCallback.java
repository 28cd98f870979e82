package com.belnolio.common.upload;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes a download to dir/fileName, reporting progress, then the saved file's path, or the
 * error, on the main thread.
 */
public abstract class FileDownloadCallback implements Callback {
    private final String dir;
    private final String fileName;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileDownloadCallback(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    protected abstract void onProgress(float progress, long total);

    protected abstract void onSuccess(String path) throws JSONException;

    protected abstract void onError(Throwable e);

    @Override
    public void onFailure(Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            final long total = body.contentLength();
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final File file = new File(folder, fileName);
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                final float progress = total > 0 ? done * 1.0f / total : 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(progress, total);
                    }
                });
            }
            out.flush();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onSuccess(file.getAbsolutePath());
                    } catch (JSONException e) {
                        onError(e);
                    }
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            response.close();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                //ignore
            }
        }
    }
}
