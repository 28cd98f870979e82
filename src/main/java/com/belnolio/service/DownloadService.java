package com.belnolio.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.belnolio.common.AppManager;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.update.DownloadConfig;
import com.belnolio.update.DownloadListener;
import com.belnolio.update.DownloadManager;
import com.belnolio.update.UpgradeRequest;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 后台下载升级包：升级对话框点"立即更新"时由UpdateManager启动。extras：apkUrl/url 下载地址，
 * inc_update 是否增量包，version 新版本号（安装前按它向服务端取安装包校验值）。
 * 进度与UpdateManager一样经DownloadListener得到，显示在通知栏；下载完后增量包先合并成安装包，
 * 校验值与服务端一致才安装。
 */
public class DownloadService extends Service {
    private static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "download";

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("apkUrl");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url");
        }
        final boolean incUpdate = intent.getBooleanExtra("inc_update", false);
        final String version = intent.getStringExtra("version");
        String savePath = incUpdate ? DownloadConfig.patchPath : DownloadConfig.apkPath;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本" + (version == null ? "" : version))
                .setOngoing(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFY_ID, builder.build());

        new File(DownloadConfig.downloadDir).mkdirs();
        try {
            DownloadManager.getInstance().startDownload(url, savePath, new DownloadListener() {
                @Override
                public void onProgress(int progress, String filePath) {
                    builder.setProgress(100, progress, false).setContentText("(已下载" + progress + "%)");
                    notificationManager.notify(NOTIFY_ID, builder.build());
                }

                @Override
                public void onDownloadComplete(float progress, String filePath) {
                    notificationManager.cancel(NOTIFY_ID);
                    DownloadManager.getInstance().cancel();
                    new Thread() {
                        @Override
                        public void run() {
                            installApk(incUpdate, version);
                            stopSelf();
                        }
                    }.start();
                }

                @Override
                public void onDownloadFailed() {
                    notificationManager.cancel(NOTIFY_ID);
                    DownloadManager.getInstance().cancel();
                    ToastUtils.showToast(DownloadService.this, "下载失败！");
                    stopSelf();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notificationManager.cancel(NOTIFY_ID);
            ToastUtils.showToast(this, "下载失败！");
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void installApk(boolean incUpdate, String version) {
        //合并apk文件
        if (incUpdate) {
            new AppManager().applyPatchToOldApk(DownloadConfig.apkPath, DownloadConfig.newApkPath, DownloadConfig.patchPath);
            File oldApk = new File(DownloadConfig.apkPath);
            oldApk.delete();
            new File(DownloadConfig.newApkPath).renameTo(oldApk);
        }
        //服务端的校验值与本地安装包一致时才安装
        String apkString = CommonUtils.fileSha1(DownloadConfig.apkPath);
        if (!fetchShalNum(version).equals(apkString)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(DownloadService.this, "提醒：更新包被恶意软件窜改");
                }
            });
            return;
        }
        File file = new File(DownloadConfig.apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.elmerex.ict4.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 向服务端取该版本安装包的校验值，retcode为"0"时返回shalNum，否则为空串。
     */
    private String fetchShalNum(String version) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(UpgradeRequest.buildShalUrl(version)).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.code() == 200 && response.body() != null) {
                JSONObject json = new JSONObject(response.body().string());
                if ("0".equals(json.getString("retcode"))) {
                    return json.getString("shalNum");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
