package com.belnolio.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.mvp.view.MainTabView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳服务：MainTabActivity创建时启动、销毁时停止。每分钟向用户服务报一次在线，
 * 服务端回"82"（账号已在其他设备登录）时弹出下线通知，通知关闭前不再弹。
 */
public class HeartbeatService extends Service {
    /** 下线通知正在显示；MainTabView在通知关闭时复位 */
    public static boolean kickedOffline = false;

    private static final long HEARTBEAT_INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler();
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(heartbeat);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartbeat);
        super.onDestroy();
    }

    private void sendHeartbeat() {
        EncryptedPreferences prefs = EncryptedPreferences.getInstance(this);
        ApiRequest.postEncrypted(CommonUtils.userWebserviceUrl, "cmd=heartbeat"
                + "&usercode=" + prefs.getString(CommonUtils.phoneNumberKey)
                + "&token=" + prefs.getString(CommonUtils.tokenKey), new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                String param = DesCipher.getInstance().decrypt(json.getString("param"));
                String code = new JSONObject(param).getString("code");
                if ("82".equals(code) && !kickedOffline) {
                    kickedOffline = true;
                    MainTabView.showKickedOutDialog();
                }
            }
        });
    }
}
