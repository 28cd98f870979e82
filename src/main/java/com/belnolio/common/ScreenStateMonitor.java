package com.belnolio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.lang.reflect.Method;

/**
 * 监听屏幕状态
 * 
 */
public class ScreenStateMonitor {
    private static Method isScreenOnMethod;

    private Context context;
    private ScreenReceiver receiver;
    private ScreenListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
        try {
            isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
        } catch (NoSuchMethodException e) {
            // ignore
        }
    }

    /**
     * 通知屏幕的状态
     */
    private void notifyScreenState() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (isScreenOn(powerManager)) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 开始监听屏幕状态
     */
    public void start(ScreenListener listener) {
        this.listener = listener;
        registerScreenReceiver();
        notifyScreenState();
    }

    /**
     * 停止监听屏幕状态
     */
    public void stop() {
        context.unregisterReceiver(receiver);
    }

    /**
     * 验证屏幕是否已亮
     */
    private static boolean isScreenOn(PowerManager powerManager) {
        boolean result = false;
        try {
            result = (Boolean) isScreenOnMethod.invoke(powerManager);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    private class ScreenReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            }
        }
    }

    public interface ScreenListener {

        void onScreenOn();

        void onScreenOff();
    }
}
