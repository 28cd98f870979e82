package com.belnolio.common;

import android.util.Log;

/**
 * One door to the helpers of com.belnolio.common.util: AppUtils.getInstance() is the JSON
 * converter, and each nested class is the helper of the same name.
 */
public class AppUtils extends com.belnolio.common.util.JsonUtils {

    public static class ViewFinder extends com.belnolio.common.util.ViewFinder {
    }

    public static class ViewUtils extends com.belnolio.common.util.ViewUtils {
    }

    public static class InstanceHolder extends com.belnolio.common.util.InstanceHolder {
    }

    public static class JsonUtils extends com.belnolio.common.util.JsonUtils {
    }

    public static class BitmapUtil extends com.belnolio.common.util.BitmapUtil {
    }

    public static class CoordTransform extends com.belnolio.common.util.CoordTransform {
    }

    public static class DeviceUtils extends com.belnolio.common.util.DeviceUtils {
    }

    public static class IntentUtils extends com.belnolio.common.util.IntentUtils {
    }

    public static class IoUtils extends com.belnolio.common.util.IoUtils {
    }

    public interface DialogCallback extends com.belnolio.common.util.DialogCallback {
    }

    public static class LogUtil {
        private static final String TAG = "Yddw";

        public static void log(String where, String message) {
            Log.d(TAG, where + ": " + message);
        }
    }
}
