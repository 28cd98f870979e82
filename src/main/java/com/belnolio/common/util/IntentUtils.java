package com.belnolio.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belnolio.obj.Aide;

import java.util.List;

/**
 * Starting other apps: dialler, SMS, browser and the partner apps listed in the menu.
 */
public class IntentUtils {

    /**
     * Opens the dialler with the number filled in.
     */
    public static void dialNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the SMS app with the number and text filled in.
     */
    public static void sendSms(Context context, String number, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the address in the browser (or whatever handles it, such as a download).
     */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets exist on each menu entry whose app is installed on this device.
     */
    public static void markInstalledApps(Context context, List<Aide.Value> menus) {
        if (menus == null) {
            return;
        }
        for (Aide.Value menu : menus) {
            menu.exist = isInstalled(context, menu.MENUAPPPACKAGE);
        }
    }

    /**
     * Starts the installed app by its launcher entry.
     */
    public static void launchPlatformApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the resource check screen of the partner app with the site and user of the task.
     */
    public static void startTaskActivity(Context context, String packageName, String className,
                                         String resourceIrmsId, String resourceGxluId, String major,
                                         String userCode, String account, String areaCode,
                                         String orgName, String regionName, String taskCode) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.putExtra("resourceirmsid", resourceIrmsId);
        intent.putExtra("resourcegxluid", resourceGxluId);
        intent.putExtra("major", major);
        intent.putExtra("usercode", userCode);
        intent.putExtra("account", account);
        intent.putExtra("areacode", areaCode);
        intent.putExtra("orgname", orgName);
        intent.putExtra("regionname", regionName);
        intent.putExtra("taskcode", taskCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * part of total as a whole percentage ("0" when total is 0).
     */
    public static String percentage(int part, int total) {
        if (total == 0) {
            return "0";
        }
        return String.valueOf(Math.round(part * 100.0 / total));
    }
}
