/*
 * Builds a view where the user picks gallery images into a grid and writes a description. A tap on
 * the last grid cell asks for camera and then storage permission and fires ACTION_PICK on external
 * images with request code 2. The host activity must pass the result to handleActivityResult,
 * which turns the returned content URI into a file path through the MediaStore DATA column. For
 * .png or .jpg paths it shrinks the image, writes it as a timestamped PNG to external storage,
 * registers it with the gallery and appends its path to photoPaths, which the grid adapter reads.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import app.callback.SafetyCheckView;
import app.presenter.SimplePresenter3;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadView extends BaseMessageView implements SafetyCheckView {
    private Activity activity;
    private EditText descriptionInput;
    private com.belnolio.adapter.PhotoGridAdapter4 photoAdapter;
    /**
     * Shared by reference with the adapter; adding a path and calling notifyDataSetChanged updates
     * the grid.
     */
    private List<String> photoPaths = new ArrayList<>();
    private GridView photoGrid;
    private Uri photoUri;
    /**
     * Kept between calls, so a call that sets no new path works on the one left by the previous
     * pick, or on null.
     */
    private String photoPath;
    private String savedPath;
    private View rootView;
    private TextView submitButton;

    public UploadView(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_added_photo, null);
        bindViews();
        return rootView;
    }

    /**
     * The presenter is not kept.
     */
    public void setPresenter(SimplePresenter3 presenter) {
    }

    private void bindViews() {
        descriptionInput = (EditText) ViewFinder.find(rootView, R.id.et_check_description);
        photoGrid = (GridView) ViewFinder.find(rootView, R.id.gv_added_photo);
        // The adapter receives this view as well as the shared list.
        photoAdapter = new com.belnolio.adapter.PhotoGridAdapter4(this,activity, photoPaths);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile. Any other cell opens the photo
                // at that position full screen.
                if (position == parent.getCount() - 1) {

                    ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                        @Override
                        public void onGranted() {
                            ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                    // handleActivityResult compares its first argument with 2, so
                                    // the host must pass the request code there; no result code is
                                    // checked.
                                    activity.startActivityForResult(intent, 2);
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {

                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });

                } else {
                    Intent intent = new Intent(activity,
                            PictureShowActivity.class);
                    // The path under pictureUri is a file path, not a content URI.
                    intent.putExtra("pictureUri", photoPaths.get(position));
                    activity.startActivity(intent);
                }
            }


        });

        submitButton = (TextView) ViewFinder.find(rootView, R.id.tv_save_photo);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<photoPaths.size();i++) {

                }
            }
        });

    }

    /**
     * The first block resolves a picked URI to photoPath; the second block runs on every call and
     * processes whatever photoPath holds.
     */
    public void handleActivityResult(int resiltCode,
                                Intent intent) {

        // Any other code skips resolving, and the method goes straight to the extension check
        // below.
        if (resiltCode == 2) {
            if (intent == null) {
                Toast.makeText(activity.getApplicationContext(),
                        "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            photoUri = intent.getData();
            if (photoUri == null) {
                Toast.makeText(activity, "选择图片文件出错",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The DATA column holds the image's file path. managedQuery ties the cursor to the
            // activity's lifecycle.
            String[] pro = {MediaStore.Images.Media.DATA};

            // 获取游标
            @SuppressWarnings("deprecation")
            Cursor cursor = activity.managedQuery(photoUri, pro, null, null,
                    null);
            if (cursor != null) {

                int colum_index = cursor
                        .getColumnIndexOrThrow(pro[0]);
                // Assumes the query returned at least one row for the picked URI.
                cursor.moveToFirst();

                // 最后根据索引值获取图片路径
                photoPath = cursor.getString(colum_index);
                // 如果是4.0以下版本，游标在不使用时要关闭
                try {
                    // A failed parse is swallowed, and the cursor is then left to the activity
                    // that manages it.
                    int sdkVersion = Integer
                            .parseInt(Build.VERSION.SDK);

                    if (sdkVersion < 14) {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }

        }
        // Exactly four endings pass: .png, .PNG, .jpg and .JPG; for example .jpeg or .Jpg fall
        // through to the unsupported-format toast.
        if (photoPath != null
                && (photoPath.endsWith(".png")
                || photoPath.endsWith(".PNG")
                || photoPath.endsWith(".jpg") || photoPath
                .endsWith(".JPG"))) {

            // The decoded image is passed to BitmapUtil.resize with 160; the result is always
            // saved as PNG whatever the source format.
            Bitmap bitmap = BitmapUtil.resize(BitmapUtil.decode(photoPath),160);

            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

            FileOutputStream fileOutputStream = null ;
            try {
                // Named Yddw plus a yyyyMMddHHmmss timestamp plus .png, directly in the external
                // storage root.
                savedPath = Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/Yddw" + formatter.format(new Date())
                        + ".png";
                File myCaptureFile = new File(savedPath);
                fileOutputStream = new FileOutputStream(
                        myCaptureFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream);

            } catch (Exception e) {
                // A failed write is printed and the photo is not added to the gallery or the list.
                e.printStackTrace();
                return;
            } finally {
                // Also runs after the return in the catch, so the stream is closed on every path.
                IoUtils.closeQuietly(fileOutputStream);
            }
            DeviceUtils.saveImageToGallery(context, savedPath);
            // The new entry goes at the end of the list, just before the last cell, which the
            // click handler treats as the add control.
            photoPaths.add(savedPath);
            photoAdapter.notifyDataSetChanged();

        } else {
            Toast.makeText(activity, "文件出错或不支持此格式文件",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
