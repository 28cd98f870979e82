package com.belnolio.update;

import android.os.Handler;
import android.os.Looper;

import com.belnolio.common.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads sourceUrl into savePath. The listener hears, on the main thread, each change of the
 * whole percentage done and then the completion, or else the failure (an error answer, a network or
 * write error), with any part of the file written removed.
 */
public class DownloadTask implements Runnable {
    private final String sourceUrl;
    private final String savePath;
    private final DownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadTask(String sourceUrl, String savePath, DownloadListener listener) {
        this.sourceUrl = sourceUrl;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(sourceUrl).build();
        InputStream in = null;
        FileOutputStream out = null;
        Response response = null;
        try {
            response = client.newCall(request).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                notifyFailed();
                return;
            }
            long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(savePath);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent, savePath);
                            }
                        });
                    }
                }
            }
            out.flush();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete(100f, savePath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeQuietly(out);
            if (out != null) {
                new File(savePath).delete();
            }
            notifyFailed();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (response != null) {
                response.close();
            }
        }
    }

    private void notifyFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }
}
