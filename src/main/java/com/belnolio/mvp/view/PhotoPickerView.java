/*
 * Shows a photo picker sheet and, as soon as its view is built, launches the system camera aimed
 * at a new timestamped PNG under CommonUtils.rootDir. onActivityResult turns request code 1
 * (camera) or 2 (gallery) into a file path. A path ending in png or jpg goes back through the
 * activity's launching intent with RESULT_OK, and the activity finishes. createView has to run
 * before any result arrives, because it sets resultIntent and capturePath.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.MenuDetailView;
import app.presenter.ContextSimplePresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPickerView extends BaseMessageView implements MenuDetailView , View.OnClickListener {
    private Intent resultIntent;
    private TextView pickButton;    //选择图片
    private TextView cameraButton;  //拍照
    private TextView cancelButton;  //取消
    private String photoPath;
    private Uri photoUri;
    /**
     * Path chosen by takePhoto before the camera starts; read back when request code 1 returns.
     */
    private String capturePath;
    View rootView;
    /**
     * Cast of the inherited context, so this view must be created with an Activity context.
     */
    Activity activity = (Activity) context;

    public PhotoPickerView(Context context) {
        super( context );
    }

    private void initViews(){
        resultIntent =  activity.getIntent();

        cameraButton = ViewFinder.find( rootView, R.id.picker_take_photo_text );
        pickButton   = ViewFinder.find( rootView, R.id.picker_pick_photo_text );
        cancelButton = ViewFinder.find( rootView, R.id.picker_cancel_text );

        // The gallery option is hidden, so pickImage is reached only if this visibility is
        // changed; the onClick case still handles it.
        pickButton.setVisibility( View.GONE );

        cameraButton.setOnClickListener( this );
        pickButton.setOnClickListener( this );
        cancelButton.setOnClickListener( this );
        // The camera opens right away, without waiting for a tap on the take-photo button.
        takePhoto();
    }

    private void pickImage(){
        Intent pickImage = new Intent( Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI  );
        activity.startActivityForResult( pickImage,2 );
    }

    private void takePhoto(){

        //调用系统相机
        Intent intentCamera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //指定照片保存路径
        //文件名
        SimpleDateFormat formatter    = new SimpleDateFormat("yyyyMMddHHmmss");
        // Second-resolution timestamp, so captures within the same second produce the same file
        // name.
        String date                   = formatter.format(new Date());
        String fileName               = CommonUtils.rootDir + "/Yddw" + date + ".png";
        capturePath                   = fileName;
        File file                     = new File( fileName );

        if (Build.VERSION.SDK_INT >= 24) {
            Uri imgUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.elmerex.ict4.fileprovider", file);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        } else {
            Uri uri = Uri.fromFile(file);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // Request code 1 selects the camera branch in onActivityResult.
        activity.startActivityForResult( intentCamera,1 );
    }

    public View createView() {
        rootView  = LayoutInflater.from( context ).inflate( R.layout.photo_picker_view,null );
        initViews();
        return rootView;
    }

    public void onActivityResult( int requestCode, Intent data ) {


        // Gallery branch: the returned content URI is queried for its DATA column to get a
        // filesystem path.
        if( requestCode == 2 ){
            if(data == null ){
                Toast.makeText(activity.getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null ) {
                Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }

            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(photoUri, pojo, null, null,null);
            // With a null cursor, photoPath keeps its earlier value (null on first use), and the
            // extension check below then shows the format toast.
            if (cursor != null ) {

                int colunm_index = cursor.getColumnIndexOrThrow(pojo[0]);
                cursor.moveToFirst();
                photoPath = cursor.getString(colunm_index);
                cursor.close();
            }
        } else if( requestCode == 1 ){
            // The camera result needs no data; the path is the one chosen before launch.
            photoPath = capturePath;
        }

        // Only exact lower- or upper-case extensions pass; "a.png" and "a.JPG" are accepted,
        // "a.Png" and "a.jpeg" are not.
        if(photoPath != null && (photoPath.endsWith(".png")||photoPath.endsWith(".PNG")||photoPath.endsWith(".jpg")||photoPath.endsWith(".JPG"))){
            // isTake carries the request code: 1 for a camera shot, 2 for a gallery pick.
            resultIntent.putExtra("isTake", requestCode);
            resultIntent.putExtra("photo_path", photoPath);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }else{
            Toast.makeText(activity, "文件出错或不支持此格式文件", Toast.LENGTH_SHORT).show();
        }
    }



    public void setPresenter(ContextSimplePresenter presenter) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.picker_cancel_text:
                //取消图片选择
                activity.finish();
                break;
            case R.id.picker_pick_photo_text:
                //从相册选择图片
                pickImage();
                break;
            case R.id.picker_take_photo_text:
                //拍照
                takePhoto();
                break;
            default:break;
        }
    }
}
