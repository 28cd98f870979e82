/*
 * Builds and drives a form for reporting a high-pressure inspection hazard. The user types a name,
 * location and details, picks a business type, level, description and site, and attaches located
 * photos before submitting. Picker data is fetched on worker threads with HTTP GET calls and
 * passed back through Handler fields, which either open a choice dialog or launch a picker
 * activity whose result returns through onActivityResult. The choices form a chain: the level and
 * site need a business type, the description needs both type and level, and changing an earlier
 * choice clears the later ones. Submit validates every field, then uploads one multipart request
 * per photo and counts successes until all have arrived, after which the hosting activity is
 * closed.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ExpertDetailContract;
import app.presenter.ContextPresenter2;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AddDangerImageActivity;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.HightPressureAddDangerActivity;
import com.belnolio.activity.HightPressureDangerDescriptionActivity;
import com.belnolio.activity.HightPressureDangerSourceActivity;
import com.belnolio.adapter.DialogItemAdapter;
import com.belnolio.adapter.PictureAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DialogItem;
import com.belnolio.obj.HightPressureDangerBusinessType;
import com.belnolio.obj.HightPressureDangerDescription;
import com.belnolio.obj.HightPressureDangerLevel;
import com.belnolio.obj.HightPressureDangerSourceObj;
import com.belnolio.obj.LocalHightPressure;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.widget.InScrollGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Different methods cast the context to Activity, BaseActivity and HightPressureAddDangerActivity,
 * so the context must be an instance of all three.
 */
public class HightPressureDangerReportView extends BaseMessageView implements ExpertDetailContract {

    private View rootView;
    private EditText nameEdit;
    private RelativeLayout businessTypeLayout;
    private TextView businessTypeText;
    /**
     * Holds the chosen business type. It starts as a value built from empty strings rather than
     * null, so the selection checks test for empty ids, and showBusinessTypes can compare
     * busiesstype with equals.
     */
    private HightPressureDangerBusinessType.Value businessType = new HightPressureDangerBusinessType().createValue("", "");

    private RelativeLayout levelLayout;
    private TextView levelText;
    /**
     * An empty codevalue means no level is chosen. It is reset to this blank state whenever a
     * different business type is picked.
     */
    private HightPressureDangerLevel.Value level = new HightPressureDangerLevel().createValue("", "");

    private RelativeLayout descriptionLayout;
    private TextView descriptionText;
    /**
     * Reset to blank whenever the business type or level changes, and filled by setDescription
     * with the description page's result.
     */
    private HightPressureDangerDescription.Value description = new HightPressureDangerDescription().createValue("", "");

