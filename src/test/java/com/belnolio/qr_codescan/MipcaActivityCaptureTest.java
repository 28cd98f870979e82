package com.belnolio.qr_codescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.Key;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Scanning a vehicle's QR code: camera frame, decode thread, DESede payload, result to the caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MipcaActivityCaptureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void serverOnThisMachine() {
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
    }

    @Test
    public void scannedVehicleCodeIsDecryptedAndReturnedToCaller() throws Exception {
        String payload = "{\"id\":\"C-17\",\"carNo\":\"皖A12345\"}";
        File png = qrPng(hex(sealWithQrKey(payload)));
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("camera_frame_path", png.getPath()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The phone is on silent, so no beep is loaded.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);

        ActivityController<MipcaActivityCapture> controller =
                Robolectric.buildActivity(MipcaActivityCapture.class, new Intent(app, MipcaActivityCapture.class)).setup();
        MipcaActivityCapture activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.capture_preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        controller.pause();

        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("C-17", result.getStringExtra("carid"));
        assertEquals("皖A12345", result.getStringExtra("carnumber"));
    }

    /** What the issuing system prints into the code: DESede/CBC with the app's QR key and IV. */
    private static byte[] sealWithQrKey(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(new Key().getQrKeyStr().getBytes())),
                new IvParameterSpec("20091030".getBytes()));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private File qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = tmp.newFile("code.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
