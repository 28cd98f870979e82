/*
 * Shows the user's own page: avatar, name and account, plus rows that open other screens, some
 * revealed only when the server lists a matching sub-menu. loadMyMenus finds the "我的" menu in the
 * bundle's "param" JSON and asks the AideDataPresenter for its sub-menus; showAides then reveals
 * rows and keeps the settings-related entries that the settings row hands to SetActivity. Tapping
 * the avatar asks for camera and then storage permission, and a bottom menu starts the camera or
 * the gallery. The host activity must forward onActivityResult, which rescales the picture into
 * photoPath and uploads it; on success the new head id is saved into the stored login info.
 * setPresenter must come before loadMyMenus.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.AideView;
import app.presenter.AideDataPresenter;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.CollectionActivity;
import com.belnolio.activity.ExpertOnLineActivity;
import com.belnolio.activity.FriendsActivity;
import com.belnolio.activity.MainTabActivity;
import com.belnolio.activity.SetActivity;
import com.belnolio.activity.TinyShareActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionCallback;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Aide;
import com.belnolio.obj.LoginInfo;
import com.belnolio.widget.CircleImageView;

import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinePageView extends BaseMessageView implements AideView {
    private View rootView;

    private CircleImageView avatarView;
    private TextView nameText;
    private TextView accountText;
    private RelativeLayout expertLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout collectionLayout;
    private RelativeLayout friendsLayout;
    private RelativeLayout settingsLayout;
    /**
     * Target file for the rescaled avatar, shared by openCamera, onActivityResult and
     * saveHeadImage; it is set before the camera starts and again before a gallery image is saved.
     */
    private String photoPath;
    private String headId;
    /**
     * Null until showAides runs; the settings row passes whatever it holds at click time.
     */
    private List<Aide.Value> aideList;
    /**
     * Read once when the object is built; uploadHeadImage sends this value as usercode.
     */
    private String userCode = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    private Activity activity;

    private AideDataPresenter presenter;
    private LoginInfo loginInfo;
    private Bundle arguments;
    public MinePageView(Context context, Bundle bundle) {
        super(context);
        activity = (Activity) context;
        arguments = bundle;
    }

    public void setPresenter(AideDataPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * Must run before loadMyMenus, showAides or any click, since they all reach views found under
     * rootView.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131427727, container, false);
        initViews();
        return rootView;
    }

    private void initViews(){

        avatarView = (CircleImageView) ViewFinder.find(rootView, R.id.id_avatar);
        nameText = (TextView) ViewFinder.find(rootView, R.id.id_name);
        accountText = (TextView) ViewFinder.find(rootView, R.id.id_account);
        expertLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.id_expert_layout);
        shareLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.id_share_layout);
        collectionLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.id_collection_layout);
        friendsLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.id_friends_layout);
        settingsLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.id_settings_layout);

        avatarView.setOnClickListener(clickListener);
        expertLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        collectionLayout.setOnClickListener(clickListener);
        friendsLayout.setOnClickListener(clickListener);
        settingsLayout.setOnClickListener(clickListener);

        // Parsed from the stored login JSON; the upload success path edits this same object and
        // stores it back, so the next page build shows the new avatar.
        String loginInfoStr = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        loginInfo = InstanceHolder.getInstance().fromJson(loginInfoStr, LoginInfo.class);

        nameText.setText(loginInfo.value.userName);
        headId = loginInfo.value.userHeadId;
        // The avatar URL is imageServletUrl followed by the stored head id, and the default head
        // picture is shown until it loads.
        RequestBuilder<Drawable> requestBuilder = CommonUtils2.glideRequestThumb(context,CommonUtils.imageServletUrl +headId);
        requestBuilder.placeholder(R.drawable.pic_friend_default_head);
        requestBuilder.into(avatarView);
        accountText.setText(EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey));

        // These three sections are made visible here in every case, while the expert, share,
        // collection and friends rows are revealed only by showAides.
        ViewFinder.find(rootView, R.id.id_collection).setVisibility(View.VISIBLE);
        ViewFinder.find(rootView, R.id.id_settings_layout).setVisibility(View.VISIBLE);
        ViewFinder.find(rootView, R.id.id_account_manage_layout).setVisibility(View.VISIBLE);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.id_expert_layout:
                    context.startActivity(new Intent(context, ExpertOnLineActivity.class));
                    break;
                case R.id.id_share_layout:
                    context.startActivity(new Intent(context, TinyShareActivity.class));
                    break;
                case R.id.id_collection_layout:
                    Intent collectionIntent = new Intent();
                    collectionIntent.setClass(context, CollectionActivity.class);
                    context.startActivity(collectionIntent);
                    break;
                case R.id.id_friends_layout:
                    Intent friendsIntent = new Intent();
                    friendsIntent.setClass(context, FriendsActivity.class);
                    context.startActivity(friendsIntent);
                    break;
                case R.id.id_settings_layout:
                    Intent settingsIntent = new Intent();
                    // The collected settings entries travel to SetActivity wrapped in an Aide
                    // under the "aide" extra.
                    Aide aide = new Aide();
                    aide.value = aideList;
                    settingsIntent.putExtra("aide",aide);
                    settingsIntent.setClass(context, SetActivity.class);
                    context.startActivity(settingsIntent);
                    break;
                case R.id.id_avatar:
                    ((BaseActivity)context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                        @Override
                        public void onGranted() {
                            ((BaseActivity)context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    new PermissionHelper.RequestCallback() {
                                        @Override
                                        public void onGranted() {
                                            // Going by the code, this callback's onError starts
                                            // the camera, onRejected opens the gallery picker with
                                            // request code 2018, and onAllowed does nothing.
                                            DialogUtils.showBottomMenuDialog(context, new PermissionCallback() {
                                                @Override
                                                public void onAllowed() {

                                                }

                                                @Override
                                                public void onError() {
                                                    openCamera();
                                                }

                                                @Override
                                                public void onRejected() {
                                                    Intent intent_album = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                    ((MainTabActivity)context).startActivityForResult(intent_album, 2018);
                                                }

                                            });
                                        }

                                        @Override
                                        public void onDenied(List<String> list) {
                                        }
                                    });
                        }

                        @Override
                        public void onDenied(List<String> list) {
                        }
                    });
                    break;
                default:break;
            }
        }
    };

    /**
     * Names the file "Yddw" plus a yyyyMMddHHmmss timestamp plus ".png" under imageSaveDir; on
     * Android N and later the camera gets a FileProvider content URI, on older versions a file
     * URI. Request code 200 is what onActivityResult expects for a capture.
     */
    private void openCamera(){
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); //日期格式
            photoPath = CommonUtils.imageSaveDir+"/Yddw" + dateFormat.format(new Date()) + ".png"; //拍摄照片的路径
            File externalDirectory = new File(photoPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(context.getApplicationContext(), "com.elmerex.ict4.fileprovider",externalDirectory) :
                            Uri.fromFile(externalDirectory));
            ((MainTabActivity)context).startActivityForResult(intent, 200);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a camera shot originalPath equals photoPath, so the scaled PNG overwrites the capture;
     * for a gallery pick it is written to a new photoPath and the source file is left as is.
     */
    private void saveHeadImage(final String originalPath){
        Bitmap origin = BitmapUtil.decodeFile(originalPath);
        Bitmap bitmap = BitmapUtil.scaleBitmap(origin, 160.0);
        FileOutputStream outputStream = null;
        try {
            File filePath = new File(photoPath);
            outputStream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            // Closed here so the file is complete before the media scan and the upload read it;
            // closeQuietly in finally covers the path where an exception skipped this line.
            outputStream.close();
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(filePath)));
            showMessage("");
            uploadHeadImage(filePath);
        } catch (Exception e) {
            // Any failure while decoding, scaling or writing ends in this dialog, and the upload
            // does not start.
            LoadingDialog.dismissLoading();
            DialogUtils.showSingleButtonDialog(context, "头像保存失败！", 5, null, null);
        }finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * A resultCode other than RESULT_OK leaves everything unchanged for both request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    saveHeadImage(photoPath);
                }
                break;
            case 2018:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Finds the file path of the picked image by reading the MediaStore DATA
                        // column of the returned URI; any error here is printed and the avatar
                        // stays unchanged.
                        Uri selectImage = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = context.getContentResolver().query(selectImage,filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();

                        //上传
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        // Sets a fresh timestamped target so the rescaled copy is written next to
                        // the gallery image rather than over it.
                        photoPath = CommonUtils.imageSaveDir+"/Yddw" + dateFormat.format(new Date()) + ".png";
                        saveHeadImage(picturePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the file as the "file" part, with the command string carrying the user code, the file
     * name as fileId, an upload description and the device id; the extra params map is empty.
     */
    private void uploadHeadImage(final File file){
        LoadingDialog.showLoadingDialog(context, "");
        java.lang.String urlParam = CommonUtils.userUrl + "?param=";
        final java.lang.String cmd = "cmd=xgxheadupload" + "&usercode=" + userCode
                + "&fileId=" + file.getName() + "&fileDesc=头像上传&regionId=&deviceId=" + new CommonUtils().getUniqueDeviceId(context);
        java.util.Map params = new HashMap<>();
        ApiRequest.uploadFileWithParams(urlParam,
                cmd,
                "file",
                file,
                params,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable exception) {
                        LoadingDialog.dismissLoading();
                        DialogUtils.showSingleButtonDialog(context, "上传失败！", 5, null, null);
                    }

                    @Override
                    public void onSuccess(final String body) {
                        // The reply's "param" is decrypted and parsed; code "0" counts as success,
                        // and its "value" is the new head id used for the avatar URL.
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject receiptJson = new JSONObject(body);
                            String param = receiptJson.getString("param");
                            String s = DesCipher.getInstance().decrypt(param);
                            JSONObject jResult = new JSONObject(s);
                            if ("0".equals(jResult.optString("code"))) {
                                DialogUtils.showSingleButtonDialog(context, "上传成功！", 5, null, null);

                                RequestBuilder<Drawable> drawableRequestBuilder = CommonUtils2.glideRequestThumb(
                                        activity,CommonUtils.imageServletUrl + jResult.optString("value"));
                                drawableRequestBuilder.into(avatarView);
                                // Both the in-memory login info and the persisted copy get the new
                                // head id, so later reads of the stored login body match what is
                                // shown.
                                loginInfo.value.userHeadId = jResult.optString("value");
                                headId = jResult.optString("value");
                                EncryptedPreferences.getInstance(context).putString(CommonUtils.loginBodyKey, InstanceHolder.getInstance().toJson(loginInfo));
                            } else {
                                // Any other code shows the failure dialog only when
                                // redirectOnAuthError returns true.
                                if(CommonUtils.redirectOnAuthError(context, jResult.optString("code"))){
                                    DialogUtils.showSingleButtonDialog(context, "上传失败！", 5, null, null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showSingleButtonDialog(context, "上传失败！", 5, null, null);
                        }
                    }
                });
    }

    /**
     * Scans the menus array under "value" and stops at the first entry named "我的", passing its
     * MENUID to the presenter; the flag argument is not read. A bad "param" string is printed and
     * no request is sent.
     */
    public void loadMyMenus(boolean flag){
        String param = arguments.getString("param");
        try {
            JSONObject json = new JSONObject(param);
            JSONArray menuArray = json.optJSONObject("value").optJSONArray("menus");
            for(int i = 0; i <menuArray.length(); i++){
                JSONObject menuObj = (JSONObject) menuArray.get(i);
                String name = menuObj.optString("MENUNAME");
                if("我的".equals(name)){
                    showMessage("");
                    presenter.loadAide("xgxgetsubmenuslist" , EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey)
                            , menuObj.optString("MENUID"));
                    break;

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * aideList is replaced before the empty check, so after a null or empty response SetActivity
     * receives an empty list rather than a stale one.
     */
    @Override
    public void showAides(List<Aide.Value> data) {
        aideList = new ArrayList<>();
        if(data == null || data.size() == 0){
            return;
        }
        for(Aide.Value v:data){
            // Each of these four names reveals its row together with its title and divider; names
            // matching none of the branches are ignored.
            if("专家在线".equals(v.MENUNAME)){
                ViewFinder.find(rootView, R.id.id_expert).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.id_expert_layout).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.id_expert_line).setVisibility(View.VISIBLE);
            }else if("微分享".equals(v.MENUNAME)){
                ViewFinder.find(rootView, R.id.id_share).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.id_share_layout).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.id_share_line).setVisibility(View.VISIBLE);
            }else if("我的收藏".equals(v.MENUNAME)){
                ViewFinder.find(rootView, R.id.id_collection_layout).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.id_collection_line).setVisibility(View.VISIBLE);
            }else if("通讯录".equals(v.MENUNAME)){
                ViewFinder.find(rootView, R.id.id_friends).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.id_friends_layout).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.id_friends_line).setVisibility(View.VISIBLE);
            }else if("修改密码".equals(v.MENUNAME)) {
                // The four settings-related entries are kept in the order received and are not
                // shown on this page.
                aideList.add(v);
            }else if("关于".equals(v.MENUNAME)){
                aideList.add(v);
            }else if("注销".equals(v.MENUNAME)){
                aideList.add(v);
            }else if("检查新版本".equals(v.MENUNAME)){
                aideList.add(v);
            }
        }

    }
}
