package com.belnolio.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown like CountDownTimer that can be stopped, given a new length and started again:
 * onTick every interval while it runs, onFinish when the time is up.
 */
public abstract class CountDownHelper {
    private static final int MSG = 1;
    private long durationMillis;
    private final long intervalMillis;
    private long stopTimeInFuture;
    private boolean stopped = true;

    public CountDownHelper(long durationMillis, long intervalMillis) {
        this.durationMillis = durationMillis;
        this.intervalMillis = intervalMillis;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public synchronized void start() {
        stopped = false;
        handler.removeMessages(MSG);
        if (durationMillis <= 0) {
            stopped = true;
            onFinish();
            return;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + durationMillis;
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeMessages(MSG);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownHelper.this) {
                if (stopped) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    stopped = true;
                    onFinish();
                } else {
                    onTick(millisLeft);
                    if (!stopped) {
                        sendMessageDelayed(obtainMessage(MSG), Math.min(millisLeft, intervalMillis));
                    }
                }
            }
        }
    };
}
