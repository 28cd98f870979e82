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
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.MaterialPutActivity;
import com.belnolio.activity.ReportAddOilActivity;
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
        Application app = RuntimeEnvironment.getApplication();
        MipcaActivityCapture activity = scan(new Intent(app, MipcaActivityCapture.class), qrPng(hex(sealWithQrKey(payload))));

        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("C-17", result.getStringExtra("carid"));
        assertEquals("皖A12345", result.getStringExtra("carnumber"));
    }

    @Test
    public void anOilEngineScannedAfterAStockInPackIsStillDecrypted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 入库登记 scans a pack's code and gets it back as read.
        Intent form = new Intent(app, MaterialPutActivity.class).putExtra("packNum", "2");
        MaterialPutActivity put = Robolectric.buildActivity(MaterialPutActivity.class, form).setup().get();
        put.findViewById(R.id.btn_scan).performClick();
        Intent packScan = shadowOf(put).getNextStartedActivityForResult().intent;
        MipcaActivityCapture pack = scan(packScan, qrPng("QR-DY-0200"));
        shadowOf(put).receiveResult(packScan, shadowOf(pack).getResultCode(), shadowOf(pack).getResultIntent());
        assertEquals("QR-DY-0200", ((TextView) put.findViewById(R.id.tv_barcode)).getText().toString());

        // Then 加油登记 scans an oil engine's code: it is decrypted and fills the form.
        ReportAddOilActivity oil = Robolectric.buildActivity(ReportAddOilActivity.class).setup().get();
        oil.findViewById(R.id.scan_layout).performClick();
        Intent oilScan = shadowOf(oil).getNextStartedActivityForResult().intent;
        MipcaActivityCapture engine = scan(oilScan, qrPng(hex(sealWithQrKey("{\"id\":\"OE-3302\",\"oilengineModel\":\"C22\","
                + "\"oilengineType\":\"移动油机\",\"oilengineCode\":\"YJ-3302\",\"propertyRright\":\"自有\",\"phaseType\":\"三相\"}"))));
        shadowOf(oil).receiveResult(oilScan, shadowOf(engine).getResultCode(), shadowOf(engine).getResultIntent());
        assertEquals("YJ-3302", ((TextView) oil.findViewById(R.id.oil_code_text)).getText().toString());
    }

    /** Opens the scan screen with that intent, its camera seeing the image, and lets it read until it finishes. */
    private static MipcaActivityCapture scan(Intent intent, File png) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("camera_frame_path", png.getPath()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The phone is on silent, so no beep is loaded.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);

        ActivityController<MipcaActivityCapture> controller = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup();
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
        return activity;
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
        File file = tmp.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }
}
