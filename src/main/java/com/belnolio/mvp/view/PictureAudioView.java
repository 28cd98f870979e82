/*
 * Shows a picture thumbnail and, when an audio URL list is set, a button that opens a dialog
 * listing the audio clips. setMediaObj and setMediaList must be called before createView, since
 * initView reads both. Tapping a clip plays a local mp3 under rootDir/hq_100 named from the URL;
 * if the file is missing, it is downloaded there first and a later tap plays it. While playing, a
 * handler loop writes the elapsed time into the dialog's status text every 100 ms. Closing the
 * dialog stops that loop and pauses the player, and the player is kept until the next clip
 * replaces it.
 */
package com.belnolio.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ListPresenter4;
import app.callback.ListView2;

import com.belnolio.R;
import com.belnolio.activity.PictureActivity;
import com.belnolio.adapter.Mp3ListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MediaObj;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PictureAudioView extends BaseMessageView implements ListView2 {
    private View rootView;
    private ImageView imageView;
    private MediaObj mediaObj;
    private MediaPlayer mediaPlayer;
    /**
     * Remote audio URLs shown in the dialog; the local file name comes from each URL.
     */
    private ArrayList<String> mediaList;
    private Dialog dialog;
    Handler handler = new Handler();
    /**
     * Bound to the status view of the dialog currently open; progressRunnable writes into it.
     */
    private TextView statusText;
    /**
     * The clip length formatted once as mm:ss; progressRunnable compares against it to tell when
     * playback is done.
     */
    private String durationText;


    public PictureAudioView(Context context) {
        super(context);
    }

    private void initView() {
        imageView = (ImageView) ViewFinder.findView(rootView, R.id.img);
        CommonUtils2.glideRequestThumb(context, mediaObj.annexUrl.replace("\\u003d","=")).into(imageView);
        // The context must be a PictureActivity, which handles the back click.
        ViewFinder.findView(rootView, R.id.back).setOnClickListener((PictureActivity) context);
        ((TextView) ViewFinder.findView(rootView, R.id.tv_title)).setText("图片");
        if (mediaList != null && mediaList.size() != 0) {
            ViewFinder.findView(rootView, R.id.custom_btn).setVisibility(View.VISIBLE);
            ViewFinder.findView(rootView, R.id.custom_btn).setBackgroundResource(R.drawable.custom_call_list_btn);
            ViewFinder.findView(rootView, R.id.custom_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看录音
                    showPlayDialog(mediaList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View itemView, final int position, long L) {
                            String path =mediaList.get(position);
                            // local file name is the text after '=' with quotes removed
                            String index = path.substring(path.indexOf("=")+1).replace("\"","");
                  String      localUrl = CommonUtils.rootDir + "/hq_100/" + index + ".mp3";
                            // Compares canonical paths so a name containing ".." that leaves
                            // hq_100 makes the tap do nothing.
                            if (!isInsideFolder(CommonUtils.rootDir + "/hq_100", localUrl)) {
                                return;
                            }
                            if (fileExists(localUrl)) {
                                try {
                                    // Releases the previous clip's player before creating a new
                                    // one.
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(localUrl);
                                    // prepare is synchronous, so the duration is known right after
                                    // start.
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    durationText = formatTime(mediaPlayer.getDuration());
                                    startProgressUpdates();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {

                                // Creates the folder so the download can write its target file.
                                File f = new File(CommonUtils.rootDir + "/hq_100");
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                showMessage("");
                                // Adds requestrandom with '&' when the URL already has a query and
                                // with '?' otherwise.
                                if (path.contains("?")){
                                    path =  path + "&requestrandom=" + ApiRequest.generateRequestRandom();
                                }else {
                                    path =  path + "?requestrandom=" + ApiRequest.generateRequestRandom();
                                }

                                ApiRequest.downloadFile(path, new File(localUrl), new StringCallback() {
                                    @Override
                                    public void onSuccess(String s) throws JSONException {
                                        // A successful download only hides loading; it does not
                                        // start playback.
                                        hideLoading();
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        hideLoading();
                                        ((TextView) (ViewFinder.findView(itemView, R.id.tv_state))).setText("下载失败,点击重新下载");
                                    }

                                    @Override
                                    public void inProgress(float progress, long total) {
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.picturelayout, null);
        initView();
        return rootView;
    }

    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 100 ms until removeCallbacks runs. Completion is detected when
            // the elapsed time, at one-second precision, equals the duration; e.g. a 65,400 ms
            // clip reads "01:05" from 65,000 ms on.
            int progress = mediaPlayer.getCurrentPosition();
            String time = formatTime(progress);
            if (durationText.equals(time)) {
                statusText.setText("播放完成");
            } else {
                statusText.setText("正在播放：" + formatTime(progress));
            }
            handler.postDelayed(this, 100); // 设置定时器重新执行
        }
    };

    public void startProgressUpdates() {
        // Removing first keeps a single loop running when a new clip starts while another is
        // playing.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable); // 开始进度更新
    }

    /**
     * 判断本地是否有指定的文件
     */
    public boolean fileExists(String url) {
        // Any exception while checking counts as the file not existing.
        try {
            File file = new File(url);
            boolean flag = file.exists();
            if (!flag) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private boolean isInsideFolder(String folder, String file) {
        try {
            // The trailing separator stops a sibling folder such as hq_1000 from passing the
            // prefix test; an IOException counts as outside the folder.
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(file).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // 格式化音频文件播放时长
    public String formatTime(int millis) {
        // Returns mm:ss with minutes taken modulo 60, so the hour part is not shown; e.g.
        // 3,725,000 ms is 3725 s, 62 % 60 = 2 minutes, giving "02:05".
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;

        return String.format("%02d:%02d", minutes % 60, remainingSeconds);
    }

    public void setPresenter(ListPresenter4 presenter) {

    }

    public void setMediaObj(MediaObj mediaObj) {
        this.mediaObj = mediaObj;
    }

    public void setMediaList(ArrayList<String> mediaList) {
        this.mediaList = mediaList;
    }

    private void showPlayDialog(List<String> lists, AdapterView.OnItemClickListener itemClick) {
        // Only one dialog is open at a time; a new one is built on each click and statusText is
        // rebound to it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_playaudio, null);
        ListView listView = (ListView) ViewFinder.findView(dialogView, R.id.listView);
        statusText = ((TextView) ViewFinder.findView(dialogView, R.id.tv_state));
        statusText.setText("点击播放");
        Mp3ListAdapter adapter = new Mp3ListAdapter(context, lists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClick);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the status updates and pauses the player without releasing it; the next
                // clip tap releases it.
                handler.removeCallbacks(progressRunnable);
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.pause();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