    private RelativeLayout sourceLayout;
    private TextView sourceText;
    /**
     * Built from 23 empty strings, the same blank site that showBusinessTypes restores. Submit
     * refuses to proceed while pointname, lon, lat, orgid or regionid is empty.
     */
    private HightPressureDangerSourceObj.Value source = new HightPressureDangerSourceObj().createValue("", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

    private InScrollGridView photoGrid;
    private TextView submitButton;
    /**
     * The one open choice dialog. showSelectDialog replaces it, and the item listeners dismiss
     * whichever dialog this field holds at click time.
     */
    private Dialog dialog;
    private View panelView;

    private PictureAdapter picAdapter;
    /**
     * Target file of the current camera shot or gallery copy. It is set before the camera starts
     * and read again when request 200 returns, so its value must survive between those calls.
     */
    private String photoPath;

    private Activity activity;

    /**
     * Device position from the last fix, already converted to WGS-84. LocationReceiver leaves both
     * at 0 and address empty when a fix fails or falls below 5 degrees.
     */
    double longitude = 0;
    double latitude = 0;
    String address = "";

    /**
     * Created on the first granted location request and reused by every later one.
     */
    LocationClient locationClient;

    /**
     * Supplies the Authorization header value sent by every loader below.
     */
    private EncryptedPreferences userSession;

    /**
     * The context is cast to Activity right away, so a non-Activity context fails here with
     * ClassCastException.
     */
    public HightPressureDangerReportView(Context context) {
        super(context);
        EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
        userSession = new EncryptedPreferences(this.context);
        this.activity = (Activity) this.context;
    }

    /**
     * Needs rootView, so it runs from createView after inflation. Every clickable view shares
     * clickListener, which dispatches on view id. The adapter is seeded with one PicInfo of type
     * 1, the entry that starts a photo, and submit treats the last adapter item as that entry.
     */
    private void initViews() {

        nameEdit = (EditText) ViewFinder.find(rootView, R.id.input_name);
        businessTypeLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.div_select_business);
        businessTypeText = (TextView) ViewFinder.find(rootView, R.id.txt_select_business);
        levelLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.div_select_level);
        levelText = (TextView) ViewFinder.find(rootView, R.id.txt_select_level);
        descriptionLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.div_select_description);
        descriptionText = (TextView) ViewFinder.find(rootView, R.id.txt_select_description);
        sourceLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.div_select_source);
        sourceText = (TextView) ViewFinder.find(rootView, R.id.txt_select_source);
        locationEdit = (EditText) ViewFinder.find(rootView, R.id.input_location);
        // Relocation refreshes only the device position and the location text, without adding a
        // photo.
        ViewFinder.find(rootView, R.id.btn_relocation).setOnClickListener(clickListener);
        detailEdit = (EditText) ViewFinder.find(rootView, R.id.input_detail);

        photoGrid = (InScrollGridView) ViewFinder.find(rootView, R.id.grid_photo);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.btn_submit);
        panelView = ViewFinder.find(rootView, R.id.panel);

        businessTypeLayout.setOnClickListener(clickListener);
        levelLayout.setOnClickListener(clickListener);
        descriptionLayout.setOnClickListener(clickListener);
        sourceLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        View backBtn = ViewFinder.find(rootView, R.id.btn_back);
        backBtn.setOnClickListener(clickListener);

        TextView tv = (TextView) ViewFinder.find(rootView, R.id.tv_title);
        tv.setText("高压巡检隐患上报");
        View changeBtn = ViewFinder.find(rootView, R.id.btn_change);
        changeBtn.setVisibility(View.GONE);

        picAdapter = new PictureAdapter(context, clickListener);
        PicInfo info = new PicInfo();
        info.type = 1;
        picAdapter.addPicture(info);
        photoGrid.setAdapter(picAdapter);
    }

    /**
     * Shows the chosen site's fields in a closable dialog. It is reachable only after setSource
     * has made the site text clickable.
     */
    private void showSourceInfo() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();
        Window window = alertDialog.getWindow();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would otherwise replace the custom layout.
        alertDialog.show();
        alertDialog.setCancelable(true);
        window.setContentView(R.layout.activity_hight_pressure_danger_source_detail);

        TextView idText = (TextView) window.findViewById(R.id.text_id);
        TextView nameText = (TextView) window.findViewById(R.id.text_name);
        TextView descText = (TextView) window.findViewById(R.id.text_desc);
        TextView lonText = (TextView) window.findViewById(R.id.text_lon);
        TextView latText = (TextView) window.findViewById(R.id.text_lat);
        TextView orgIdText = (TextView) window.findViewById(R.id.text_org_id);
        TextView regionIdText = (TextView) window.findViewById(R.id.text_region_id);
        TextView closeButton = (TextView) window.findViewById(R.id.btn_close);

        idText.setText(this.source.id);
        nameText.setText(this.source.pointname);
        descText.setText(this.source.pointdesc);
        lonText.setText(this.source.lon);
        latText.setText(this.source.lat);
        orgIdText.setText(this.source.orgid);
        regionIdText.setText(this.source.regionid);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Checks the form in a fixed order and stops at the first gap with a single-button dialog, so
     * the user sees one message at a time. The order is location text, name, business type, level,
     * description, site, the site's name, coordinates, organisation and region ids, details, then
     * photos.
     */
    private void submit() {
        String detail = detailEdit.getText().toString();
        final String name = nameEdit.getText().toString();
        String location = locationEdit.getText().toString();

        if (TextUtils.isEmpty(longitude + "")
                || TextUtils.isEmpty(latitude + "")) {
            showToast2("定位失败，请检查位置信息权限、GPS是否开启");
            return;
        }

        if (TextUtils.isEmpty(locationEdit.getText())) {
            showToast2("对不起，请填写隐患位置！");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showToast2("对不起，请填写隐患名称！");
            return;
        }

        if (this.businessType == null || TextUtils.isEmpty(this.businessType.busiesstype)) {
            showToast2("对不起，请选择所属专业！");
            return;
        }
        if (this.level == null || TextUtils.isEmpty(this.level.codevalue)) {
            showToast2("对不起，请选择隐患级别！");
            return;
        }
        if (this.description == null || TextUtils.isEmpty(this.description.name)) {
            showToast2("对不起，请选择隐患描述！");
            return;
        }
        if (this.source == null || TextUtils.isEmpty(this.source.pointname)) {
            showToast2("对不起，请选择所属站点！");
            return;
        }
        if (TextUtils.isEmpty(this.source.pointname)) {
            showToast2("对不起，站点资源名称为空，请联系代维管理员！");
            return;
        }
        if (TextUtils.isEmpty(this.source.lon)) {
            showToast2("对不起，站点资源经度为空，请联系代维管理员！");
            return;
        }
        if (TextUtils.isEmpty(this.source.lat)) {
            showToast2("对不起，站点资源纬度为空，请联系代维管理员！");
            return;
        }

        if (TextUtils.isEmpty(this.source.orgid)) {
            showToast2("对不起，站点资源组织ID为空，请联系代维管理员！");
            return;
        }

        if (TextUtils.isEmpty(this.source.regionid)) {
            showToast2("对不起，站点资源区域ID为空，请联系代维管理员！");
            return;
        }


        if (TextUtils.isEmpty(detailEdit.getText().toString())) {
            showToast2("对不起，请填写隐患详情！");
            return;
        }

        // the last adapter item is the "add photo" entry, not a photo
        List<PicInfo> photos = null;
        // Example: with two photos the adapter holds three items, and the loop copies items 0 and
        // 1 while leaving out the add entry at index 2.
        if (picAdapter != null && picAdapter.getCount() > 1) {
            photos = new ArrayList<>();
            for (int i = 0; i < picAdapter.getCount() - 1; i++) {
                PicInfo info = picAdapter.getItem(i);
                photos.add(info);
            }
        }

        // photos stays null when the adapter holds only the add entry.
        if (photos == null || photos.size() < 1) {
            showToast2("对不起，请拍摄照片！");
            return;
        }

        // The reported coordinates come from the chosen site, not from the device fix. A
        // non-numeric lon or lat throws NumberFormatException, which nothing in this method
        // catches.
        Double lon = Double.parseDouble(this.source.lon);
        Double lat = Double.parseDouble(this.source.lat);

        LocalHightPressure ld = new LocalHightPressure();
        // The current time in milliseconds serves as the local report id.
        final LocalHightPressure.Value value = ld.createValue(System.currentTimeMillis() + "", name,
                this.source.regionid, this.source.regionname, this.source.orgid, this.source.orgname,
                this.businessType.busiesstype, this.businessType.busiesstypename,
                this.level.codevalue, this.level.lable,
                this.description.id, this.description.name,
                this.source.id, this.source.pointname, lon, lat,
                detail, photos);


        // photos is assigned twice above, so it is not effectively final; the anonymous callback
        // can only capture this final copy.
        final List<PicInfo> finalPhotos = photos;
        DialogUtils.showDefaultCancelDialog(context, "是否确定提交此隐患？", 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                LoadingDialog.showLoadingDialog(context, "提交中...");
                // The counter is reset before the uploads start because uploadDanger's callbacks
                // compare it with expectedPhotoCount to detect that every photo has gone through.
                // Each request carries the same form fields with a different photo file.
                uploadedCount = 0;
                for (PicInfo pi : finalPhotos) {
                    uploadDanger(value, pi.imagePath);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Asks for the camera permission and, once that is granted, storage read permission. It then
     * starts the camera with request code 200, writing to a timestamped file under
     * CommonUtils.rootDir. A denial at either step ends the flow without a message.
     */
    private void takePhoto() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new RequestCallback() {
            @Override
            public void onGranted() {
                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            photoPath = "" + CommonUtils.rootDir + "/Yddw" + format.format(new Date()) + ".png";
                            File file = new File(photoPath);
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.elmerex.ict4.fileprovider", file);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            // EXTRA_OUTPUT makes the camera write the full image to photoPath. The
                            // result intent then carries no path, which is why case 200 reads the
                            // field.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            ((HightPressureAddDangerActivity) context).startActivityForResult(intent, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
    }

    /**
     * Installs the host activity's static handler. createView calls this before scheduling the
     * timer that posts message 1, so the handler is already set when the timer fires.
     */
    private void initPhotoHandler() {
        HightPressureAddDangerActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        break;
                }
            }
        };
    }

    /**
     * Closes the host, relying on the context being HightPressureAddDangerActivity.
     */
    public void closeActivity() {
        ((HightPressureAddDangerActivity) context).finish();
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs this
     * view. loadBusinessTypes posts the response here so the dialog opens on that thread rather
     * than on the network thread.
     */
    Handler businessTypeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jo = (JSONObject) msg.obj;
            String jsonString = jo.toString();
            // The JSONObject is turned back into text and parsed by the shared JSON mapper into
            // the typed response, whose data list feeds the dialog.
            HightPressureDangerBusinessType obj = InstanceHolder.getInstance().fromJson(jsonString, HightPressureDangerBusinessType.class);
            showBusinessTypes(obj.data);
        }
    };

    /**
     * Fetches the level list on a new thread, sending the stored Authorization value and the ckuid
     * header. A status other than 200 shows the response's msg instead. A body that is not JSON,
     * or that lacks msg, lands in the catch and is only logged.
     */
    public void loadLevels() {

        new Thread() {
            @Override
            public void run() {
                try {
                    // 访问网络
                    HttpClient client = new DefaultHttpClient();
                    String url = CommonUtils.accidentLevelUrl;
                    HttpGet httpGet = new HttpGet(url);

                    httpGet.addHeader("Authorization", userSession.getString(CommonUtils.phoneNumberHighPressureKey));
                    httpGet.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    httpGet.addHeader("Content-Type", "application/json");

                    HttpResponse httpResponse = client.execute(httpGet);

                    int sc = httpResponse.getStatusLine().getStatusCode();
                    // The loading dialog is dismissed as soon as a status arrives, before the body
                    // is parsed.
                    LoadingDialog.dismissLoading();
                    // 获取返回的数据
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject ob = new JSONObject(strResult);
                    if (sc == 200) {
                        // 22 is only a tag, because the handler reads msg.obj and never checks
                        // what.
                        levelHandler.sendMessage(levelHandler.obtainMessage(22, ob));
                    } else {
                        String msg = ob.getString("msg");
                        ToastUtils.showToast(context, msg);
                    }
                } catch (ClientProtocolException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();

    }

    Handler levelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jo = (JSONObject) msg.obj;
            String jsonString = jo.toString();
            HightPressureDangerLevel obj = InstanceHolder.getInstance().fromJson(jsonString, HightPressureDangerLevel.class);
            showLevels(obj.data);
        }
    };


    /**
     * Same flow as loadLevels, but it ends in the site picker page rather than a dialog. The URL
     * carries no filter, so the request is the same whatever business type is chosen.
     */
    public void loadSources() {

        new Thread() {
            @Override
            public void run() {
                try {
                    // 访问网络
                    HttpClient client = new DefaultHttpClient();
                    String url = CommonUtils.accidentResourceUrl;
                    HttpGet httpGet = new HttpGet(url);

                    httpGet.addHeader("Authorization", userSession.getString(CommonUtils.phoneNumberHighPressureKey));
                    httpGet.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    httpGet.addHeader("Accept", "application/json");

                    HttpResponse httpResponse = client.execute(httpGet);

                    int sc = httpResponse.getStatusLine().getStatusCode();
                    LoadingDialog.dismissLoading();
                    // 获取返回的数据
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject ob = new JSONObject(strResult);
                    if (sc == 200) {
                        sourceHandler.sendMessage(sourceHandler.obtainMessage(22, ob));
                    } else {
                        String msg = ob.getString("msg");
                        ToastUtils.showToast(context, msg);
                    }
                } catch (ClientProtocolException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();

    }

    /**
     * Hands the parsed site list to openSourcePage on the thread that constructed this view.
     */
    Handler sourceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jo = (JSONObject) msg.obj;
            String jsonString = jo.toString();
            HightPressureDangerSourceObj obj = InstanceHolder.getInstance().fromJson(jsonString, HightPressureDangerSourceObj.class);
            openSourcePage(obj);
        }
    };


    /**
     * Same flow as loadLevels, but the query names the chosen business type and level code, which
     * is why clickListener makes sure a level exists first.
     */
    public void loadDescriptions() {

        new Thread() {
            @Override
            public void run() {
                try {
                    // 访问网络
                    HttpClient client = new DefaultHttpClient();
                    // Example: with busiesstype "A" and codevalue "1", the URL ends in
                    // ?bztype=A&levelid=1. The values are appended exactly as stored.
                    String url = CommonUtils.accidentTypeUrl + "?bztype=" + businessType.busiesstype + "&levelid=" + level.codevalue;
                    HttpGet httpGet = new HttpGet(url);

                    httpGet.addHeader("Authorization", userSession.getString(CommonUtils.phoneNumberHighPressureKey));
                    httpGet.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    httpGet.addHeader("Accept", "application/json");

                    HttpResponse httpResponse = client.execute(httpGet);
                    int sc = httpResponse.getStatusLine().getStatusCode();
                    LoadingDialog.dismissLoading();
                    // 获取返回的数据
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject ob = new JSONObject(strResult);
                    if (sc == 200) {
                        descriptionHandler.sendMessage(descriptionHandler.obtainMessage(22, ob));
                    } else {
                        String msg = ob.getString("msg");
                        ToastUtils.showToast(context, msg);
                    }
                } catch (ClientProtocolException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();

    }

    /**
     * Hands the parsed description list to openDescriptionPage.
     */
    Handler descriptionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jo = (JSONObject) msg.obj;
            String jsonString = jo.toString();
            HightPressureDangerDescription obj = InstanceHolder.getInstance().fromJson(jsonString, HightPressureDangerDescription.class);
            openDescriptionPage(obj);
        }
    };

    /**
     * Same flow as loadLevels, delivering to businessTypeHandler, which opens the business type
     * dialog.
     */
    public void loadBusinessTypes() {

        new Thread() {
            @Override
            public void run() {
                try {
                    // 访问网络
                    HttpClient client = new DefaultHttpClient();
                    String url = CommonUtils.businessTypeUrl;
                    HttpGet httpGet = new HttpGet(url);

                    httpGet.addHeader("Authorization", userSession.getString(CommonUtils.phoneNumberHighPressureKey));
                    httpGet.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    httpGet.addHeader("Content-Type", "application/json");

                    HttpResponse httpResponse = client.execute(httpGet);

                    int sc = httpResponse.getStatusLine().getStatusCode();
                    LoadingDialog.dismissLoading();
                    // 获取返回的数据
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject ob = new JSONObject(strResult);
                    if (sc == 200) {
                        businessTypeHandler.sendMessage(businessTypeHandler.obtainMessage(22, ob));
                    } else {
                        String msg = ob.getString("msg");
                        ToastUtils.showToast(context, msg);
                    }
                } catch (ClientProtocolException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();

    }

    /**
     * Inflates the form, installs the photo handler and wires the views, then returns the root for
     * the caller to display.
     */
    public View createView() {

        rootView = LayoutInflater.from(context).inflate(R.layout.activity_hight_pressure_danger_add2, null);

        initPhotoHandler();
        // The task runs on the Timer's own thread after 500 ms and only posts to the handler, so
        // the handler's code runs on the looper it was bound to.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                HightPressureAddDangerActivity.handler.sendEmptyMessage(1);
            }
        }, 500);

        initViews();

        return rootView;
    }

    /**
     * Turns the list into dialog items keyed by business type id. A null or empty list shows a
     * failure dialog instead.
     */
    public void showBusinessTypes(List<HightPressureDangerBusinessType.Value> list) {
        if (list == null || list.size() == 0) {
            showToast2("获取专业信息失败！");
            return;
        }

        List<DialogItem> dl = new ArrayList<DialogItem>();
        for (HightPressureDangerBusinessType.Value hfv : list) {
            DialogItem di = new DialogItem();
            di.id = hfv.busiesstype;
            di.text = hfv.busiesstypename;
            dl.add(di);
        }

        final List<HightPressureDangerBusinessType.Value> finalList = list;
        showSelectDialog(dl, new AdapterView.OnItemClickListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                // Every pick clears the site, even when the same type is picked again. The site
                // text is greyed and made inert, so its info dialog cannot open for a blank site.
                HightPressureDangerSourceObj.Value h = new HightPressureDangerSourceObj().createValue("", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                source = h;
                sourceText.setText("请选择");
                sourceText.setTextColor(context.getResources().getColor(R.color.comm_grey3));
                sourceText.setClickable(false);

                // Picking the current type again stops here and keeps the level and description. A
                // new type resets both, since the levels and descriptions on offer follow from it.
                if (businessType != null && businessType.busiesstype.equals(finalList.get(position).busiesstype)) {
                    return;
                }
                businessType = finalList.get(position);
                businessTypeText.setText(businessType.busiesstypename);

                level = new HightPressureDangerLevel().createValue("", "");
                levelText.setText("请选择");

                description = new HightPressureDangerDescription().createValue("", "");
                descriptionText.setText("请选择");
            }
        });
    }

    public void setDangerName(String puton, String value) {

        nameEdit.setText(puton);
    }


    /**
     * Shows a single-button dialog, not a toast, despite the name.
     */
    public void showToast2(String message) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null, null);
    }

    /**
     * Item ids come from the label: the three known labels map to "0", "1" and "2", and any other
     * label leaves the id unset. The selection itself uses the list position, so these ids only
     * label the dialog items.
     */
    public void showLevels(List<HightPressureDangerLevel.Value> list) {
        if (list == null || list.size() == 0) {
            showToast2("获取等级信息失败！");
            return;
        }

        List<DialogItem> dl = new ArrayList<DialogItem>();
        for (HightPressureDangerLevel.Value hfv : list) {
            DialogItem di = new DialogItem();
            di.text = hfv.lable;

            if ("一般隐患".equals(di.text)) {
                di.id = "0";
            } else if ("严重隐患".equals(hfv.lable)) {
                di.id = "1";
            } else if ("重大隐患".equals(hfv.lable)) {
                di.id = "2";
            }

            dl.add(di);
        }

        final List<HightPressureDangerLevel.Value> finalList = list;
        showSelectDialog(dl, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                // Picking the same level code again keeps the description. A different level
                // clears it, because descriptions are loaded per level.
                if (level != null && level.codevalue.equals(finalList.get(position).codevalue)) {
                    return;
                }
                level = finalList.get(position);
                levelText.setText(level.lable);

                description = new HightPressureDangerDescription().createValue("", "");
                descriptionText.setText("请选择");
            }
        });
    }

    /**
     * Dismisses any dialog still open before building a new one, so at most one choice dialog is
     * shown and the field always points at it. The listener receives the clicked position, which
     * matches the order of the list passed in.
     */
    private void showSelectDialog(List<DialogItem> dl, AdapterView.OnItemClickListener itemListener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.Theme_dialogNoTitle);

        View view = LayoutInflater.from(context).inflate(R.layout.comm_dialog_list, null);
        ListView listView = (ListView) ViewFinder.find(view, R.id.dialog_detail);
        DialogItemAdapter adapter = new DialogItemAdapter(context, dl);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemListener);

        dialog.setContentView(view);
        dialog.show();
    }

    private String levelId;

    /**
     * Takes the description page's result as it is, without checking it against the current level.
     */
    public void setDescription(HightPressureDangerDescription.Value value) {
        this.description = value;
        this.descriptionText.setText(value.name);
    }

    /**
     * Stores the site from the site page and makes its text clickable, so taps go through
     * clickListener to showSourceInfo.
     */
    public void setSource(HightPressureDangerSourceObj.Value value) {
        this.source = value;
        this.sourceText.setText(value.pointname);
        this.sourceText.setTextColor(context.getResources().getColor(R.color.comm_black_txt_col));
        this.sourceText.setClickable(true);
        this.sourceText.setOnClickListener(clickListener);
    }

    /**
     * Hands the full parsed response to the description page, which lists the choices itself.
     */
    public void openDescriptionPage(HightPressureDangerDescription description) {
        Intent intent = new Intent();
        intent.putExtra("danger_description", description);
        intent.setClass(context, HightPressureDangerDescriptionActivity.class);
        ((HightPressureAddDangerActivity) context).startActivityForResult(intent, 103);
    }

    /**
     * Hands the full parsed site response to the site page for selection.
     */
    public void openSourcePage(HightPressureDangerSourceObj source) {
        Intent intent = new Intent();
        intent.putExtra("danger_source", source);
        intent.setClass(context, HightPressureDangerSourceActivity.class);
        ((HightPressureAddDangerActivity) context).startActivityForResult(intent, 104);
    }

    /**
     * Clears the last fix first, so a failed or pending fix leaves zeros and an empty address
     * rather than stale values. The permission callback starts the location client, and callBack,
     * which may be null, receives the result.
     */
    public void locate(final PicInfoCallBack callBack) {

        latitude = 0;
        longitude = 0;
        address = "";

        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new LocationPermissionCallback(this, callBack));

    }

    private EditText detailEdit;

    EditText locationEdit;

    /**
     * Number of photos in the report being uploaded. Every upload call sets it from the same list,
     * so it equals the number of requests that submit starts.
     */
    private int expectedPhotoCount = 0;
    /**
     * Successful responses so far. Reaching expectedPhotoCount ends the upload.
     */
    private int uploadedCount = 0;

    /**
     * Sends one multipart request with the photo file in field "photo" and the report fields as
     * form parameters; lon and lat become text through string concatenation. Success means HTTP
     * 200. Example: with three photos, the third 200 brings uploadedCount to 3, and only then does
     * the completion dialog appear. A non-200 status or a transport error shows an error dialog.
     */
    public void uploadDanger(LocalHightPressure.Value dr, String filePath) {

        /*
         * regionId	区域ID
         * regionName	区域名称
         * orgId	组织ID
         * orgName	组织名称
         * businesstypeId	专业类型ID
         * businesstypeName	专业类型名称
         * accidentLevelId	事故等级ID
         * accidentLevelName	事故等级名称
         * accidentType	事故类型ID
         * accidentContent	事故类型名称
         * resourceId	资源ID
         * resourceName	资源名称
         * resourceLon	经度
         * resourceLat	纬度
         * resourceDesc	描述
         */
        String param = "name=" + dr.name + "" +
                "&regionId=" + dr.regionId + "" +
                "&regionName=" + dr.regionName + "" +
                "&orgId=" + dr.orgId + "" +
                "&orgName=" + dr.orgName + "" +
                "&businesstypeId=" + dr.businesstypeId + "" +
                "&businesstypeName=" + dr.businesstypeName + "" +
                "&accidentLevelId=" + dr.accidentLevelId + "" +
                "&accidentLevelName=" + dr.accidentLevelName + "" +
                "&accidentType=" + dr.accidentType + "" +
                "&accidentContent=" + dr.accidentContent + "" +
                "&resourceId=" + dr.resourceId + "" +
                "&resourceName=" + dr.resourceName + "" +
                "&resourceLon=" + dr.resourceLon + "" +
                "&resourceLat=" + dr.resourceLat + "" +
                "&resourceDesc=" + dr.resourceDesc + "";

        String url = CommonUtils.accidentReportUrl + "" + "?" + param;

        LoadingDialog.showLoadingDialog(context, "请稍候...");

        expectedPhotoCount = dr.filePaths.size();

        Map<String, String> params = new HashMap<String, String>();

        params.put("name", dr.name);
        params.put("regionId", dr.regionId);
        params.put("regionName", dr.regionName);
        params.put("orgId", dr.orgId);
        params.put("orgName", dr.orgName);
        params.put("businesstypeId", dr.businesstypeId);
        params.put("businesstypeName", dr.businesstypeName);
        params.put("accidentLevelId", dr.accidentLevelId);
        params.put("accidentLevelName", dr.accidentLevelName);
        params.put("accidentType", dr.accidentType);
        params.put("accidentContent", dr.accidentContent);
        params.put("resourceId", dr.resourceId);
        params.put("resourceName", dr.resourceName);
        params.put("resourceLon", dr.resourceLon + "");
        params.put("resourceLat", dr.resourceLat + "");
        params.put("resourceDesc", dr.resourceDesc);

        File file = new File(filePath);
        // Posts to the report URL alone; the fields travel in the params map.
        ApiRequest.uploadImageRaw(CommonUtils.accidentReportUrl, "photo", file, params, new ResponseCallback() {
            @Override
            public void onError(Throwable ex) {
                LoadingDialog.dismissLoading();

                // Looper.prepare gives the callback thread a message queue, which dialog code
                // needs off the main thread. It throws if the thread already has a looper, and
                // Looper.loop then keeps the thread processing messages until the looper quits.
                Looper.prepare();
                DialogUtils.showSingleButtonDialog(context, "服务器异常，上传失败！", 2, "提示", null);
                Looper.loop();
            }

            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                String successCode = "200";
                if (successCode.equals(response.code() + "")) {
                    uploadedCount++;
                    // Only the response that completes the count shows the dialog; earlier
                    // successes only increment the counter.
                    if (uploadedCount == expectedPhotoCount) {

                        LoadingDialog.dismissLoading();

                        Looper.prepare();
                        // Confirming the completion dialog closes the host activity.
                        DialogUtils.showSingleButtonDialog(context, "上报完成！", 5, null, new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ((HightPressureAddDangerActivity) context).finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        Looper.loop();
                    }
                } else {
                    LoadingDialog.dismissLoading();

                    Looper.prepare();
                    DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                    Looper.loop();
                }
            }
        });


    }

    public void setPresenter(ContextPresenter2 contextPresenter2) {

    }

    /**
     * Request codes: 103 description page (result 110, extra "danger"), 104 site page (result 105,
     * extra "source"), 2018 gallery pick, 200 camera, 109 image page (result 102).
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Unknown request codes and unexpected result codes pass through without effect.
        switch (requestCode) {
            case 103:
                if (resultCode == 110) {
                    // The chosen description travels as a Serializable extra and replaces the
                    // current one.
                    HightPressureDangerDescription.Value danger = (HightPressureDangerDescription.Value) data.getSerializableExtra("danger");
                    setDescription(danger);
                }
                break;
            case 104:
                if (resultCode == 105) {
                    // The chosen site arrives as a Serializable extra and goes through setSource,
                    // which also enables its info dialog.
                    HightPressureDangerSourceObj.Value source = (HightPressureDangerSourceObj.Value) data.getSerializableExtra("source");
                    setSource(source);
                }
                break;
            case 2018:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The gallery returns a content URI. The DATA column of its first row
                        // gives the image's path on disk.
                        Uri imageFileUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = context.getContentResolver().query(imageFileUri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        cursor.close();

                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        // A fresh timestamped target is set because savePhoto writes the scaled
                        // copy to photoPath, leaving the gallery original in place.
                        photoPath = "" + CommonUtils.rootDir + "/Yddw" + format.format(new Date()) + ".png";
                        savePhoto(imagePath, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to photoPath, so that same file is both read and
                    // overwritten by its scaled copy.
                    savePhoto(photoPath, true);
                }
                break;
            case 109:
                if (resultCode == 102) {
                    // The photo is added only after a location fix completes, so each PicInfo
                    // carries the position and address from the moment it was confirmed.
                    locate(new PicInfoCallBack() {
                        @Override
                        public void locationComplete(String longituteT, String latitudeT, String locationT, String locateTime) {
                            String filePath = null;
                            try {
                                filePath = data.getStringExtra("filePath");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PicInfo info = new PicInfo();
                            info.completeLon = longituteT;
                            info.completeLat = latitudeT;
                            info.completeAddress = locationT;
                            info.completeTime = locateTime;
                            info.imagePath = filePath;
                            info.voice = null;
                            // Type 0 marks a real photo, unlike the type 1 add entry placed by
                            // initViews.
                            info.type = 0;

                            picAdapter.insertPicture(info);
                            picAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Loads the image, scales it, writes the result as PNG to photoPath, and opens the image page
     * under request 109 with that path. A null load or scale returns early, with no page and no
     * gallery save. The gallery save at the end still runs when the write throws.
     */
    private void savePhoto(String filePath, boolean isDelete) {

        Bitmap loaded = BitmapUtil.loadBitmap(filePath);
        if (loaded == null) {
            return;
        }

        Bitmap newBitmap = BitmapUtil.scaleBitmap(loaded, Double.parseDouble("160"));


        if (newBitmap == null) {
            return;
        }

        FileOutputStream stream = null;
        try {
            File file = new File(photoPath);
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // The media scan broadcast makes the new file visible to gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));

            Intent intent = new Intent();
            intent.putExtra("filePath", photoPath);
            intent.putExtra("activityName", "HightPressureAddDangerActivity");
            intent.setClass(context, AddDangerImageActivity.class);
            ((HightPressureAddDangerActivity) context).startActivityForResult(intent, 109);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the stream is closed even when compress or the activity start
            // throws.
            IoUtils.closeQuietly(stream);
        }

        DeviceUtils.saveImageToGallery(context, photoPath);
    }

    /**
     * Shared by the layout and the picture adapter (add_item_imageView). The level and site need a business
     * type, and the description needs a level.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        // Dispatches on view id. Some of these ids belong to the picture adapter's items rather
        // than the layout.
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (R.id.div_select_business == vid) {
                loadBusinessTypes();
            } else if (R.id.div_select_level == vid) {
                // The level and the site both need a business type; the description needs a level.
                if (businessType == null
                        || TextUtils.isEmpty(businessType.busiesstype)) {
                    showToast2("对不起，请选择所属专业！");
                    return;
                }
                loadLevels();
            } else if (R.id.div_select_description == vid) {
                if (level == null
                        || TextUtils.isEmpty(level.codevalue)) {
                    showToast2("对不起，请选择隐患级别！");
                    return;
                }
                levelId = level.lable;
                if ("一般隐患".equals(levelId)) {
                    levelId = "0";
                } else if ("严重隐患".equals(levelId)) {
                    levelId = "1";
                } else if ("重大隐患".equals(levelId)) {
                    levelId = "2";
                }
                loadDescriptions();
            } else if (R.id.div_select_source == vid) {
                if (businessType == null
                        || TextUtils.isEmpty(businessType.busiesstype)) {
                    showToast2("对不起，请选择所属专业！");
                    return;
                }
                loadSources();
            } else if (R.id.add_item_imageView == vid) {
                takePhoto();
            } else if (R.id.btn_submit == vid) {
                submit();
            } else if (R.id.btn_back == vid) {
                closeActivity();
            } else if (R.id.btn_relocation == vid) {
                // No callback is passed, so only the position fields and the location text change.
                locate(null);
            } else if (R.id.txt_select_source == vid) {
                showSourceInfo();
            }
        }
    };

    /**
     * Static nested class that holds its view explicitly. When the permission is granted, it
     * configures the shared client for high-accuracy updates with an address, then starts it.
     */
    static class LocationPermissionCallback implements RequestCallback {

        final HightPressureDangerReportView view;
        final PicInfoCallBack callback;

        LocationPermissionCallback(HightPressureDangerReportView view, PicInfoCallBack callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void onGranted() {
            view.showMessage("定位中");

            if (view.locationClient == null) {
                view.locationClient = new LocationClient(view.context);
            }

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            // Asks for BD-09 coordinates, which LocationReceiver converts to WGS-84.
            option.setCoorType("bd09ll");
            option.setProdName("LocationDw");
            option.setIsNeedAddress(true);
            option.setAddrType("all");
            // A scan span of 1000 ms makes the client report repeatedly, so LocationReceiver keeps
            // only the first fix and stops the client after it.
            option.setScanSpan(1000);
            view.locationClient.setLocOption(option);

            view.locationClient.start();
            // Each grant registers a fresh receiver, whose own flag then tracks a single fix.
            view.locationClient.registerLocationListener(new LocationReceiver(this));
        }

        @Override
        public void onDenied(List<String> list) {

        }
    }

    /**
     * Handles one fix per instance. The first callback sets locationReceived, unregisters itself
     * and stops the client; later calls on the same instance do nothing.
     */
    static class LocationReceiver implements BDLocationListener {
        final LocationPermissionCallback permissionCallback;
        private boolean locationReceived;

        LocationReceiver(LocationPermissionCallback callback) {
            this.permissionCallback = callback;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (locationReceived) {
            } else {
                locationReceived = true;

                LoadingDialog.dismissLoading();
                permissionCallback.view.locationClient.unRegisterLocationListener(this);
                // Only GPS, network and offline fix types count. Any other type clears the
                // position and address and shows a failure toast.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    double[] lonLat = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                    permissionCallback.view.longitude = lonLat[0];
                    permissionCallback.view.latitude = lonLat[1];
                    permissionCallback.view.address = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());

                    // The address is written to the field before the range check, so it stays
                    // visible even if the coordinates are then rejected.
                    permissionCallback.view.locationEdit.setText(permissionCallback.view.address);

                    // Either coordinate below 5 counts as failure. Example: (116.40, 39.90)
                    // passes, while (0.0, 0.0) or any negative value resets all three fields.
                    if (permissionCallback.view.longitude + (double) 0 < 5.0D || permissionCallback.view.latitude + (double) 0 < 5.0D) {
                        permissionCallback.view.longitude = 0.0D;
                        permissionCallback.view.latitude = 0.0D;
                        permissionCallback.view.address = "";
                        ToastUtils.showToast(permissionCallback.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                    } else {
                        ToastUtils.showToast(permissionCallback.view.context, "定位成功");
                    }

                    permissionCallback.view.locationClient.stop();
                } else {
                    permissionCallback.view.longitude = 0.0D;
                    permissionCallback.view.latitude = 0.0D;
                    permissionCallback.view.address = "";
                    ToastUtils.showToast(permissionCallback.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                    permissionCallback.view.locationClient.stop();
                }

                // The callback gets the values after any reset, so a failed fix hands it "0.0",
                // "0.0" and an empty address.
                if (this.permissionCallback.callback != null) {
                    this.permissionCallback.callback.locationComplete(permissionCallback.view.longitude + "", permissionCallback.view.latitude + "", permissionCallback.view.address);
                }

            }
        }
    }
}
