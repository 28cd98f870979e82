/*
 * Requests one Android runtime permission at a time for a host Activity, wrapping the
 * AndPermission library with an explanatory dialog and a stored record of denials. A caller builds
 * the helper with an Activity and a permission name, may set verifyCodeMode or call setPermission,
 * then calls requestPermission. That call either reports through RequestCallback at once or shows
 * a dialog whose confirm button leads to startRequest. startRequest's denial handler writes
 * markers to EncryptedPreferences, and later requestPermission calls read them, so a denial
 * outlives the helper instance. The static settings launchers open a device settings screen, and
 * each vendor variant falls back to general settings when its screen cannot be started.
 */
package com.belnolio.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belnolio.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionHelper {
    /**
     * permissions and permissionDescriptions are parallel arrays of 11 entries each, paired by
     * index in the constructor. Both must keep the same length and order, because a shorter
     * description array makes the constructor throw ArrayIndexOutOfBoundsException.
     */
    public static String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.RECORD_AUDIO};

    public static String[] permissionDescriptions = {"", "存储权限", "照相机权限", "手机识别码权限", "发送短信权限",
            "读取短信权限", "读取联系人信息权限", "日历权限", "定位权限",
            "传感器权限", "录音权限"};

    /**
     * Static, so every instance shares it. Each constructor call replaces it with a freshly built
     * map from permission name to label, for example CAMERA to "照相机权限".
     */
    public static JSONObject permissionDescriptionJson;

    /**
     * Read only by the two storage cases of requestPermission, where true selects the
     * verification-code wording instead of the upload and save wording. It must be set before
     * requestPermission is called to have any effect.
     */
    public boolean verifyCodeMode = false;

    /**
     * The single permission that isGranted(), requestPermission and startRequest act on.
     * setPermission changes it for later calls.
     */
    private String permission;
    private Activity activity;


    /**
     * onGranted fires on a grant, and also on devices below API 23. onDenied receives the
     * library's list of denied names. It receives an empty list when a stored marker blocks the
     * request or the user taps the neutral button of the settings dialog, so an empty list means a
     * denial with no system prompt.
     */
    public interface RequestCallback {
        void onGranted();

        void onDenied(List<String> deniedList);

    }

    /**
     * Checks the stored permission field. The overload below checks its argument, and
     * requestPermission passes the field to that overload.
     */
    public boolean isGranted() {
        return AndPermission.hasPermissions(activity, new String[]{permission});
    }

    public static void openAppDetails(Activity activity){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's own package name opens its application details page. A
        // failed launch is printed and swallowed, with no fallback.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other vendor launchers, this one targets an explicit component in a vendor security
     * app and passes a fixed package name as an extra. If startActivity throws, for example
     * ActivityNotFoundException on a device without that component, it falls back to openSettings.
     */
    public static void openHuaweiSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.elmerex.ict4");
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(activity);
        }
    }

    public static void openXiaomiSettings(Activity activity) {
        try {
            // This variant combines a custom action with an explicit component and uses the extra
            // key "extra_pkgname" instead of "packageName".
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName comp = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.setComponent(comp);
            intent.putExtra("extra_pkgname", "com.elmerex.ict4");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(activity);
        }
    }

    public static void openMeizuSettings(Activity activity) {
        try {
            // No component is set here, so the system resolves the activity from the action and
            // the default category.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.elmerex.ict4");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(activity);
        }
    }

    public static void openOppoSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.elmerex.ict4");
            ComponentName comp = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(activity);
        }
    }

    public static void openLetvSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.elmerex.ict4");
            ComponentName comp = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(activity);
        }
    }

    public static void openLgSettings(Activity activity) {
        try {
            // Uses the MAIN action aimed at a class inside the stock settings package.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.elmerex.ict4");
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(activity);
        }
    }

    public static void openSonySettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.elmerex.ict4");
            ComponentName cn = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(cn);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(activity);
        }
    }

    /**
     * It has no try/catch, so unlike the vendor launchers a failure here reaches the caller. The
     * vendor launchers also call it from their catch blocks.
     */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public PermissionHelper(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
        permissionDescriptionJson = new JSONObject();
        for (int i = 0; i < permissions.length; i++) {
            try {
                permissionDescriptionJson.put(permissions[i], permissionDescriptions[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isGranted(String permission) {
        return AndPermission.hasPermissions(activity, new String[]{permission});
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Steps run in order: already granted gives onGranted; a stored denial marker gives onDenied
     * with an empty list and no prompt; otherwise an explanation dialog is shown, and the system
     * request starts only after the user confirms it (directly for a permission without one).
     */
    public void requestPermission(final RequestCallback callback) {
        // Below API 23, runtime permissions are granted at install time, so the else branch
        // reports granted without checking.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StringBuffer stringBuffer = new StringBuffer();
            // One flag per switch case: index 5 belongs to WRITE_EXTERNAL_STORAGE, down to index 0
            // for CAMERA. A case appends its text only while its flag is true, then clears the
            // flag and breaks.
            boolean[] permissionCheckNeedList = {true, true, true, true, true, true};
            if (isGranted(permission)) {
                callback.onGranted();
                return;
            }
            // a permission that was denied once is not requested again
            String deniedMarker = EncryptedPreferences.getInstance(activity).getString("Denied" + permission);
            if(!CommonUtils2.isNullOrEmpty(deniedMarker)){
                callback.onDenied(new ArrayList<String>());
                return;
            }

            // A permission with no case here, such as SEND_SMS or READ_CONTACTS, leaves the buffer
            // empty. No dialog is shown and the system request starts directly for it.
            switch (permission){
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (permissionCheckNeedList[5]) {
                        // A newline is added only when text is already present, keeping the texts
                        // one per line.
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append("\n");
                        }
                        if (verifyCodeMode) {
                            stringBuffer.append("“示例助手”需要访问您的存储权限，方便您查看验证码图片。");
                        } else {
                            stringBuffer.append("“示例助手”需要访问您的存储权限，方便您使用上传、保存图片及文件功能。");
                        }
                        permissionCheckNeedList[5] = false;
                        break;
                    }
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    if (permissionCheckNeedList[4]) {
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append("\n");
                        }
                        if (verifyCodeMode) {
                            stringBuffer.append("“示例助手”需要访问您的存储权限，方便您查看验证码图片。");
                        } else {
                            stringBuffer.append("“示例助手”需要访问您的存储权限，方便您使用上传、保存图片及文件功能。");
                        }
                        permissionCheckNeedList[4] = false;
                        break;
                    }
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    if (permissionCheckNeedList[3]) {
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append("“示例助手”需要访问您的位置，以便获取当前地理位置信息。");
                        permissionCheckNeedList[3] = false;
                        break;
                    }
                case Manifest.permission.READ_PHONE_STATE:
                    if (permissionCheckNeedList[2]) {
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append("“示例助手”需要访问您的设备信息（终端MAC地址、IMEI信息、SIM卡信息、IMSI信息、终端版本型号、网络IP、手机品牌信息），以便进行设备验证及日志记录。");
                        permissionCheckNeedList[2] = false;
                        break;
                    }
                case Manifest.permission.RECORD_AUDIO:
                    if (permissionCheckNeedList[1]) {
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append("“示例助手”需要访问您的麦克风，方便您使用语音回单功能。");
                        permissionCheckNeedList[1] = false;
                        break;
                    }
                case Manifest.permission.CAMERA:
                    if (permissionCheckNeedList[0]) {
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append("“示例助手”需要访问您的相机，方便您使用拍照、扫码功能。");
                        permissionCheckNeedList[0] = false;
                        break;
                    }
            }


            // Non-empty text shows a blocking dialog in explanatory mode, and the request starts
            // only from its confirm button. If the user never presses it, neither callback method
            // fires.
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                showPermissionDialog(activity, stringBuffer.toString(), new DialogUtils.ActionListener() {


                    @Override
                    public void onEvent() {

                        startRequest(callback);

                    }
                }, false, callback);
            } else {
                startRequest(callback);
            }

        }else{
            callback.onGranted();
        }
    }

    private void openPermissionSettings() {
        // The manufacturer string is compared exactly, case included, against seven values. Any
        // other value, including a differently cased one, opens the app details page instead.
        // Among the shown methods, only the settings button of the deny-mode dialog calls it.
        switch (Build.MANUFACTURER) {
            case "Huawei":
                openHuaweiSettings(activity);
                break;
            case "Meizu":
                openMeizuSettings(activity);
                break;
            case "Xiaomi":
                openXiaomiSettings(activity);
                break;
            case "Sony":
                openSonySettings(activity);
                break;
            case "OPPO":
                openOppoSettings(activity);
                break;
            case "LG":
                openLgSettings(activity);
                break;
            case "Letv":
                openLetvSettings(activity);
                break;
            default:
                openAppDetails(activity);
                break;
        }
    }

    /**
     * Builds a tip dialog from the dialog_widget_tip layout and returns it, or returns null when
     * the context is null. isDeny selects between the two-button settings mode and the
     * single-button explanatory mode.
     */
    public Dialog showPermissionDialog(Context context, String content, final DialogUtils.ActionListener listener, boolean isDeny, final RequestCallback callback) {

        if(context == null){
            return null;
        }

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Not cancelable, so back and outside touches leave it open and only its buttons close it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The dialog is shown before setContentView replaces its window content. When there is no
        // window, the shown dialog is returned with its default empty content.
        dialog.show();
        if(window == null) {
            return dialog;
        }
        window.setContentView(R.layout.dialog_widget_tip);
        TextView contentView = window.findViewById(R.id.tvContent);
        TextView actionView = window.findViewById(R.id.btn_right_task);
        TextView titleView = window.findViewById(R.id.tv_popup_title);

        contentView.setText(content);

        titleView.setText("使用此功能需要您授权");

        // In deny mode the listener is ignored. Going to settings reports nothing to the callback,
        // while the neutral button reports onDenied with an empty list.
        if (isDeny) {
            actionView.setText("去设置");
            window.findViewById(R.id.btn_neutral_task).setVisibility(View.VISIBLE);
            window.findViewById(R.id.btnSeparator).setVisibility(View.VISIBLE);

            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openPermissionSettings();

                }
            });
            window.findViewById(R.id.btn_neutral_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onDenied(new ArrayList<String>());
                }
            });

        } else {
            actionView.setText("我知道了");
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored whenever CommonUtils.isThrottledHalfSecond() returns true.
                    // Otherwise the dialog is dismissed before the listener runs, and a null
                    // listener just closes it.
                    if (!CommonUtils.isThrottledHalfSecond()) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onEvent();
                        }
                    }

                }
            });

        }

        return dialog;
    }

    /** The system request; a denied permission is marked so that it is not asked for again. */
    private void startRequest(final RequestCallback callback) {
        // Asks AndPermission for the stored permission field, and the library reports the result
        // through one of the two actions.
        AndPermission.with(activity).runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> allowedList) {
                        callback.onGranted();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> deniedList) {
                        // Each denied name is stored as "Denied" plus the name, with the value
                        // "1". For example, denying CAMERA writes the key "Denied" +
                        // "android.permission.CAMERA". From then on, requestPermission sees that
                        // marker and returns onDenied with an empty list, with no dialog or
                        // prompt. Nothing in this class removes the key.
                        for(String p : deniedList){
                            EncryptedPreferences.getInstance(activity).putString("Denied" + p, "1");
                        }
                        callback.onDenied(deniedList);
                    }

                }).start();
    }
}
