/*
 * Captures a handwritten signature in landscape and saves it as a PNG. onCreate loads the layout
 * and asks for storage write permission. It then reads the target fileName from the intent and
 * wires the buttons. Save takes the signature bitmap and downsamples it in scaleBitmap. The image
 * is then laid over white and written to a draw folder under external storage. After the media
 * scanner is asked to index the file, the activity finishes with result code 1007; a failure only
 * shows a toast.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belnolio.R;
import com.belnolio.common.PermissionHelper;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.widget.SignatureView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 签名
 */
public class QmActivity extends BaseActivity {
    /**
     * Target name from the fileName extra; when it is null, saveSignature returns false without
     * writing, so Save shows the failure toast.
     */
    private String fileName;

    @Override
    protected void showRightButton() {

    }

    private void requestStoragePermission() {
        // Both callbacks do nothing, so a denial only shows later: the file write throws an
        // IOException and saveSignature returns false.
        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    private void bindSignatureViews() {
        // These lookups require setContentView(R.layout.activity_qm) to have run; onCreate calls
        // this method after it.
        final Button btnClear = (Button) findViewById(R.id.btn_clear);
        final Button btnSave = (Button) findViewById(R.id.btn_save);
        final SignatureView signatureView = (SignatureView) findViewById(R.id.view_signature);
        // Save and Clear follow the pad: onSigned enables both once something is drawn, and
        // onUnsigned disables them again.
        signatureView.setOnSignedListener(new SignatureView.OnSignedListener() {
            @Override
            public void onSigned() {
                btnSave.setEnabled(true);
                btnClear.setEnabled(true);
            }

            @Override
            public void onUnsigned() {
                btnSave.setEnabled(false);
                btnClear.setEnabled(false);
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clear();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller only receives result 1007 when saveSignature wrote the file;
                // otherwise the activity stays open with a toast.
                Bitmap newBitmap = signatureView.getSignatureBitmap();
                Bitmap scaledBitmap = scaleBitmap(newBitmap);
                if (saveSignature(scaledBitmap, fileName)) {
                    setResult(1007);
                    finish();
                } else {
                    Toast.makeText(QmActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public File getDrawDir(String name) {
        // The folder is returned even when mkdirs reports false, which it also does when the
        // folder already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (!dir.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return dir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm);
        // The request is only issued here; bindSignatureViews runs without waiting for the answer.
        requestStoragePermission();
        try {
            // A missing extra leaves fileName null rather than throwing.
            fileName = getIntent().getStringExtra("fileName");
        } catch (Exception e) {
        }

        bindSignatureViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 4 is handled: an empty result or a denial shows a toast asking for
            // storage permission, and other codes are ignored.
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "请打开存储权限！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Landscape is requested on every resume, but only when it is not already set, so no
        // repeated request is made.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    /**
     * 将图片进行压缩
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        float maxWidth = 480F;
        float maxHeight = 800F;
        // The bitmap is encoded to an in-memory PNG so BitmapFactory can read the bytes twice:
        // once for bounds, once with the sample size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); //png类型的压缩是无损压缩

        ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true; // 只读边,不读内容
        // In bounds-only mode decodeStream returns no bitmap; it only fills outWidth and
        // outHeight.
        Bitmap sampledBitmap = BitmapFactory.decodeStream(inputStream, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;

        // 宽大于480或高大于800时按比例缩小
        int sampleSize = 1;
        // Example: 960x600 gives sampleSize = 2 and a 480x300 result. 900x600 gives 1.875, truncated to 1,
        // so no reduction. A square image matches neither branch and keeps sampleSize = 1.
        if (width > height && width > maxWidth) {
            sampleSize = (int) (width / maxWidth);
        } else if (width < height && height > maxHeight) {
            // Portrait example: 700x1700 gives 1700 / 800 = 2.125, truncated to 2, so the result
            // is 350x850.
            sampleSize = (int) (newOpts.outHeight / maxHeight);
        }

        if (sampleSize <= 0) {
            sampleSize = 1;
        }

        // 缩放比作为采样率
        newOpts.inSampleSize = sampleSize;

        // A fresh stream is needed because the bounds pass consumed inputStream.
        inputStream = new ByteArrayInputStream(baos.toByteArray());
        // The returned bitmap is a new decode from the PNG bytes; the input bitmap itself is not
        // altered.
        sampledBitmap = BitmapFactory.decodeStream(inputStream, null, newOpts);

        return sampledBitmap;
    }

    /**
     * 保存图片
     */
    public boolean saveSignature(Bitmap newBitmap, String fileName) {
        // Returns true as soon as the file is written; the media scan runs afterwards and does not
        // affect the result.
        boolean result = false;
        if (fileName == null) {
            return result;
        }
        try {
            // Saving again with the same fileName replaces the earlier file, because
            // FileOutputStream truncates.
            File file = new File(getDrawDir("draw"), fileName);

            writeBitmapToFile(newBitmap, file);
            result = true;

            scanMediaFile(file);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


    public void writeBitmapToFile(Bitmap croppedBitmap, File file) throws IOException {
        // The signature is drawn over an opaque white ARGB_8888 bitmap of the same size, so
        // transparent areas become white in the saved PNG.
        Bitmap whiteBitmap = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whiteBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(croppedBitmap, 0, 0, null);
        // An IOException from opening or closing the stream propagates to saveSignature, which
        // then returns false.
        OutputStream os = new FileOutputStream(file);
        whiteBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
    }

    private void scanMediaFile(File saveFile) {
        // On KitKat and newer the file is scanned through MediaScannerConnection, and the content
        // uri it returns is then broadcast. Older versions broadcast the file uri directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{
                            saveFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            sendBroadcast(mediaScanIntent);
                        }
                    }
            );
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(saveFile));
            sendBroadcast(mediaScanIntent);
        }

    }
}
