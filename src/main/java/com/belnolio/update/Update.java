/*
 * Activity that downloads and installs an app update. onCreate reads the url, inc_update and
 * version extras, then starts a background thread. That thread streams the HTTP body to apkPath
 * for a full update or to patchPath for an incremental one, posting progress to the ProgressBar as
 * it goes. When the stream ends, the same thread calls installApk. installApk applies the patch if
 * needed, fetches a checksum from the server, calls CommonUtils.fileSha1 on the APK and opens the
 * system installer.
 */
package com.belnolio.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnolio.R;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.AppManager;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class Update extends Activity {

    private ProgressBar progressBar;
    private Bundle extras;
    private String url;
    /**
     * Written by the download thread and read in runnables posted to the main thread. Being an
     * int, it can count at most Integer.MAX_VALUE bytes.
     */
    private int downloadedBytes = 0;
    private boolean incUpdate = false;
    private String version = "";
    /**
     * Created with the activity, so it is bound to the main thread's looper and posted runnables
     * run there. Only Messages sent to it reach handleMessage and show the tamper toast;
     * post(Runnable) calls never do.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(YddwApplication.getInstance(), "提醒：更新包被恶意软件窜改", Toast.LENGTH_LONG).show();
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mt_en_msglist_dialog_download);
        // Keeps the screen on while this window is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = (ProgressBar) findViewById(R.id.pBar);

        extras = getIntent().getExtras();
        this.url = extras.getString("url");
        this.incUpdate = extras.getBoolean("inc_update");
        this.version = extras.getString("version");
        // An empty url closes the activity without downloading. A missing extra yields null, which
        // is not equal to "", so it goes on to startDownload.
        if ("".equals(url)) finish();
        else startDownload(this.url);
    }
    
    /**
     * Blocking GET of the checksum URL for a version. It returns shalNum when the JSON has retcode
     * "0". A non-200 status, a parse error or an I/O error all leave the empty string.
     */
    private String fetchShalNum(String version) {
	  String upGradeUrl = UpgradeRequest.buildShalUrl(version), shalNum = "";
      HttpClient httpClient = new DefaultHttpClient();
      // Only the connection timeout, 15 seconds, is set here.
      HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
      HttpGet request = new HttpGet(upGradeUrl);
      BufferedReader reader = null;
      try {
          HttpResponse response = httpClient.execute(request);
          if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
              StringBuilder builder = new StringBuilder();
              reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
              String line = null;
              // Lines are joined without separators; a JSON body parses the same either way.
              while ((line = reader.readLine()) != null) {
				    builder.append(line);
			  }
              String jsonString = builder.toString();
              try {
                  JSONObject jsonObject = new JSONObject(jsonString);
                  if ("0".equals(jsonObject.getString("retcode"))) {
         	          shalNum = jsonObject.getString("shalNum");
		          }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
      } catch (ClientProtocolException e) {
			e.printStackTrace();
	  } catch (IOException e) {
			e.printStackTrace();
	  } finally {
          // Runs on every path, including non-200 responses where reader is still null.
          IoUtils.closeQuietly(reader);
	  }
	  return shalNum;
	}

    void startDownload(final String url) {
        // A separate thread is needed because Android forbids network I/O on the main thread.
        new Thread() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
                HttpGet request = new HttpGet(url);
                HttpResponse response;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    response = httpClient.execute(request);
                    HttpEntity entity = response.getEntity();
                    // getContentLength returns -1 when the server sends no length; the length > 0
                    // check below then skips progress updates.
                    long length = entity.getContentLength();
                    inputStream = entity.getContent();
                    progressBar.setMax((int) length);
                    if (inputStream != null) {
                    	File file = null;
                    	// incUpdate selects the target. FileOutputStream truncates any file
                    	// already at that path.
                    	if (!incUpdate) file = new File(DownloadConfig.apkPath);
                    	else file = new File(DownloadConfig.patchPath);
                        outputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        while ((count = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, count);
                            // Running total across reads. For example, three full 1024-byte reads
                            // and then 200 bytes gives 3272.
                            downloadedBytes += count;
                            if (length > 0) {
                                // The progress bar is updated on the handler's thread, the main
                                // thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(downloadedBytes);
                                    }
                                });
                            }
                        }
                    }
                    if (outputStream != null) outputStream.flush();
                    // installApk runs on this download thread before the finally block closes the
                    // streams, so fetchShalNum also stays off the main thread.
                    installApk();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(outputStream);
                }
            }
        }.start();
    }

    /**
     * For an incremental update, builds newApkPath from the old APK plus the downloaded patch. It
     * then deletes the old APK and renames the result to apkPath, so the install step always reads
     * apkPath.
     */
    void installApk() {
        Intent installIntent;
        if (incUpdate) {
            //生成新安装包
        	new AppManager().applyPatchToOldApk(DownloadConfig.apkPath, DownloadConfig.newApkPath, DownloadConfig.patchPath);
        	
        	//删除旧的安装包
        	File oldApk  = new File(DownloadConfig.apkPath);
        	// Deleting first frees the name for renameTo, whose behaviour with an existing target
        	// differs by platform.
        	oldApk.delete();
        	
        	//安装包重命名
        	File newApk  = new File(DownloadConfig.newApkPath);
        	newApk.renameTo(new File(DownloadConfig.apkPath));
		}
        
        try {
        	String shalNum = this.fetchShalNum(this.version);
         	CommonUtils.fileSha1(DownloadConfig.apkPath);
            installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(new File(DownloadConfig.apkPath)), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
