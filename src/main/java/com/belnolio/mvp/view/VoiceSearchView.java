/*
 * Records speech while the microphone area is held and returns the recognised text to the calling
 * activity. createView initialises the speech SDK, and initViews then binds the buttons, attaches
 * the touch listener and configures the recognizer. Pressing down starts listening once
 * RECORD_AUDIO is granted through the host BaseActivity, and lifting the finger or dragging it out
 * stops listening. The listener appends each result to recognizedText, and confirm returns that
 * text with result code 11. The context must be an Activity that is also a BaseActivity.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.EmptyView32;
import app.presenter.LoginPresenter2;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.AppUtils.ViewFinder;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.SpeechResultParser;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.List;
import java.util.Timer;

public class VoiceSearchView extends BaseMessageView implements EmptyView32, View.OnClickListener,View.OnTouchListener {
    View rootView;
    private TextView closeButton; // 关闭按钮，点击后关闭当前页面
    private TextView confirmButton; // 提交按钮，点击后提交识别的语音文本
    private TextView statusText; // 状态提示文本，显示录音和识别状态
    private RelativeLayout micLayout; // 麦克风布局，用户按住此处进行录音
    private SpeechRecognizer recognizer; // 语音识别器，用于将语音转换为文本
    private Timer timer; // 定时器，识别结束或关闭页面时取消
    /**
     * Set to 1 by onBeginOfSpeech and back to 0 by onEndOfSpeech. onClick reads it to refuse a
     * second start.
     */
    int speakingState = 0; // 语音状态标识：0表示静默，1表示正在录音
    /**
     * This text is only ever appended to, so several recordings before confirming are joined into
     * one string.
     */
    String recognizedText = ""; // 识别到的语音文本内容

    /**
     * 语音识别回调监听器，处理语音识别的各种事件
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // 音量变化时的回调，参数volume表示当前音量值
        }

        @Override
        public void onBeginOfSpeech() {
            // 开始说话时的回调，更新语音状态为录音中
            speakingState = 1;
        }

        @Override
        public void onEndOfSpeech() {
            // 说话结束时的回调，更新状态提示并停止定时器
            statusText.setText("识别结束");
            speakingState = 0;

            if (timer != null) {
                timer.cancel(); // 取消正在运行的定时器
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // 语音识别结果回调，拼接识别到的文本片段
            recognizedText += SpeechResultParser.parseResult(recognizerResult.getResultString());
        }

        @Override
        public void onError(SpeechError speechError) {
            // 语音识别错误时的回调，显示错误提示
            statusText.setText("识别出错");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            // 扩展事件回调（未处理）
        }
    };
    Activity activity;

    public VoiceSearchView(Context context) {
        super(context);
        activity = (Activity) context; // 初始化Activity实例，用于页面跳转和结果返回
    }

    private void initViews() {
        // 查找并初始化视图组件
        closeButton = ViewFinder.findView(rootView, R.id.close_button);
        confirmButton = ViewFinder.findView(rootView, R.id.confirm_button);
        statusText = ViewFinder.findView(rootView, R.id.status_text);

        // 设置按钮点击事件
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 初始化麦克风布局，并设置触摸监听（用于按住录音）
        micLayout = ViewFinder.findView(rootView, R.id.mic_layout);
        micLayout.setOnTouchListener(this);

        // 创建语音识别器实例
        recognizer = SpeechRecognizer.createRecognizer(context, null);
        // 设置语音识别参数
        recognizer.setParameter("domain", "iat"); // 语音识别领域（听写）
        recognizer.setParameter("language", "zh_cn"); // 识别语言（中文）
        recognizer.setParameter("accent", "mandarin "); // 口音（普通话）
        recognizer.setParameter("vad_bos", "10000"); // 开始说话静默时间（10秒）
        recognizer.setParameter("vad_eos", "10000"); // 结束说话静默时间（10秒）
        recognizer.setParameter("speech_timeout", "60000"); // 识别超时时间（60秒）
    }

    /**
     * 开始语音识别，包含权限检查逻辑
     */
    private void startRecognition() {
        // 检查录音权限，若未授权则请求权限
        ((BaseActivity) context).checkAndLoad(Manifest.permission.RECORD_AUDIO, new PermissionHelper.RequestCallback() {
            // Listening starts only in onGranted. If permission is denied, nothing starts and the
            // status text stays as it was.
            @Override
            public void onGranted() {
                // 权限已授予，开始语音识别
                recognizer.startListening(recognizerListener);
                statusText.setText("正在录音中......");
            }

            @Override
            public void onDenied(List<String> deniedList) {
                // 权限被拒绝时的处理（空实现）
            }
        });
    }

    /**
     * 停止语音识别，并更新状态提示
     */
    private void stopRecognition() {
        // After stopping, the recognizer can still deliver its remaining results to
        // recognizerListener.
        recognizer.stopListening(); // 停止录音并返回识别结果
        statusText.setText("识别结束");
    }

    /**
     * 提交识别结果，将文本返回给调用页面并关闭当前Activity
     */
    private void submitResult() {
        Intent intent = new Intent();
        intent.putExtra("voice", recognizedText); // 传递识别到的文本
        // The caller gets the text under the "voice" extra with result code 11.
        activity.setResult(11, intent); // 设置结果码，标识语音识别功能的返回
        activity.finish(); // 关闭当前Activity
    }

    public View createView() {
        // 加载布局文件，初始化视图
        rootView = LayoutInflater.from(context).inflate(R.layout.voice_search_layout, null);
        // 初始化语音识别工具，设置应用ID
        SpeechUtility.createUtility(context, "appid= YOUR_IFLYTEK_APP_ID");
        // The SDK utility is created just before initViews, so it is ready when initViews calls
        // createRecognizer.
        initViews(); // 初始化其他视图组件
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {
            // 关闭按钮点击：取消定时器并关闭页面
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            activity.finish();
        } else if (id == R.id.confirm_button) {
            // 提交按钮点击：提交识别结果并关闭页面
            submitResult();
        } else if (id == R.id.mic_layout) {
            // 麦克风布局点击：开始语音识别

            if (speakingState > 0) {
                // 若正在录音中，提示用户请稍后
                ToastUtils.showToast(activity, "正在语音识别，请稍后！");
                return;
            }
            timer = null; // 重置定时器
            startRecognition(); // 开始语音识别
        }
    }

    public void setModel(LoginPresenter2 presenter) {
        // 设置Presenter（空实现）
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // 获取触摸事件的坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Returning true for ACTION_DOWN is what makes the later MOVE and UP events arrive at this
        // listener, so the whole press gesture stays here.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按下事件：开始录音
                startRecognition();
                break;

            case MotionEvent.ACTION_UP:
                // 抬起事件：停止录音
                stopRecognition();
                break;

            case MotionEvent.ACTION_MOVE:
                // 移动事件：若手指移出按钮区域，停止录音
                if (isOutsideView(x, y, view)) {
                    stopRecognition();
                }
                break;
        }
        // 返回true，消耗掉该事件，防止其他view接收
        return true;
    }

    /**
     * 判断触摸点是否在视图外部
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @param view 目标视图
     * @return true表示触摸点在视图外部，false表示在内部
     */
    private boolean isOutsideView(int x, int y, View view) {
        // 纵向扩展50像素容错区域，避免手指轻微移动导致误判
        return x < 0 || x > view.getWidth() || y < -50 || y > view.getHeight() + 50;
    }
}
