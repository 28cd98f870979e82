/*
 * A press-and-hold button runs a 60-second recording session with dialogs and a countdown, once
 * microphone permission is granted through a long click. The long-click callback sends
 * RECORDER_START to a main-looper handler, which marks recording and starts timerTask. timerTask
 * adds 0.1 s every 100 ms and sends RECORDER_COUNT, which drives the last-ten-seconds countdown
 * and the 60-second limit. Touch events switch the look through updateState, while release or
 * cancel calls resetState to stop the timer and clear the recording flag, permission flag and
 * elapsed time. RecordDialogManager shows all the dialogs.
 */
package com.belnolio.widget;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.SpeechResultParser;

import java.util.List;

public class AudioRecordButton extends Button {

    /**
     * Visual states; updateState swaps background and text between them.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANTCANCEL = 3;

    /**
     * Handler message codes: start recording, one timer tick, and delayed dialog dismissal.
     */
    private static final int RECORDER_START = 272;
    private static final int RECORDER_COUNT = 273;
    private static final int RECORD_STOP = 274;

    private Handler handler;

    /**
     * Starts at STATE_NORMAL, so an early updateState(STATE_NORMAL) changes nothing.
     */
    private int state = STATE_NORMAL;
    /**
     * Set only by the grant callback, and resetState clears it, so each press needs a fresh
     * long-click grant.
     */
    private boolean permissionGranted;

    /**
     * True from RECORDER_START handling until resetState; it gates move handling and the too-short
     * check.
     */
    private boolean recording = false;
    /**
     * Lets the final-ten-seconds callback fire once per recording; RECORDER_START sets it again.
     */
    private boolean canWarn = true;
    private RecordDialogManager recorder;
    private AudioFinishRecorderListener finishListener;

    private String resultText = "";
    /**
     * Seconds recorded so far, raised by timerTask in 0.1 steps and zeroed on reset or cancel.
     */
    private float elapsedSeconds = 0.0f;

