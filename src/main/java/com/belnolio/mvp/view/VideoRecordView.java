/*
 * Runs inside AddDangerImageActivity, which every cast here assumes the context to be. It shows a
 * thumbnail of the file set through setFilePath, using Glide, and offers cancel and confirm
 * buttons. Confirm, or the save choice in confirmExit, returns filePath and videoPaths with result
 * code 102 and finishes the activity; cancel just finishes it. A Handler drives a level runnable
 * that polls a SoundMeter every 300 ms and updates a level drawable, and stopRecording removes
 * both runnables before stopping the meter.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.BasePresenterI;
import app.callback.BaseViewJ;

import com.belnolio.R;
import com.belnolio.activity.AddDangerImageActivity;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.SoundMeter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoRecordView extends BaseMessageView implements BaseViewJ {
  private ImageView thumbnailView;
  /**
   * Returned to the caller under the extra "videoPath" together with filePath.
   */
  private ArrayList<String> videoPaths = new ArrayList<String>();
  private String filePath;
  private MediaPlayer mediaPlayer; // 媒体播放器

  private TextView backButton;
  private TextView confirmButton;
  private Handler handler = new Handler();
  private Chronometer timer;
  private LinearLayout recordingPanel;
  private ImageView pauseButton;
  private ImageView levelIndicator;
  private SoundMeter recorder;
  /**
   * Read by stopRecording: at 59 or 60 seconds it waits one extra second before stopping.
   */
  private long elapsedSeconds = 0;

  private View rootView;

  private View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          switch (v.getId()) {
            case R.id.cancel:
              {
                ((AddDangerImageActivity) context).finish();
                break;
              }
            case R.id.confirm:
              {
                returnResult();
                break;
              }
          }
        }
      };

  public VideoRecordView(Context context) {
    super(context);
  }

  /**
   * Result code 102 together with the "filePath" and "videoPath" extras is what the calling
   * activity receives.
   */
  private void returnResult() {
    Intent intent = new Intent();
    intent.putExtra("filePath", filePath);
    intent.putStringArrayListExtra("videoPath", videoPaths);
    ((AddDangerImageActivity) context).setResult(102, intent);
    ((AddDangerImageActivity) context).finish();
  }

  public View createView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.activity_record_video, null);
    backButton = ViewFinder.findView(rootView, R.id.cancel);
    confirmButton = ViewFinder.findView(rootView, R.id.confirm);
    pauseButton = ViewFinder.findView(rootView, R.id.pauseButton);
    pauseButton.setVisibility(View.GONE);
    pauseButton.setEnabled(false);
    thumbnailView = ViewFinder.findView(rootView, R.id.thumborVideo);
    levelIndicator = ViewFinder.findView(rootView, R.id.level);
    timer = ViewFinder.findView(rootView, R.id.time);
    recordingPanel = ViewFinder.findView(rootView, R.id.panel);

    recorder = new SoundMeter();

    backButton.setOnClickListener(clickListener);
    confirmButton.setOnClickListener(clickListener);

    // filePath is read here, so setFilePath must be called before createView or the thumbnail load
    // gets no real path.
    Glide.with(context)
        .load("file://" + filePath)
        .into(thumbnailView);
    return rootView;
  }

  /**
   * The one-second wait uses Thread.sleep and blocks the calling thread. Pending callbacks are
   * removed before the meter stops, so the level runnable no longer polls the meter.
   */
  private void stopRecording() {
    if (elapsedSeconds == 60 || elapsedSeconds == 59) {
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    handler.removeCallbacks(stopRunnable);
    handler.removeCallbacks(levelRunnable);
    recorder.stopRecording();
  }

  private Runnable stopRunnable = new Runnable() {

    @Override
    public void run() {
      stopRecording();
    }
  };

  /**
   * Re-posts itself every 300 ms after each poll until stopRecording removes it.
   */
  private Runnable levelRunnable =
      new Runnable() {

        @Override
        public void run() {
          double amp = recorder.getAmplitudeDb();
          updateLevel(amp);
          handler.postDelayed(levelRunnable, 300);
        }
      };

  private void updateLevel(double normalized) {
    // The cast applies before the multiplication, so the input is cut to an integer first. Trace:
    // 50.7 becomes 50, then 50 * 6000 / 100 = 3000, giving level 6000; inputs 0 and 100 give
    // levels 3000 and 9000.
    levelIndicator.getDrawable().setLevel(3000 + (int) normalized * 6000 / 100);
  }

  public void setRecordListener(BasePresenterI recorderPresenter) {
  }

  public void releasePlayer() {
    // Does nothing when no player has been set.
    if (mediaPlayer != null) {
      mediaPlayer.setOnErrorListener(null);
      mediaPlayer.stop();
      mediaPlayer.release();
    }
  }

  /**
   * Confirm returns the result with code 102; cancel finishes the activity without setting a
   * result.
   */
  public void confirmExit() {
    DialogUtils.showDefaultCancelDialog(
        context,
        "是否保存？",
        5,
        null,
        new DialogCallback() {
          @Override
          public void onConfirm() {
            returnResult();
          }

          @Override
          public void onCancel() {
            ((AddDangerImageActivity) context).finish();
          }
        });
  }

  /**
   * Only filePath is stored; activityName is not kept.
   */
  public void setFilePath(String filePath, String activityName) {
    this.filePath = filePath;
  }
}
