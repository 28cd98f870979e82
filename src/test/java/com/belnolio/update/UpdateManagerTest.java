package com.belnolio.update;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.activity.MainTabActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.service.DownloadService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The update check after login against the update-service stand-in (stubs/server/update.json), then the offered patch. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static final String LOGIN = "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":{\"menus\":[]}}";

    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Before
    public void freshApp() throws Exception {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(signedIn.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The app keeps one UpdateManager, its download paths and the file provider's roots a process; each test
        // starts the app afresh.
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        DownloadConfig.downloadDir = CommonUtils.rootDir + "/download";
        DownloadConfig.apkPath = CommonUtils.rootDir + "/download/Pedometer.apk";
        DownloadConfig.patchPath = CommonUtils.rootDir + "/download/Pedometer.patch";
        DownloadConfig.newApkPath = CommonUtils.rootDir + "/download/Pedometer_New.apk";
    }

    @Test
    public void newerVersionIsOfferedAndItsPatchGivesItsPackage() throws Exception {
        // The 1.0 package kept from the last download is the base of the patch to 1.1.
        new File(DownloadConfig.downloadDir).mkdirs();
        Files.copy(Paths.get("stubs/server/update/ict4-1.0.apk"), Paths.get(DownloadConfig.apkPath), StandardCopyOption.REPLACE_EXISTING);

        Robolectric.buildActivity(MainTabActivity.class, new Intent(signedIn.app(), MainTabActivity.class).putExtra("param", LOGIN)).setup();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updateVerNum) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1", ((TextView) dialog.findViewById(R.id.updateVerNum)).getText().toString());
        assertEquals("412B", ((TextView) dialog.findViewById(R.id.increPkgSize)).getText().toString());

        shadowOf(signedIn.app()).clearNextStartedActivities();
        shadowOf(signedIn.app()).clearStartedServices();
        dialog.findViewById(R.id.updateNow).performClick();
        Intent download = shadowOf(signedIn.app()).getNextStartedService();   // 立即更新 starts the download service, run as Android would
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);

        // The patched package is 1.1's: it matches the server's check value, so the app installs it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(signedIn.app()).getNextStartedActivity().getAction());
        assertEquals("cd2aa1457f3f11e86322f277bbd896270a82e06b", CommonUtils.fileSha1(DownloadConfig.apkPath));
    }

    @Test
    public void failedDownloadIsToldAndTheNextOneStarts() throws Exception {
        // Nothing answers at the first address, the stand-in has no package 1.2: each download fails and says so.
        for (String url : new String[]{"http://127.0.0.1:1/ict4-1.2.apk", "http://update.example/webcloud/package/ict4-1.2.apk"}) {
            ShadowToast.reset();
            Robolectric.buildService(DownloadService.class, new Intent().putExtra("apkUrl", url)).create().startCommand(0, 1);
            settle(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("下载失败！", ShadowToast.getTextOfLatestToast());
        }
    }
}
