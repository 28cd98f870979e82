/*
 * Checks a remote server for a newer app version, shows an update dialog and gets the new package,
 * either through a background service or by downloading it here and installing it. The constructor
 * sends the version check at once; parseUpdateInfo turns the reply into a DownloadConfig and sets
 * updateType, apkUrl and versionNumber; the callback then records flags in EncryptedPreferences
 * and broadcasts. showUpdateDialog calls isPatchReady, which sets patchAvailable, and the dialog's
 * buttons read that flag. They either start the download service or call startDownload. On
 * completion installApk merges any patch, checks the SHA-1 against the server's value and opens
 * the package installer.
 */
package com.belnolio.update;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elmerex.ict4.R;
import com.belnolio.common.AppManager;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    /**
     * Static gate: while true, showUpdateDialog returns without building a dialog. Any instance
     * can set it through setDialogVisible.
     */
    private static boolean dialogVisible;

    private Dialog dialog = null ;
    private Context context;

    /**
     * Created by the first getInstance call; arguments passed to later calls are ignored.
     */
    private static UpdateManager instance;

    private TextView updateButton, downloadButton;
    private ProgressBar progressBar;
    private View progressLayout;
    private TextView statusText;

    private String savePath;
    private String versionNumber="";

    /**
     * True when the download is a patch that installApk must merge into the installed package,
     * false for a full package. The download button sets it before startDownload reads it.
     */
    private boolean patchMode=false;
    /**
     * Values the code acts on: 0 means no update; 2 means forced, with no close button and a
     * non-cancelable dialog; 4 shows the in-dialog download button. Any other nonzero value uses
     * the service-based update button.
     */
    public int updateType=0;//服务端返回的isNeedUpdate值
    private String apkUrl="", downloadUrl ="";
    /**
     * Written only by isPatchReady. Both click handlers read it to choose the patch URL or the
     * full package URL.
     */
    private boolean patchAvailable=false;
    /**
     * Replaced by the parsed reply, which is null when no update is needed. showUpdateDialog does
     * nothing while it is null.
     */
    private DownloadConfig updateInfo = new DownloadConfig();
    private DownloadManager downloader;
    private Handler handler;


    /**
     *方法通过重写.onKey事件来实现监听Dialog中按键事件
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        // The listener returns false, so the back key still reaches the dialog. A non-cancelable
        // forced dialog stays open, and the press only counts toward the double-press exit.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, final KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                handleBackPress();
            }
            return false;
        }
    };

    /**
     * Static, so the two-second double-press window is shared by every instance.
     */
    private static Boolean exitPending = false;

    /**
     * Building an instance fires the network version check straight away, so getInstance also
     * starts a request the first time it runs.
     */
    public UpdateManager(Context context,Handler aHandler) {
        this.context = context;
        handler=aHandler;
        checkVersion();
    }

    /**
     * Returns null when the JSON or its "version" object or "isNeedUpdate" field cannot be read,
     * or when isNeedUpdate is 0. Other fields are optional and fall back to "" or "0".
     */
    private DownloadConfig parseUpdateInfo(String responseText) {
        int iVersion;

        JSONObject jsonVersion;
        try {
            JSONObject jsonResponse = new JSONObject(responseText);
            jsonVersion = jsonResponse.getJSONObject("version");
            iVersion = jsonVersion.getInt("isNeedUpdate");
            // Stored as a string, so {"version":{"isNeedUpdate":2}} saves "2" before any other
            // field is read.
            EncryptedPreferences.getInstance(context).putString("isNeedUpdate", iVersion + "");
            updateType=iVersion;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if(iVersion==0) return null;
        String comment="";
        try{
            comment=jsonVersion.getString("releaseLog");
        }catch(Exception ignored){}
        String srcUrl="";
        try{
            srcUrl=jsonVersion.getString("url");
            apkUrl=srcUrl;
        }catch(Exception ignored){}
        String apkSize="0";
        try{
            apkSize=jsonVersion.getInt("apk_size")+"";
        }catch(Exception ignored){}
        String patchUrl="";
        try{
            patchUrl=jsonVersion.getString("patchUrl");
        }catch(Exception ignored){}
        String patchSize="0";
        try{
            patchSize=jsonVersion.getInt("patch_size")+"";
        }catch(Exception ignored){}
        String hashValue="";
        try{
            hashValue=jsonVersion.getString("shalNum");
        }catch(Exception ignored){}
        String remoteVer="";
        try{
            remoteVer=jsonVersion.getString("number");
            versionNumber=remoteVer;
        }catch(Exception ignored){}

        // The setters are named after other things, so the getters must be read in the same
        // pairing. getCurrentPath returns the release log and getChecksum returns the version
        // number. getDownloadedBytes and getTotalBytes return the full and patch sizes,
        // getSourceUrl the patch URL and getTargetPath the expected SHA-1.
        DownloadConfig resInfo = new DownloadConfig();
        resInfo.setCurrentPath(comment);
        resInfo.logMessage(srcUrl);
        // The sizes are always digit strings built from getInt, so parseInt cannot fail here. A
        // missing size becomes 0.
        resInfo.setDownloadedBytes(Integer.parseInt(apkSize));
        resInfo.setSourceUrl(patchUrl);
        resInfo.setTotalBytes(Integer.parseInt(patchSize));
        resInfo.setTargetPath(hashValue);
        resInfo.setChecksum(remoteVer);
        return resInfo;
    }
    /**
     * Posts the app version and device identifiers to the upgrade endpoint. The callback closes
     * any loading dialog and then either reports that no update exists or flags one.
     */
    private void checkVersion() {

        String aid = CommonUtils.getDeviceImei();
        String aidim = CommonUtils.getDeviceImsi();
        String appVer = CommonUtils.getVersionName(context);
        String sn = "";
        ApiRequest.postRequest("http://update.example/webcloud/sso/sso_upGradeNew.html", UpgradeRequest.buildUpgradeParams(appVer, aid, aidim, sn), new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                // The timeout and connect-failure checks look at the cause of the error, not the
                // error itself. Any other failure falls through to the generic message.
                if (error.getCause() instanceof ConnectTimeoutException) {//请求超时
                    Toast.makeText(context, "请求超时！", Toast.LENGTH_LONG).show();
                } else if (error.getCause() instanceof ConnectException) {//网络连接失败
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                } else {//数据请求失败
                    Toast.makeText(context.getApplicationContext(), "数据请求失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(String responseText) {
                LoadingDialog.dismissLoading();
                // An empty body counts as a failed request. updateInfo and the stored flags stay
                // as they were.
                if (TextUtils.isEmpty(responseText)) {
                    Toast.makeText(context, "数据请求失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // "alreadyUpdate" is saved as soon as a non-empty reply arrives, whether or not it
                // offers an update.
                updateInfo = parseUpdateInfo(responseText);
                EncryptedPreferences.getInstance(context).putString("alreadyUpdate", "1");

                // A null result, from a parse failure or isNeedUpdate 0, and updateType 0 send the
                // same popMessage broadcast with showCheckDialog "1".
                if (updateInfo == null) {
                    Intent intent = new Intent();
                    intent.putExtra("showCheckDialog", "1");
                    intent.setAction("com.elmerex.ict4.popMessage");
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                } else if (updateType == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("showCheckDialog", "1");
                    intent.setAction("com.elmerex.ict4.popMessage");
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                }else{
                    // For an available update, saves "UpGreade" as "1" and "ForceUpGreade" as "1"
                    // only when updateType is 2. It then broadcasts "MoreDialog" and sends message
                    // 1 to the handler given to the constructor.
                    EncryptedPreferences.getInstance(context).putString("UpGreade", "1");
                    if (updateType == 2) {
                        EncryptedPreferences.getInstance(context).putString("ForceUpGreade", "1");
                    } else {
                        EncryptedPreferences.getInstance(context).putString("ForceUpGreade", "0");
                    }
                    Intent intent = new Intent();
                    intent.setAction("MoreDialog");
                    context.sendBroadcast(intent);
                    // The constructor's handler receives 1 here. installApk sends it 0 when the
                    // checksums differ.
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }

    /**
     * Blocks on a network call through fetchShalNum, which is why onDownloadComplete runs it on a
     * new thread. Exceptions are only printed.
     */
    void installApk(){
        //取消下载任务
        downloader.cancel();
        //合并apk文件
        if(patchMode){
            // Patch mode: the patch is merged with the package at apkPath into newApkPath. The old
            // file is deleted and the merged file renamed to apkPath, so the rest of the method
            // always reads apkPath.
            AppManager aAppMan=new AppManager();
            aAppMan.applyPatchToOldApk(DownloadConfig.apkPath,DownloadConfig.newApkPath, DownloadConfig.patchPath);
            File afile = new File(DownloadConfig.apkPath);
            afile.delete();
            afile = new File(DownloadConfig.newApkPath);
            afile.renameTo(new File(DownloadConfig.apkPath));
        }

        //安装应用程序
        try {
            //服务端的校验值与本地安装包一致时才安装
            String sourceString = fetchShalNum(versionNumber);
            // Installs only when the server's SHA-1 for versionNumber equals the local file's.
            // Otherwise the handler gets message 0.
            File file = new File(DownloadConfig.apkPath);
            String apkString= CommonUtils.fileSha1(DownloadConfig.apkPath);
            if(sourceString.equals(apkString)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0以上就使用授权
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    Uri contentUri = FileProvider.getUriForFile(context, "com.elmerex.ict4.fileprovider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }else{
                handler.sendEmptyMessage(0);
            }
        }catch(Exception ee){
            ee.printStackTrace();
        }

    }

    /**
     * Lazy singleton with no locking. It keeps the first Context and Handler for the life of the
     * process.
     */
    public static UpdateManager getInstance(Context context,Handler aHandler){
        if (instance ==null) {
            instance = new UpdateManager(context,aHandler);
        }
        return instance;
    }

    /**
     * Replaces the parsed info. Passing null makes showUpdateDialog and isPatchReady exit early.
     */
    public void setUpdateInfo(DownloadConfig aInfo){
        updateInfo =aInfo;
    }
    public static void setDialogVisible(boolean visible){
        dialogVisible=visible;
    }
    /**
     * Builds a full-screen translucent dialog from the stored update info. The button shown
     * depends on updateType, and the clicks lead to startDownload or to DownloadService.
     * isImeiVerified is true while the dialog is up and is reset in the dismiss listener.
     */
    public void showUpdateDialog(final Context ctx) {
        if(dialogVisible || updateInfo == null) {
            return ;
        }
        CommonUtils.isImeiVerified = true;

        dialog = new Dialog(ctx,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_update) ;
        TextView updateVerNum = (TextView) dialog.findViewById(R.id.updateVerNum);
        updateVerNum.setText(updateInfo.getChecksum());

        TextView packageSize = (TextView) dialog.findViewById(R.id.packageSize);
        packageSize.setText(formatSize(updateInfo.getDownloadedBytes()));

        TextView contextDesc = (TextView) dialog.findViewById(R.id.contentDesc);
        contextDesc.setText(updateInfo.getCurrentPath());

        View increPkgSizeLabel = dialog.findViewById(R.id.increPkgSizeLabel);
        TextView increPkgSize = (TextView)dialog.findViewById(R.id.increPkgSize);

        //检查新安装包和增量包是否存在
        if(isPatchReady()){
            // The patch size is shown only when isPatchReady confirms a usable patch. INVISIBLE
            // keeps the layout space when it is hidden.
            increPkgSize.setText(formatSize(updateInfo.getTotalBytes()));
            increPkgSizeLabel.setVisibility(View.VISIBLE);
            increPkgSize.setVisibility(View.VISIBLE);
        }else{
            increPkgSizeLabel.setVisibility(View.INVISIBLE);
            increPkgSize.setVisibility(View.INVISIBLE);
        }

        ImageButton closeBtn= (ImageButton)dialog.findViewById(R.id.updateClose);
        updateButton = (TextView) dialog.findViewById(R.id.updateNow);
        downloadButton = (TextView) dialog.findViewById(R.id.downloadNow);
        progressBar = (ProgressBar) dialog.findViewById(R.id.updateProgress);
        progressLayout = dialog.findViewById(R.id.progressLLayout);
        statusText =(TextView) dialog.findViewById(R.id.updateStatus);
        //如果是强迫安装、升级
        if (updateType == 2) {
            // Forced update: the close button is hidden and the dialog cannot be cancelled. Only
            // the download button or a double back press, which broadcasts system_exit, leaves the
            // dialog.
            closeBtn.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(keyListener);
            downloadButton.setVisibility(View.VISIBLE);
        } else if (updateType == 4) {
            dialog.setOnKeyListener(keyListener);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            // Every other type uses the update button, which hands the download to
            // DownloadService.
            updateButton.setVisibility(View.VISIBLE);
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Dismissal from any cause clears isImeiVerified and broadcasts "MoreDialog".
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CommonUtils.isImeiVerified = false;

                Intent intentDialog = new Intent();
                intentDialog.setAction("MoreDialog");
                if (ctx != null){
                    ctx.sendBroadcast(intentDialog);
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // patchAvailable comes from the isPatchReady call made while this dialog was
                // built. The patch URL is used only when the local package hash matched.
                if (patchAvailable) {//是否可以增量更新
                    patchMode=true;
                    if (updateInfo != null)
                        downloadUrl = updateInfo.getSourceUrl();
                } else {
                    patchMode=false;
                    downloadUrl = apkUrl;
                }
                // On network type 2 the first click only relabels the button and shows a warning.
                // The second click, when the label no longer equals "马上更新", starts the download.
                if (DeviceUtils.getNetworkType(ctx) == 2//非WIFI网络
                        && "马上更新".equals(downloadButton.getText())) {
                    downloadButton.setText("继续更新");
                    statusText.setText("您当前为非WIFI网络连接,是否继续");
                    statusText.setTextColor(Color.rgb(255, 0, 0));
                } else {
                    statusText.setTextColor(Color.parseColor("#cccccc"));
                    // The download button is hidden and the progress bar shown before the download
                    // starts. onProgress hides both buttons again if they are visible.
                    downloadButton.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    startDownload(downloadUrl);
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is addressed by explicit package and class name, and receives the
                // version, whether the download is a patch, and the URL.
                Intent updateIntent = new Intent();
                updateIntent.setComponent(new ComponentName("com.elmerex.ict4",  "com.belnolio.service.DownloadService"));
                updateIntent.putExtra("version", versionNumber);
                // Same two-click confirmation on network type 2 as the download button, keyed on
                // the "马上更新" label.
                if (DeviceUtils.getNetworkType(ctx) == 2//非WIFI网络
                        && "马上更新".equals(updateButton.getText())) {
                    updateButton.setText("继续更新");
                    statusText.setText("您当前为非WIFI网络连接,是否继续");
                    statusText.setTextColor(Color.rgb(255, 0, 0));
                } else {
                    dialog.dismiss();
                    statusText.setTextColor(Color.parseColor("#cccccc"));
                    // The service starts only when the chosen URL is non-empty. An empty URL
                    // closes the dialog without any download.
                    if (patchAvailable) {//增量更新
                        if (updateInfo == null) return;
                        updateIntent.putExtra("inc_update", true);
                        updateIntent.putExtra("url", updateInfo.getSourceUrl());
                        if (!"".equals(updateInfo.getSourceUrl())) {
                            if (ctx == null) return;
                            updateIntent.putExtra("apkUrl", updateInfo.getSourceUrl());
                            ctx.startService(updateIntent);
                        }
                    } else {
                        updateIntent.putExtra("inc_update", false);
                        updateIntent.putExtra("url", apkUrl);
                        if (!"".equals(apkUrl)) {
                            updateIntent.putExtra("apkUrl", apkUrl);
                            if (ctx == null) return;
                            ctx.startService(updateIntent);
                        }
                    }
                }
            }
        });
        // The Handler is bound to the calling thread's looper, so showUpdateDialog must run on a
        // thread with a looper. The extra thread only posts the show call back to that looper.
        final Handler mainHandler = new Handler();
        Thread uiThread = new Thread() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.isImeiVerified = true;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }

                });
            }
        };
        uiThread.start();
    }

    /**
     * Returns the server's SHA-1 for the given version, or "" on a non-200 status, a retcode other
     * than "0", bad JSON or an I/O error. It blocks the calling thread.
     */
    private String fetchShalNum(String aVerNumber){
        String theNumber="";
        BufferedReader in = null;
        HttpClient httpClient = new DefaultHttpClient();
        try{
            String targetUrl= UpgradeRequest.buildShalUrl(aVerNumber);
            // Sets only the connection timeout to 15000 ms, so a stalled read is not bounded here.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
            HttpGet httpGet = new HttpGet(targetUrl);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // Reading joins lines without separators, which does not change the parsed JSON.
            if(httpResponse.getStatusLine().getStatusCode()==200){
                StringBuilder sb = new StringBuilder();
                in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                String line = null;
                while((line = in.readLine()) != null){
                    sb.append(line);
                }
                String strResult = sb.toString();
                try {
                    JSONObject jsonResp = new JSONObject(strResult);
                    String retCode = jsonResp.getString("retcode");
                    if("0".equals(retCode)){
                        theNumber = jsonResp.getString("shalNum");
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }catch (ClientProtocolException e){
            e.printStackTrace();
        }
        catch (IOException e){
            e.printStackTrace();
        }
        finally {
            IoUtils.closeQuietly(in);
        }

        // An empty result never equals a non-empty hash string, so installApk falls to message 0.
        return theNumber;
    }

    /**
     * First press shows a toast and opens a 2000 ms window. A second press inside the window
     * broadcasts system_exit.
     */
    private void handleBackPress(){
        if (!exitPending){
            exitPending = true;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The TimerTask resets the flag on the timer's own thread once the window ends.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }else{
            // No toast and no new timer here, so the flag stays true until the earlier timer
            // clears it.
            Intent intent = new Intent();
            intent.setAction("com.elmerex.ict4.system_exit");
            context.sendBroadcast(intent);
        }

    }

    /**
     * Returns true only when a patch URL is present, a package exists at apkPath and its SHA-1
     * equals the expected hash from the reply. The result is also stored in patchAvailable.
     */
    public boolean isPatchReady(){
        //检查新安装包和增量包是否存在
        if (updateInfo == null) return false;

        // Creates the download directory as a side effect, even when no patch is offered.
        File filesDir = new File(DownloadConfig.downloadDir);
        filesDir.mkdirs();
        patchAvailable=true;
        // A null or whitespace-only patch URL rules out patching before any file is read.
        if((updateInfo.getSourceUrl()==null)|| updateInfo.getSourceUrl().trim().equals("")){
            patchAvailable=false;
            return false;
        }

        File aFile=new File(DownloadConfig.apkPath);
        if(!aFile.exists()){
            patchAvailable=false;
            return false;
        }
        byte[] aByteArray = null;
        String aShaValue="";
        FileInputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        try {
            File apkDigestFile=new File(DownloadConfig.apkPath);
            inStream = new FileInputStream(new File(DownloadConfig.apkPath));
            outStream = new ByteArrayOutputStream((int)apkDigestFile.length());
            byte[] buffer = new byte[10240];
            int len;
            while ((len = inStream.read(buffer)) != -1){
                outStream.write(buffer, 0, len);
            }
            aByteArray = outStream.toByteArray();
            //计算本地安装包的摘要
            aShaValue = CommonUtils.fileSha1(DownloadConfig.apkPath);
        } catch (IOException e) {
            patchAvailable=false;
        }
        finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(outStream);
        }

        // After an IOException aShaValue stays "", and patchAvailable is already false, so the
        // result remains false.
        if(!aShaValue.equals(updateInfo.getTargetPath())){
            patchAvailable=false;
        }

        return patchAvailable;
    }
    /**
     * Uses binary units with two decimals. For example, 1536 gives 1536/1024.0 = 1.5, shown as
     * "1.50KB"; 500 gives "500B".
     */
    public String formatSize(long size) {
        if (size < 1024) {
            return String.format(Locale.CHINA, "%dB", size);
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * Saves to apkPath or patchPath according to patchMode, so the download button must set
     * patchMode first. installApk later reads the same paths.
     */
    void startDownload(String url)
    {
        try {
            if(!patchMode) {
                savePath = DownloadConfig.apkPath;
            }else{
                savePath = DownloadConfig.patchPath;
            }
            // The DownloadManager singleton is kept in downloader so that installApk and the
            // failure callback can cancel it.
            downloader = DownloadManager.getInstance();
            downloader.startDownload(url, savePath, new DownloadListener(){

                @Override
                public void onProgress(int fileSize, String filePath) {
                    // The progress callback's first argument is used as a percentage, both for the
                    // bar and for the "已下载n%" text.
                    progressBar.setProgress(fileSize);
                    if(updateButton.getVisibility()==View.VISIBLE||downloadButton.getVisibility()==View.VISIBLE){
                        updateButton.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    statusText.setText("(已下载" + fileSize+ "%)");
                }

                @Override
                public void onDownloadComplete(float progress, String filePath) {
                    statusText.setText("(已下载100%)");
                    // Installation runs on a new thread because installApk makes a blocking
                    // network call.
                    new Thread() {
                        @Override
                        public void run() {
                            installApk();
                        }
                    }.start();

                }

                @Override
                public void onDownloadFailed() {
                    // A failed download is cancelled and a toast shown. The progress bar stays
                    // visible and the buttons stay hidden.
                    downloader.cancel();
                    if(context!=null) {
                        ToastUtils.showToast(context,"下载失败！");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if(context!=null) {
                ToastUtils.showToast(context,"下载失败！");

            }
        }
    }

}
