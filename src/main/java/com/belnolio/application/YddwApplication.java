/*
 * Application class that prepares process-wide state when the app process starts. onCreate picks a
 * storage root for CommonUtils and publishes itself and its application context through static
 * fields. It then starts Fresco with Java-only decoding, records the screen size only in the main
 * process, and attaches a shake listener that opens AddDangerPopActivity. A static list lets
 * activities register and unregister themselves so that finishAllActivities can close every one
 * still listed.
 */
package com.belnolio.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.view.WindowManager;

import com.belnolio.activity.AddDangerPopActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ShakeDetector;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;

public class YddwApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs; getAppContext returns it as it is, while getContext falls back to
     * the Application itself.
     */
    private static Context appContext;
    private static YddwApplication instance;
    /**
     * Holds activities in registration order; an entry stays until unregisterActivity or
     * finishAllActivities removes it.
     */
    private static List<Activity> activities = new ArrayList<>();
    public static int launchCount;

    public YddwApplication() {
    }

    public synchronized Context getContext() {
        return null == appContext ? this : appContext;
    }

    public static YddwApplication getInstance() {
        return instance;
    }

    public static synchronized Context getAppContext() { return appContext; }

    @Override
    public void onCreate() {
        super.onCreate();
        // rootDir gets the external storage root when that storage is mounted, otherwise the
        // internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CommonUtils.rootDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else {
            CommonUtils.rootDir = this.getFilesDir()
                    .getAbsolutePath();
        }
        // Both statics must be set before initIfMainProcess and openAddDangerPopup, because
        // initScreenSize reads instance and the shake handler starts its activity from appContext.
        instance = this;
        appContext = getApplicationContext();
        // Now that preferences can be read, the saved server address replaces the default one.
        new CommonUtils();
        // Fresco's image pipeline decodes in Java: no native library is loaded.
        SoLoader.setInTestMode();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());

        initIfMainProcess(instance);

        openAddDangerPopup();
    }

    // 摇一摇时打开随手拍隐患上报窗口
    private void openAddDangerPopup(){
        ShakeDetector shakeDetector = new ShakeDetector(appContext);
        shakeDetector.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                Intent intent = new Intent(appContext, AddDangerPopActivity.class);
                // The activity is started from the application context rather than from an
                // Activity, so Android requires the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderType", "随手拍");

                appContext.startActivity(intent);
            }
        });
    }

    public static void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public static void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Each listed activity is asked to finish, in registration order, and the list is then emptied
     * so no stale references remain.
     */
    public static void finishAllActivities() {
        if (activities != null) {
            for(Activity activity : activities) {
                activity.finish();
            }

            activities.clear();
        }
    }

    private void initIfMainProcess(Context context) {
        // Only the process whose name equals the package name sets the screen size; the app's
        // other processes, and a null name, skip it.
        String processName = CommonUtils.getProcessNameByPid(this, android.os.Process.myPid());
        if (processName != null && processName.equals(CommonUtils.getPackageName(this))) {
            initScreenSize();
        }
    }

    private void initScreenSize() {
        WindowManager wm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        CommonUtils.screenWidth = wm.getDefaultDisplay().getWidth();
        CommonUtils.screenHeight = wm.getDefaultDisplay().getHeight();
    }
}