    /**
     * Called once, when ten seconds or fewer remain.
     */
    public static interface AudioFinishRecorderListener {
        void onRecordFinished();
    }


    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // 识别结果监听（该实例未交给识别器使用）
        new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {}
            @Override
            public void onBeginOfSpeech() {}
            @Override
            public void onEndOfSpeech() {}

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                resultText += SpeechResultParser.parseResult(result.getResultString());
            }
            @Override
            public void onError(SpeechError speechError) {}
            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {}
        };

        // Main-looper handler, so dialog and view changes run on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Shows the dialog, marks recording and begins the 100 ms tick loop.
                    case RECORDER_START:
                        recorder.showRecordingDialog();
                        recording = true;
                        canWarn = true;
                        handler.postDelayed(timerTask, 100);
                        break;
                    case RECORDER_COUNT:
                        // At the 60-second limit the dialog closes and recording resets, but only
                        // when a finish listener is set.
                        if ( elapsedSeconds >= 60) {
                            if (finishListener != null) {
                                recorder.dismissDialog();
                                resetState();
                            }
                        }
                        // From 50 s on, the dialog shows whole seconds left, truncated; for
                        // example elapsed 52.3 gives (int) 7.7 = 7.
                        if (60 - elapsedSeconds <= 10) {
                            // canWarn limits this call to the first tick of the final ten seconds.
                            if (finishListener != null && canWarn) {
                                canWarn = false;
                                finishListener.onRecordFinished();
                            }
                            recorder.showCountdown((int)(60-elapsedSeconds));
                        }
                        break;
                    // Arrives 1300 ms after the too-short notice, so the notice stays visible
                    // briefly.
                    case RECORD_STOP:
                        recorder.dismissDialog();
                        break;
                }
            }
        };

        recorder = new RecordDialogManager(getContext());
        SpeechRecognizer.createRecognizer(context.getApplicationContext(), null);

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 开启录音权限
                ((BaseActivity)context).checkAndLoad(Manifest.permission.RECORD_AUDIO, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        // Recording begins when the handler processes RECORDER_START, not within
                        // this callback.
                        handler.sendEmptyMessage(RECORDER_START);
                        permissionGranted = true;
                    }
                    @Override
                    public void onDenied(List<String> deniedList) {
                        DialogUtils.showSingleButtonDialog(getContext(),"录音打开失败，请打开录音(麦克风)权限：设置-应用(应用管理)-示例巡检助手-权限，开启录音(麦克风)权限", 5, null, null);
                        // recording stays false, so a later release takes the no-permission
                        // branch.
                        permissionGranted = false;
                    }
                });
                // Returning true consumes the long click.
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Coordinates are relative to the button, so negative values mean the finger left its top
        // or left edge.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
           // 手指按下
            case MotionEvent.ACTION_DOWN:
                // A down press only changes the look; recording waits for the long-click grant.
                updateState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before recording starts are ignored.
                if (recording) {
                    if (isOutOfBounds(x,y)) {
                        updateState(STATE_WANTCANCEL);
                    } else {
                        updateState(STATE_RECORDING);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // With no grant, a release only restores the idle look.
                if (!permissionGranted) {
                    resetState();
                    return super.onTouchEvent(event);
                }
                // Shows the too-short notice when recording never started or ran under one second;
                // RECORD_STOP closes it 1300 ms later.
                if (!recording || elapsedSeconds < 1.0f) {
                    recorder.showTooShort();
                    handler.sendEmptyMessageDelayed(RECORD_STOP, 1300);
                } else if (state == STATE_RECORDING) {
                    recorder.dismissDialog();
                } else if (state == STATE_WANTCANCEL) {
                    recorder.dismissDialog();
                }
                // Every release with a grant ends here, stopping the timer so the next press
                // starts from zero.
                resetState();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Runs after the current dispatch; time and timer are cleared before the too-short
                // notice and reset.
                post(new Runnable() {
                    @Override
                    public void run() {
                        elapsedSeconds = 0.0f;
                        handler.removeCallbacks(timerTask);
                        recorder.showTooShort();
                        resetState();
                        handler.sendEmptyMessageDelayed(RECORD_STOP, 1300);
                    }
                });
                break;
        }
        return super.onTouchEvent(event);

    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.finishListener = listener;
    }

    private void resetState() {
        recording = false;
        // Stopping the tick loop here keeps elapsedSeconds from rising after it is zeroed below.
        handler.removeCallbacks(timerTask);
        // 按钮状态恢复初始状态
        updateState(STATE_NORMAL);
        // Clearing this forces a new long-click grant before the next recording.
        permissionGranted = false;
        elapsedSeconds = 0.0f;
    }

    private boolean isOutOfBounds(int x, int y) {
         // Horizontal limits are the view edges, while vertically the finger may stray 50 px; with
         // height 100, y = 140 is inside and y = 151 is outside.
         return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }

    /**
     * Reposts itself every 100 ms until resetState or the cancel runnable removes it; each run
     * adds 0.1 s and sends a count message.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds += 0.1f;
            handler.sendEmptyMessage(RECORDER_COUNT);
            handler.postDelayed(this, 100);
        }
    };


    private void updateState(int state) {
        // Skipping unchanged states stops repeated move events from redrawing the button and
        // re-showing the dialog.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.btn_recorder_normal);
                    setText(R.string.str_recorder_normal);
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.btn_recording);
                    setText(R.string.str_recorder_recording);
                    // On a plain down press recording is still false, so the recording dialog is
                    // not shown yet.
                    if(recording) {
                        recorder.showRecording();
                    }
                    break;
                case STATE_WANTCANCEL:
                    setBackgroundResource(R.drawable.btn_recording);
                    setText(R.string.str_recorder_want_cancel);
                    recorder.showWantToCancel();
                    break;
            }
        }
    }
}
