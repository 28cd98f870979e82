/*
 * Runs the reply screen for a generator fault ticket. It inflates the layout, restores any saved
 * draft photo ids for this ticket, fills the form from the FDDetail, and sends the reply through
 * OrderPresenter; the outcome comes back through the ReplyView2 callbacks. Pickers, station
 * selection, QR scans, the photo picker and the region list are all started with
 * startActivityForResult, and their results go to handleActivityResult, keyed by request codes 1
 * to 6 and 200 to 299. Photo uploads collect server ids as comma-joined strings, which feed both
 * the submit and the draft stored under the "local_fadian_data" preference. Each submit first
 * takes a location fix and sends its coordinates with the reply.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ReplyView2;
import app.presenter.OrderPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AGETicketDetailActivity;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.StationSelectActivity;
import com.belnolio.activity.TicketReplyActivity;
import com.belnolio.adapter.PicGridAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FDDetail;
import com.belnolio.obj.LocalFaDian;
import com.belnolio.obj.TroubleRejionObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.qr_codescan.MipcaActivityCapture;
import com.belnolio.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context passed in must be an Activity, since the constructor casts it. Other paths cast it
 * further to BaseActivity (photo permissions) and to TicketReplyActivity (save and exit).
 */
public class GeneratorReplyView extends BaseMessageView implements ReplyView2,View.OnClickListener {
    View rootView;
    Activity activity;
    private OrderPresenter presenter;
    /**
     * Used to read the user's phone number under CommonUtils.phoneNumberKey, which goes with every
     * presenter call and upload.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private TextView reasonText;
    private RelativeLayout reasonLayout;
    private TextView measureText;
    private RelativeLayout measureLayout;
    private TextView stationText;
    private RelativeLayout stationLayout;
    private TextView modelText;
    private RelativeLayout scanLayout;
    private TextView totalTimeText;
    private TextView carText;
    private RelativeLayout scanLayout2;
    private TextView generatorText;
    /**
     * Car id and number are set only by a successful vehicle scan (request code 5); otherwise they
     * stay null when submitted.
     */
    private String carId;
    private String carNumber;
    private String totalTime;
    /**
     * One of "0" to "3", matching the four reasons in the picker order; it stays null if the
     * ticket's reason matches none of them and nothing is picked.
     */
    private String reasonCode;
    /**
     * Created in fillDetail and aimed at SelectPopupWindow, then reused by both the reason and the
     * measure clicks, which overwrite its list and resultCode extras.
     */
    private Intent intent;
    private List<String> popupItems;
    private String stationId;
    private String oilId;
    /**
     * Last engine id and model known from the ticket or a scan. submitReply copies them back into
     * oilId and oilModel when the measure is generation, and clears those otherwise.
     */
    private String defaultOilId;
    private String measureCode;
    /**
     * "0" or "1" for the two toggle buttons and "2" for the final submit; submitReply and
     * showReplyBody branch on it.
     */
    private String flag;
    private RelativeLayout generatorLayout;
    private RelativeLayout fuelLayout;
    private RelativeLayout locationLayout;
    private MyGridView beforePhotoGrid;
    private PicGridAdapter beforeAdapter;
    private MyGridView afterPhotoGrid;
    private PicGridAdapter afterAdapter;
    private List<PicInfo> beforePhotos=new ArrayList<PicInfo>();
    private List<PicInfo> afterPhotos=new ArrayList<PicInfo>();
    /**
     * Scratch list holding just the newest photo before it is added to the before or after list.
     */
    private List<PicInfo> pendingPhotos= new ArrayList<PicInfo>();

    private String stationName;
    private String oilModel;
    private  String defaultModel;
    private int photoType;//0 处理前，1 处理后
    /**
     * Number of new photos in the running upload batch; uploadPhoto's callback compares its
     * success count against this. Both grids share these counters, so one batch has to finish
     * before the other starts.
     */
    private int uploadTotal;
    private int uploadedCount;
    /**
     * Set once every new before photo has uploaded; saveLocalAndExit then takes ids from
     * beforePhotoIds instead of from the grid paths.
     */
    private boolean beforeUploaded;
    /**
     * Comma-joined server ids for the before photos, filled from a restored draft in bindViews
     * and by uploadPhoto's callback; afterPhotoIds works the same way.
     */
    StringBuilder beforePhotoIds=new StringBuilder();
    private boolean afterUploaded;
    StringBuilder afterPhotoIds=new StringBuilder();
    /**
     * Ids written to the draft by saveLocalAndExit; the after list works the same way.
     */
    private List<String> beforeFileNames=new ArrayList<String>();
    private List<String> afterFileNames=new ArrayList<String>();
    private LocalFaDian localData;
    /**
     * Ids restored from a saved draft for this ticket; each becomes a grid entry whose path is
     * imageServletUrl followed by the id.
     */
    private List<String> savedBeforePaths=new ArrayList<String>();
    private List<String> savedAfterPaths=new ArrayList<String>();
    private TextView beforePhotoAddText;
    private TextView afterPhotoAddText;
    private TextView locationText;
    /**
     * Set by requestLocation's listener. It is reset to 0 and an empty address at the start of
     * each request and on any failed fix.
     */
    private double longitude;
    private double latitude;
    private String address="";

    /**
     * Loads the stored draft collection, or starts an empty one when the preference is empty,
     * drops the entry with this id, and writes the JSON back. It is called after a successful
     * final submit.
     */
    private void removeLocalValue(String id){
        String string = EncryptedPreferences.getInstance(context).getString("local_fadian_data");
        LocalFaDian localFaDian;
        if (TextUtils.isEmpty(string)) {
            localFaDian = new LocalFaDian();
        } else {
            localFaDian = InstanceHolder.getInstance().fromJson(string, LocalFaDian.class);
        }
        localFaDian.removeValueById(id);

        EncryptedPreferences.getInstance(context).putString("local_fadian_data", InstanceHolder.getInstance().toJson(localFaDian));
    }

    @Override
    public void onClick(View v) {
        // Every listener registered in bindViews lands here, so each clickable view's id needs a
        // case below.
        switch (v.getId()) {
            case R.id.flagZeroText:
                // The flag is put into resultIntent first, so the caller gets it even if
                // validation below stops the submit.
                flag = "0";
                resultIntent.putExtra("flag", "0");
                activity.setResult(10, resultIntent);

                // submitReply returns 1 when a check fails and shows its own dialog; returning
                // here keeps the toggle buttons as they were.
                int total=submitReply();
                if (total == 1) return;

                // The two flag texts act as one toggle: with flag "0" only flagOneText shows, and
                // with any other flag only flagZeroText shows.
                flagZeroText.setVisibility(View.INVISIBLE);
                flagOneText.setVisibility(View.VISIBLE);
                break;
            case R.id.flagOneText:
                 flag = "1";
                resultIntent.putExtra("flag", "1");
                activity.setResult(10, resultIntent);

                int count=submitReply();
                if (count == 1) return;

                flagZeroText.setVisibility(View.VISIBLE);
                flagOneText.setVisibility(View.INVISIBLE);
                break;
            case R.id.reasonLayout:
                popupItems = new ArrayList<>();
                 popupItems.add("供电部门停电");
                 popupItems.add("人为原因");
                 popupItems.add("电力故障");
                 popupItems.add("设备故障");
                // SelectPopupWindow receives the choices as "mDataList". It answers with the
                // picked text in "select", and handleActivityResult maps that text back to a code.
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) popupItems);
                intent.putExtra("resultCode", 1);
                // Request code 1 is for the reason, 2 for the measure, 3 for the station, 4 for
                // the engine scan, 5 for the vehicle scan and 6 for the region.
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.measureLayout:
                popupItems = new ArrayList<>();
                popupItems.add("自动恢复");
                popupItems.add("发电");
                 popupItems.add("推闸");
                 popupItems.add("更换故障设备");
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) popupItems);
                intent.putExtra("resultCode", 2);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.stationLayout:
                Intent intent = new Intent();
                if (!CommonUtils.isEmptyObject(stationText.getText().toString())) {//如果站点名称为不为空，则传过去,为空传空字符串
                    intent.putExtra("stationname", stationText.getText().toString());
                } else {
                    intent.putExtra("stationname", "");
                }
                intent.setClass(context, StationSelectActivity.class);
                activity.startActivityForResult(intent, 3);
                break;
            case R.id.scanLayout:
                MipcaActivityCapture.oilMode = true;//扫描油机
                Intent oilScanIntent = new Intent();
                oilScanIntent.setClass(context, MipcaActivityCapture.class);
                // MipcaActivityCapture.oilMode is a static flag, so it must be set before the scan
                // starts; handleActivityResult clears it when code 4 returns.
                activity.startActivityForResult(oilScanIntent, 4);
                break;
            case R.id.scanLayout2:
                MipcaActivityCapture.oilMode = false;//扫描车辆
                Intent carScanIntent = new Intent();
                carScanIntent.setClass(context, MipcaActivityCapture.class);
                activity.startActivityForResult(carScanIntent, 5);
                break;
            case R.id.submitText:
                // Flag "2" is the final submit: submitReply then asks for confirmation and, when
                // the measure is generation, requires the extra fields and photos.
                flag = "2";
                submitReply();
                break;

            case R.id.save:
                saveLocalAndExit();
                break;
             case R.id.beforePhotoAddText:
                // Photos whose path lacks imageServletUrl were taken on this device and still need
                // uploading. Restored or already-recorded server photos are skipped here and added
                // back to the id string by the last upload callback.
                int newBeforeCount=0;
                for (int i = 0; i < beforePhotos.size(); i++) {
                    if(!beforePhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)){
                        newBeforeCount++;
                    }
                }
                if(newBeforeCount==0){
                    ToastUtils.showToast(context,"您还没有拍摄新的照片");
                    return;
                }
                 // For example, with two new photos plus one restored photo, uploadTotal is 2 and
                 // exactly two upload requests start.
                 uploadTotal=newBeforeCount;
                 beforeAdapter.hideAddButton();
                LoadingDialog.showLoadingDialog(activity,"正在上传图片.....");
                uploadedCount=0;
                // The id string is rebuilt from scratch; the final upload callback appends the ids
                // of the server photos already in the grid.
                beforePhotoIds.setLength(0);
                for (int i = 0; i < beforePhotos.size(); i++) {
                    if(!beforePhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                        File file1 = new File(beforePhotos.get(i).imagePath);
                        Map<String, File> files = new HashMap<String, File>();
                        files.put(file1.getName(), file1);
                        // Each new photo uploads on its own request, tagged with the ticket's
                        // fdid; before photos send "12" as the interface type and after photos
                        // send "13".
                        uploadPhoto(beforePhotos.get(i), detail.getFdid(), true, "12");
                    }
                }
                break;
            case R.id.afterPhotoAddText:
                int newAfterCount=0;
                for (int i = 0; i < afterPhotos.size(); i++) {
                    if(!afterPhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)){
                        newAfterCount++;
                    }
                }
                if(newAfterCount==0){
                    ToastUtils.showToast(context,"您还没有拍摄新的照片");
                    return;
                }
                uploadTotal=newAfterCount;
                 afterAdapter.hideAddButton();
                LoadingDialog.showLoadingDialog(activity,"正在上传图片.....");
                uploadedCount=0;
                afterPhotoIds.setLength(0);
                for (int i = 0; i < afterPhotos.size(); i++) {
                    if(!afterPhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                        File file1 = new File(afterPhotos.get(i).imagePath);
                        Map<String, File> files = new HashMap<String, File>();
                        files.put(file1.getName(), file1);
                        uploadPhoto(afterPhotos.get(i), detail.getFdid(), false, "13");
                    }
                }
                break;
            case R.id.locateLayout:
                // A location fix with no callback, which only updates the shown coordinates and
                // the location fields.
                requestLocation(null);
                break;
            case R.id.loadText:
                LoadingDialog.showLoadingDialog(context,"正在加载所属区域");
                // Shows a loading dialog while the presenter fetches the region list;
                // showReplyHeader then dismisses it and opens the picker.
                presenter.loadBelongArea("replyBelongAre",prefs.getString(CommonUtils.phoneNumberKey));

                break;
        }

    }

    /**
     * Used for every measure except generation. It hides the engine, fuel and load rows, both flag
     * toggles and both photo sections, so those inputs are not offered.
     */
    private void hideExtraFields(){
        generatorLayout.setVisibility(View.GONE);
        fuelLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);
        flagZeroText.setVisibility(View.GONE);
        flagOneText.setVisibility(View.GONE);
        beforeSectionLayout.setVisibility(View.GONE);
        afterSectionLayout.setVisibility(View.GONE);
    }
    /**
     * Copies the ticket into the form and derives the codes and ids that submitReply sends. It
     * runs after bindViews because it uses the bound views and the restored flag buttons.
     */
    private void fillDetail(){
        // Starts a first location fix as the screen opens, so the coordinates show before any
        // submit.
        requestLocation(null);
        flag=detail.getFlag();
        resultIntent.putExtra("flag", flag);
        activity.setResult(10, resultIntent);
        // A ticket with no flag is treated as "1", and resultIntent is updated again so the caller
        // sees "1" as well.
        if(CommonUtils.isEmptyObject(flag)){
            flag="1";
            resultIntent.putExtra("flag", "1");
            activity.setResult(10, resultIntent);
        }
        if(flag.equals("0")){
            flagZeroText.setVisibility(View.INVISIBLE);
            flagOneText.setVisibility(View.VISIBLE);
        }else {
            flagZeroText.setVisibility(View.VISIBLE);
            flagOneText.setVisibility(View.INVISIBLE);
        }
        // The stored reason text is mapped to its code in the same order as the picker list:
        // 供电部门停电 gives "0" and 设备故障 gives "3".
        if("供电部门停电".equals(detail.getReason())){
            reasonText.setText("供电部门停电");
            reasonCode="0";
        }else if("人为原因".equals(detail.getReason())){
            reasonText.setText("人为原因");
            reasonCode="1";
        }else if("电力故障".equals(detail.getReason())){
            reasonText.setText("电力故障");
            reasonCode="2";
        }else if("设备故障".equals(detail.getReason())){
            reasonText.setText("设备故障");
            reasonCode="3";
        }

        // The measure picks both the code and the layout. Only 发电 (code "1") shows the generator
        // fields and photo sections.
        if ("自动恢复".equals(detail.getMeasure())) {
            measureText.setText("自动恢复");
            measureCode="0";
            hideExtraFields();
        } else if ("发电".equals(detail.getMeasure())) {
            measureText.setText("发电");
            measureCode="1";
            showExtraFields();
        } else if ("推闸".equals(detail.getMeasure())) {
            measureText.setText("推闸");
            measureCode="2";
            hideExtraFields();
        } else if ("更换故障设备".equals(detail.getMeasure())) {
            measureText.setText("更换故障设备");
            measureCode="3";
            hideExtraFields();
        }

        stationText.setText("" + detail.getStationname());
        stationName=detail.getStationname();
        stationId=detail.getStationid();
        modelText.setText( detail.getModelname());
        // Both the current and the default engine values start from the ticket, so a submit works
        // without rescanning.
        oilModel=detail.getModelname();
        oilId=detail.getOleid();
        defaultModel=detail.getModelname();
        defaultOilId=detail.getOleid();
        // Total time is shown only when the ticket has one; otherwise totalTime stays null until a
        // reply to a flag submit supplies it.
        if(!TextUtils.isEmpty(detail.getTotaltime())){
            totalTimeText.setText(detail.getTotaltime()+"小时");
            totalTime=detail.getTotaltime();
        }
        // The popup intent is built last, so reason or measure clicks before createView has run
        // would find it null.
        intent = new Intent();
        intent.setClass(context, SelectPopupWindow.class);
    }

    /**
     * Replaced by the constructor argument; its fdid is the key for drafts, uploads and submits.
     */
    FDDetail detail=new FDDetail();

    /**
     * Finds every view, restores a draft for this ticket from the encrypted preferences, builds
     * the two photo grids and registers this class as click listener.
     */
    private void bindViews() {
        reasonText = (TextView) ViewFinder.find(rootView, R.id.reasonText);
        reasonLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.reasonLayout);
        measureText = (TextView) ViewFinder.find(rootView, R.id.measureText);
        measureLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.measureLayout);
        stationText = (TextView) ViewFinder.find(rootView, R.id.stationText);
        stationLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.stationLayout);
        modelText = (TextView) ViewFinder.find(rootView, R.id.modelText);
        scanLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.scanLayout);
        totalTimeText = (TextView) ViewFinder.find(rootView, R.id.totalTimeText);
        carText = (TextView) ViewFinder.find(rootView, R.id.carText);
        scanLayout2 = (RelativeLayout) ViewFinder.find(rootView, R.id.scanLayout2);
        flagZeroText = (TextView) ViewFinder.find(rootView, R.id.flagZeroText);
        flagOneText = (TextView) ViewFinder.find(rootView, R.id.flagOneText);
        submitText = (TextView) ViewFinder.find(rootView, R.id.submitText);

        // The save button only gets a listener and keeps no field.
        ViewFinder.find(rootView, R.id.save).setOnClickListener(this);
        TextView titleText=(TextView) ViewFinder.find(rootView, R.id.w_v_title_text);
        titleText.setText("工单回复");
        generatorLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.generatorLayout);
        fuelLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.fuelLayout);
        loadLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.loadLayout);
        locationLayout= (RelativeLayout) ViewFinder.find(rootView, R.id.locationLayout);
        locationText= (TextView) ViewFinder.find(rootView, R.id.locationText);
        locateLayout= (RelativeLayout) ViewFinder.find(rootView, R.id.locateLayout);

        beforePhotoAddText= (TextView) ViewFinder.find(rootView, R.id.beforePhotoAddText);
        beforePhotoGrid = (MyGridView) ViewFinder.find(rootView, R.id.beforePhotoGrid);
        afterPhotoAddText= (TextView) ViewFinder.find(rootView, R.id.afterPhotoAddText);
        afterPhotoGrid = (MyGridView) ViewFinder.find(rootView, R.id.afterPhotoGrid);

        beforeSectionLayout= (LinearLayout) ViewFinder.find(rootView, R.id.beforeSectionLayout);
        afterSectionLayout= (LinearLayout) ViewFinder.find(rootView, R.id.afterSectionLayout);
        dcLoadEdit= (EditText) ViewFinder.find(rootView, R.id.dcLoadEdit);//直流负载量
        fuelEdit= (EditText) ViewFinder.find(rootView, R.id.fuelEdit);//用油量

        // The stored draft collection is read as JSON; each entry holds a ticket id plus lists of
        // before and after photo ids.
        String data = EncryptedPreferences.getInstance(context).getString("local_fadian_data");
        localData = InstanceHolder.getInstance().fromJson(data, LocalFaDian.class);
        if(localData!=null&&localData.values!=null&&localData.values.size()!=0){
            for (int i = 0; i < localData.values.size(); i++) {
                // A match sets hasLocalRecord and takes that entry's id lists; if several entries
                // match, the last one wins.
                if(detail.getFdid().equals(localData.values.get(i).id)){//本地已经存有这条数据
                     hasLocalRecord=true;
                    savedBeforePaths = localData.values.get(i).beforePhotoPathlist;
                    savedAfterPaths=localData.values.get(i).afterPhotoPathlist;
                }
            }

        }
        // The check on the first element skips a list holding one empty string, which is what
        // saving with an empty id string produces ("".split(",") gives [""]).
        if (savedBeforePaths.size() > 0&&!TextUtils.isEmpty(savedBeforePaths.get(0))) {
            for (int i = 0; i < savedBeforePaths.size(); i++) {
                PicInfo picInfo = new PicInfo();
                // Prefixing with imageServletUrl marks the photo as already on the server; later
                // code recovers the id as the text after the first "=" in this path.
                picInfo.imagePath = CommonUtils.imageServletUrl + savedBeforePaths.get(i);
                beforePhotos.add(picInfo);
            }
            // The restored ids count as uploaded, so a draft with photos passes submitReply's
            // photo checks without a new upload.
            beforePhotoIds.append(TextUtils.join(",", savedBeforePaths));
        }
        if (savedAfterPaths.size() > 0&&!TextUtils.isEmpty(savedAfterPaths.get(0))) {
            for (int i = 0; i < savedAfterPaths.size(); i++) {
                PicInfo picInfo = new PicInfo();
                picInfo.imagePath = CommonUtils.imageServletUrl + savedAfterPaths.get(i);
                afterPhotos.add(picInfo);
            }
            afterPhotoIds.append(TextUtils.join(",", savedAfterPaths));
        }
        // Both adapters hold the live photo lists, so adding to a list and calling
        // notifyDataSetChanged shows the new photo.
        beforeAdapter = new PicGridAdapter(context, beforePhotos,false);
        beforePhotoGrid.setAdapter(beforeAdapter);
        beforePhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records which grid was tapped; the photo picker's request code and
                // handleActivityResult use it to decide where a new photo goes.
                photoType=0;
                onPhotoItemClick(parent, view, position, id, beforePhotos);
            }
        });
        afterAdapter = new PicGridAdapter(context, afterPhotos,false);
        afterPhotoGrid.setAdapter(afterAdapter);
        afterPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoType=1;
                onPhotoItemClick(parent, view, position, id, afterPhotos);
            }
        });


        beforePhotoAddText.setOnClickListener(this);
        afterPhotoAddText.setOnClickListener(this);
        locateLayout.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);
        measureLayout.setOnClickListener(this);
        stationLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        scanLayout2.setOnClickListener(this);
        flagZeroText.setOnClickListener(this);
        flagOneText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        areaText= (TextView) ViewFinder.find(rootView, R.id.areaText);

        // The row with id loadText is stored as areaLayout, so its clicks go to the loadText case,
        // which loads the region list.
        areaLayout= (RelativeLayout) ViewFinder.find(rootView, R.id.loadText);
        areaLayout.setOnClickListener(this);
    }
    private RelativeLayout locateLayout;
    private EditText dcLoadEdit;
    private LinearLayout beforeSectionLayout;
    private LinearLayout afterSectionLayout;
    private TextView areaText;
    private TextView submitText;
    private EditText fuelEdit;
    private RelativeLayout loadLayout;
    private RelativeLayout areaLayout;


    private TextView flagZeroText;
    private TextView flagOneText;
    /**
     * Only stores the ticket and the activity; the layout is built later by createView.
     */
    public GeneratorReplyView(Context context,FDDetail detail) {
        super(context);
        this.detail=detail;
        activity=(Activity)context;
    }
    /**
     * Shows the generation-only rows and photo sections. It also sets the flag toggles again,
     * because hideExtraFields made both of them GONE.
     */
    private void showExtraFields(){
        generatorLayout.setVisibility(View.VISIBLE);
        fuelLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.VISIBLE);
         if("0".equals(flag)){
            flagZeroText.setVisibility(View.INVISIBLE);
            flagOneText.setVisibility(View.VISIBLE);
        }else {
            flagZeroText.setVisibility(View.VISIBLE);
            flagOneText.setVisibility(View.INVISIBLE);
        }

        beforeSectionLayout.setVisibility(View.VISIBLE);
        afterSectionLayout.setVisibility(View.VISIBLE);



    }
    /**
     * True when bindViews found a stored draft for this ticket; saveLocalAndExit picks its write
     * method by this.
     */
    private boolean hasLocalRecord=false;

    /**
     * The order matters: bindViews restores the draft and binds the views, which fillDetail then
     * fills.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.generator_reply_layout, null);
        bindViews();
        fillDetail();
        return rootView;
    }

    /**
     * Carries the latest flag back to the calling activity under result code 10; release sets it
     * once more.
     */
    private Intent resultIntent = new Intent();

    /**
     * After the user confirms, writes the ticket's uploaded photo ids as a draft and closes the
     * screen. Photos not yet uploaded are lost, as the dialog warns.
     */
    public void saveLocalAndExit(){
        DialogUtils.showDefaultCancelDialog(context, "请确定所有照片已经上传？没有上传的将不会被保存！", 5, null, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // After an upload, beforePhotoIds already holds both the new and the restored ids
                // in one comma-joined string, so splitting it gives the full list.
                if(beforeUploaded){
                    String[] stringArr=beforePhotoIds.toString().split(",");
                    for (int i = 0; i < stringArr.length; i++) {
                        beforeFileNames.add(i,stringArr[i]);
                    }
                }else{
                    // With no upload in this session, only grid entries carrying the server prefix
                    // are kept; new local photos are dropped.
                    for (int i = 0; i < beforePhotos.size(); i++) {
                        if(beforePhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)){
                            String imagePath=beforePhotos.get(i).imagePath;
                            // The id is everything after the first "=" in the path, so a path
                            // ending in "=abc" yields "abc".
                            String photoId=imagePath.substring(imagePath.indexOf("=") + 1, imagePath.length());
                            beforeFileNames.add(photoId);
                        }
                    }

                }
                if(afterUploaded){
                    String[] stringArr=afterPhotoIds.toString().split(",");
                    for (int i = 0; i < stringArr.length; i++) {
                        afterFileNames.add(i,stringArr[i]);
                    }
                }else{
                    for (int i = 0; i < afterPhotos.size(); i++) {
                        if(afterPhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)){
                            String imagePath=afterPhotos.get(i).imagePath;
                            String photoId=imagePath.substring(imagePath.indexOf("=") + 1, imagePath.length());
                            afterFileNames.add(photoId);
                        }
                    }

                }

                // A new LocalFaDian is used only to build the entry; the stored collection is
                // loaded again inside the write methods.
                LocalFaDian localFaDian = new LocalFaDian();
                LocalFaDian.Value value = localFaDian.createValue(detail.getFdid(),beforeFileNames,afterFileNames);

                // With a draft found, the entry is appended to the stored list. Without one, any
                // entry with the same id is removed before it is appended.
                if(hasLocalRecord){
                    addLocalValue(value);
                }else {
                    updateLocalValue(value);

                }
                ((TicketReplyActivity) context).finish();
            }
        });

    }

    @Override
    public void hideReply() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Checks the form for the current flag, then submits through the presenter. It returns 1 when
     * a check fails, after showing a dialog, and 0 once the submit or its confirmation dialog has
     * started.
     */
    private int submitReply() {
        String reason=(String)reasonText.getText();
        String measure = (String) measureText.getText();
        String modelname = (String) modelText.getText();
        String stationLabel = (String) stationText.getText();
        String totalTime = this.totalTime;
        // Reason and measure are required for every flag.
        if (reason == null || reason.equals("")) {
            DialogUtils.showSingleButtonDialog(context,"请选择故障产生原因!",2,"提示",null);
            return 1;
        }
        if (measure == null || "".equals(measure)) {
            DialogUtils.showSingleButtonDialog(context,"请选择故障处理措施!",2,"提示",null);
            return 1;
        }
        boolean confirmPass = false;

        // With generation as the measure, a station and a scanned engine are required. "请扫描油机编号"
        // is the placeholder text that counts as no engine.
        if ("发电".equals(measure)) {
            if ("".equals(stationLabel) || stationLabel == null) {
                DialogUtils.showSingleButtonDialog(context,"处理措施为发电时，关联站点不能为空!",2,"提示",null);
                return 1;
            }
            if ("请扫描油机编号".equals(modelname) || CommonUtils.isEmptyObject(modelname)) {
                DialogUtils.showSingleButtonDialog(context,"处理措施为发电时，油机型号不能为空!",2,"提示",null);
                return 1;
            }
            // For the final submit a total time must already exist. It comes from the ticket or
            // from an earlier flag reply read by showReplyBody.
            if ("2".equals(this.flag)) {
                if(CommonUtils.isEmptyObject(totalTime)){
                    if(CommonUtils.isEmptyObject(totalTime)||"0".equals(totalTime)||"0.00".equals(totalTime)){
                        DialogUtils.showSingleButtonDialog(context,"处理措施为发电时，发电时长不能为空!",2,"提示",null);
                        return 1;
                    }
                }
            }
            confirmPass = true;
        }
        // Engine values are sent only with generation; for any other measure they go as empty
        // strings, even if an engine was scanned.
        if(confirmPass){
            oilModel = defaultModel;
            oilId = defaultOilId;
        }else{
            oilModel = "";
            oilId = "";
        }
        // Flags "0" and "1" skip the rest of the checks and the confirmation, and submit right
        // away.
        if (this.flag.equals("2")) {
            if("发电".equals(measure)){
                if (CommonUtils.isEmptyObject(dcLoadEdit.getText().toString())) {
                    DialogUtils.showSingleButtonDialog(context,"请填写直流负载!",2,"提示",null);
                    return 1;
                }
                if (CommonUtils.isEmptyObject(fuelEdit.getText().toString())) {
                    DialogUtils.showSingleButtonDialog(context,"请填写用油量!",2,"提示",null);
                    return 1;
                }
                // These ids hold the photos of a restored draft and those uploaded, so restored
                // photos alone pass this check.
                if (TextUtils.isEmpty(beforePhotoIds.toString())) {
                    DialogUtils.showSingleButtonDialog(context,"请上传处理前照片！",2,"提示",null);
                    return 1;
                }
                if (TextUtils.isEmpty(afterPhotoIds.toString())) {
                    DialogUtils.showSingleButtonDialog(context,"请上传处理后照片！",2,"提示",null);
                    return 1;
                }
                // The region is filled only by the region picker (request code 6), so it must be
                // loaded and picked first.
                if (TextUtils.isEmpty(areaText.getText().toString())) {
                    DialogUtils.showSingleButtonDialog(context,"请选择所属区域！",2,"提示",null);
                    return 1;
                }
                // The submit happens in the dialog callback, so submitReply has already returned 0
                // by the time the user confirms.
                DialogUtils.showDefaultCancelDialog(context, "是否提交？", 2, "提示", new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Buttons stay disabled until showReplyBody or showReplyFailure turns them
                        // back on; this blocks a second submit while one is running.
                        flagZeroText.setEnabled(false);
                        flagOneText.setEnabled(false);
                        submitText.setEnabled(false);
                        // A fresh fix is taken before sending. A failed fix still submits, with
                        // coordinates "0.0" and "0.0".
                        requestLocation(new PicInfoCallBack() {
                            @Override
                            public void locationComplete(String completeLon, String completeLat, String completeAddress) {
                                // Sends the ticket, reason and measure codes, engine, station,
                                // vehicle, the fix coordinates, the flag, both photo id strings,
                                // the DC load, the fuel amount and the region.
                                presenter.submitOrder("wlbfadianreply_new", prefs.getString(CommonUtils.phoneNumberKey), detail.getFdid(), reasonCode, measureCode,
                                        detail.getFaultdealtime(), oilId, oilModel, stationId, stationName, carId, carNumber, completeLon, completeLat, "1",
                                        flag, beforePhotoIds.toString(), afterPhotoIds.toString(),dcLoadEdit.getText().toString(),fuelEdit.getText().toString(),areaText.getText().toString());

                            }
                        });
                    }
                });
            }else{
                // Without generation only the region is required, and no load or fuel values are
                // sent.
                if (TextUtils.isEmpty(areaText.getText().toString())) {
                    DialogUtils.showSingleButtonDialog(context,"请选择所属区域！",2,"提示",null);
                    return 1;
                }
                DialogUtils.showDefaultCancelDialog(context, "是否提交？", 2, "提示", new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        flagZeroText.setEnabled(false);
                        flagOneText.setEnabled(false);
                        submitText.setEnabled(false);
                        requestLocation(new PicInfoCallBack() {
                            @Override
                            public void locationComplete(String completeLon, String completeLat, String completeAddress) {
                                // Same call as for generation, but the DC load and fuel are sent
                                // as empty strings.
                                presenter.submitOrder("wlbfadianreply_new", prefs.getString(CommonUtils.phoneNumberKey), detail.getFdid(), reasonCode, measureCode,
                                        detail.getFaultdealtime(), oilId, oilModel, stationId, stationName, carId, carNumber, completeLon, completeLat, "1",
                                        flag, beforePhotoIds.toString(), afterPhotoIds.toString(),"","",areaText.getText().toString());

                            }
                        });

                    }
                });

            }

        } else {
            // Toggle submits disable the buttons at once, with no confirmation.
            flagZeroText.setEnabled(false);
            flagOneText.setEnabled(false);
            submitText.setEnabled(false);
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String completeLon, String completeLat, String completeAddress) {
                    // Toggle submits send empty photo ids, load, fuel and region, but keep the
                    // engine, station and vehicle fields.
                    presenter.submitOrder("wlbfadianreply_new", prefs.getString(CommonUtils.phoneNumberKey), detail.getFdid(), reasonCode, measureCode,
                            detail.getFaultdealtime(), oilId, oilModel, stationId, stationName, carId, carNumber, completeLon, completeLat, "1",
                            flag, "", "","","","");
                }
            });
        }

        // 0 tells onClick that the submit went ahead, so the flag toggle may switch.
        return 0;
    }

    @Override
    public void showReplyBody(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // Turns the buttons back on first, so they work again whatever the outcome.
        flagZeroText.setEnabled(true);
        flagOneText.setEnabled(true);
        submitText.setEnabled(true);

        JSONObject jsonObject = new JSONObject(result);
        // Only the "param" field is encrypted; its decrypted text is parsed as a second JSON
        // object.
        String param = jsonObject.getString("param");
        String decrypted = DesCipher.getInstance().decrypt(param);
        JSONObject innerJsonObject = new JSONObject(decrypted);
        String code = innerJsonObject.getString("code");
        if ("0".equals(code)) {
            JSONObject valueObject = innerJsonObject.getJSONObject("value");
            // A total time of empty, "0" or "0.00" leaves the previous value in place. Any other
            // value is shown in hours and stored for the next final submit.
            if(TextUtils.isEmpty(valueObject.getString("totaltime"))||"0".equals(valueObject.getString("totaltime"))||"0.00".equals(valueObject.getString("totaltime"))){
            }else {
                totalTimeText.setText(valueObject.getString("totaltime")+"小时");
                this.totalTime=valueObject.getString("totaltime");
            }

            // Only the final submit closes the flow; after a toggle submit the screen stays open.
            if("2".equals(flag)){
                DialogUtils.showDefaultCancelDialog(context, "提交成功!", 2, "提示", new DialogCallback() {
                    @Override
                    public void onCancel() {
                         // Both buttons drop the stored draft for this ticket and close this
                         // activity and the ticket detail screen.
                         removeLocalValue(detail.getFdid());
                        AGETicketDetailActivity.instance.finish();
                        activity.finish();
                    }

                    @Override
                    public void onConfirm() {
                         removeLocalValue(detail.getFdid());
                        AGETicketDetailActivity.instance.finish();
                        activity.finish();
                    }
                });
            }

        } else {
            // A toast with the mapped message appears only when CommonUtils.redirectOnAuthError
            // returns true for the code.
            if(CommonUtils.redirectOnAuthError(context,innerJsonObject.optString("code"))) {
                String errorCode = innerJsonObject.getString("code");
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(errorCode));
            }
        }
    }

    @Override
    public void showReplyCount(String result, int interfaceType) throws JSONException {


    }

    @Override
    public void showReplyDetail(String result, int interfaceType, String id) throws JSONException {
    }

    /**
     * Sets the result once more, so the caller gets the latest flag even when the screen is
     * released without a new submit.
     */
    @Override
    public void release() {
        super.release();
        activity.setResult(10, resultIntent);
    }

    @Override
    public void showReplyEmpty() {


    }


    @Override
    public void showReplyError(Throwable t) {
        LoadingDialog.dismissLoading();

    }

    @Override
    public void showReplyFailure(Throwable t) {
        flagZeroText.setEnabled(true);
        flagOneText.setEnabled(true);
        submitText.setEnabled(true);

        LoadingDialog.dismissLoading();// 隐藏对话框
        ToastUtils.showErrorToast(context, t);
    }
    /**
     * Keeps at most one entry per ticket id: any old entry is removed before the new one is added,
     * then the collection is written back as JSON.
     */
    private void updateLocalValue(LocalFaDian.Value value) {
        String string = EncryptedPreferences.getInstance(context).getString("local_fadian_data");
        LocalFaDian localFaDian;
        if (TextUtils.isEmpty(string)) {
            localFaDian = new LocalFaDian();
        } else {
            localFaDian = InstanceHolder.getInstance().fromJson(string, LocalFaDian.class);
        }
        localFaDian.removeValueById(value.id);

        localFaDian.addValue(value);

        EncryptedPreferences.getInstance(context).putString("local_fadian_data", InstanceHolder.getInstance().toJson(localFaDian));
    }
    /**
     * Appends the entry without removing others, so the stored list can then hold two entries with
     * the same id.
     */
    public void addLocalValue(LocalFaDian.Value value) {
        String string = EncryptedPreferences.getInstance(context).getString("local_fadian_data");
     LocalFaDian localFaDian;
    if (TextUtils.isEmpty(string)) {
        localFaDian = new LocalFaDian();
    } else {
        localFaDian = InstanceHolder.getInstance().fromJson(string, LocalFaDian.class);
    }
localFaDian.addValue(value);

EncryptedPreferences.getInstance(context).putString("local_fadian_data", InstanceHolder.getInstance().toJson(localFaDian));
    }
    /**
     * Must be called before any submit or region load, since those calls go straight to the
     * presenter.
     */
    public void setPresenter(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Starts a Baidu location request and reports the first result through completeCallBack, if
     * one is given. The result is stored in the longitude, latitude and address fields, or set to
     * zeros on failure.
     */
    public void requestLocation(final PicInfoCallBack completeCallBack) {
        // Clearing the values first means a failed or stale fix can't leak into a later callback.
        longitude=0;
        latitude=0;
       address = "";
        showMessage("定位中");
        // One LocationClient is reused across requests; only its options and listener are set
        // again.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);//设置是否使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setProdName("LocationDw");
         option.setIsNeedAddress(true);
        option.setAddrType("all");//返回的定位结果包含地址信息
        // A 1000 ms scan interval makes the client report again and again; the listener below acts
        // only on the first report and then stops the client.
        int span = 1000;
        option.setScanSpan(span);//设置发起连续定位请求的间隔
        locationClient.setLocOption(option);//设置定位参数
        locationClient.start();
        // Each call registers its own listener, which unregisters itself on its first report.
        locationClient.registerLocationListener(new BDLocationListener() {
            private boolean complete = false;

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Guards against a second report reaching this listener before unregistering takes
                // effect.
                if (complete) return;
                complete = true;
                LoadingDialog.dismissLoading();
                locationClient.unRegisterLocationListener(this);
                int locType = location.getLocType();

                //61 ： GPS定位结果，GPS定位成功
                //161： 网络定位结果，网络定位成功
                //66 ： 离线定位结果
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
                    // The client returns bd09ll coordinates, which are passed through
                    // CoordTransform.bd09ToWgs84 before being stored.
                    double[] result =  CoordTransform.bd09ToWgs84(location.getLongitude(),location.getLatitude());
                    longitude = result[0];
                    latitude = result[1];
                    locationText.setText("经纬度为:"+longitude+","+latitude);
                    address = CommonUtils2.nullToEmpty(location.getAddrStr());
                    // A longitude or latitude below 5 is treated as a failed fix; for example, 0.0
                    // and 0.0 after the transform reset the values and show the failure toast.
                    if (longitude + 0d < 5 || latitude + 0d < 5) {
                        longitude=0;latitude=0;address="";
                        ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    }

                    locationClient.stop();
                } else{
                    longitude=0;latitude=0;address="";
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                }
                // The callback gets the values as strings, so a failed fix arrives as "0.0", "0.0"
                // and an empty address.
                if(completeCallBack!=null)
                completeCallBack.locationComplete(""+longitude,""+latitude,address);
            }
        });
    }
    /**
     * Created lazily by requestLocation.
     */
    private LocationClient locationClient = null;
    @Override
    public void showReplyHeader(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        regionObj = InstanceHolder.getInstance().fromJson(result, TroubleRejionObj.class);

        regionValues=regionObj.getValue();

        Intent intent = new Intent();
        intent.setClass(context, SelectPopupWindow.class);
        intent.putStringArrayListExtra("mDataList", regionValues);
        intent.putExtra("resultCode", 6);
        activity.startActivityForResult(intent, 6);
    }
    private TroubleRejionObj regionObj;
  private   ArrayList<String> regionValues;

    /**
     * Request codes 200 to 299 (photo picker) are handled only on RESULT_OK. Codes 1 to 6 are
     * handled whatever the result code, and are guarded by null data and empty extras instead.
     */
    public void handleActivityResult(int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //立即拍照或相册选择后
            if (requestCode >= 200&&requestCode < 300) {
            // The new photo is saved and listed inside the location callback, so the location it
            // records is the one fetched right after the photo was picked.
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                    FileOutputStream fos = null;
                    String photoPath;
                    try {
                        // The picker returns the image file path as the "photo_path" extra.
                        photoPath = data.getStringExtra("photo_path");
                    } catch (Exception e) {
                        e.printStackTrace();
                        photoPath = null;
                    }
                    // The picked image is loaded and scaled with BitmapUtil.scale before it is
                    // written out again, so the file that is uploaded is this scaled copy.
                    Bitmap bitmap = BitmapUtil.loadBitmap(photoPath);
                    Bitmap resized = BitmapUtil.scale(bitmap, 160.0);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    try {
                        // The copy is named with a timestamp to the second, in the root of
                        // external storage.
                        photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + dateFormat.format(new Date()) + ".png";
                        File file = new File(photoPath);
                        fos = new FileOutputStream(file);
                        resized.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If writing the copy fails, the photo is not added to either grid.
                        return;
                    } finally {
                        IoUtils.closeQuietly(fos);
                    }
                    // The saved copy is also added to the device gallery.
                    DeviceUtils.saveImageToGallery(context, photoPath);
                    // photoType was set by the grid tap that opened the picker: 0 adds to the
                    // before grid, anything else to the after grid.
                    if(photoType==0) {
                        // Clearing first means each result adds exactly one photo, together with
                        // its fix coordinates, address and time.
                        pendingPhotos.clear();
                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = photoPath;
                        picInfo.completeLon = completeLon;
                        picInfo.completeLat = completeLat;
                        picInfo.completeAddress = completeAddress;
                        picInfo.completeTime = completeTime;
                        pendingPhotos.add(picInfo);
                        beforePhotos.addAll(pendingPhotos);
                        beforeAdapter.notifyDataSetChanged();
                    }else{
                        pendingPhotos.clear();
                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = photoPath;
                        picInfo.completeLon = completeLon;
                        picInfo.completeLat = completeLat;
                        picInfo.completeAddress = completeAddress;
                        picInfo.completeTime = completeTime;
                        pendingPhotos.add(picInfo);
                        afterPhotos.addAll(pendingPhotos);
                        afterAdapter.notifyDataSetChanged();
                    }

                }
            });






            }
        }


        // The picked text is matched against the same four reasons as the picker list; text
        // matching none of them still shows but keeps the old code.
        if (requestCode == 1) {//故障产生原因通知栏返回数据
            if (data != null) {
                try {
                    if ("供电部门停电".equals(data.getStringExtra("select"))) {
                        reasonCode = "0";
                    } else if ("人为原因".equals(data.getStringExtra("select"))) {
                        reasonCode = "1";
                    } else if ("电力故障".equals(data.getStringExtra("select"))) {
                        reasonCode = "2";
                    } else if ("设备故障".equals(data.getStringExtra("select"))) {
                        reasonCode = "3";
                    }
                    reasonText.setText(data.getStringExtra("select"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {//故障处理措施通知栏返回数据
            if (data != null) {
                try {
                    // Picking generation shows the extra fields; any other known measure hides
                    // them again.
                    if ("发电".equals(data.getStringExtra("select"))) {
                        showExtraFields();
                        measureCode="1";
                    } else if ("自动恢复".equals(data.getStringExtra("select"))) {
                        hideExtraFields();
                        measureCode="0";
                    } else if ("推闸".equals(data.getStringExtra("select"))) {
                        hideExtraFields();
                        measureCode="2";
                    } else if ("更换故障设备".equals(data.getStringExtra("select"))) {
                        hideExtraFields();
                        measureCode="3";
                    }
                    measureText.setText(data.getStringExtra("select"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 3) {
            try {//通过intent获取station页面返回的站点名称和id
                // Station id and name are changed only when both come back non-empty, so
                // cancelling keeps the current station.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("stationid"))
                        && !TextUtils.isEmpty(data.getStringExtra("stationname"))) {
                    stationText.setText(data.getStringExtra("stationname"));
                     stationId = data.getStringExtra("stationid");
                    stationName=data.getStringExtra("stationname");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {//返回扫一扫二维码页面的数据，油机
            // Clears the static scan mode that the engine scan click turned on.
            MipcaActivityCapture.oilMode = false;
            if (data != null) {
                try {
                    if (!TextUtils.isEmpty(data.getStringExtra("id"))
                            && !TextUtils.isEmpty(data.getStringExtra("oilengineCode"))) {
                        modelText.setText(data.getStringExtra("oilengineCode"));
                        oilModel=data.getStringExtra("oilengineCode");
                        oilId = data.getStringExtra("id");
                        // The scan also replaces the defaults, so the next submit with generation
                        // sends this engine.
                        defaultModel = data.getStringExtra("oilengineCode");
                        defaultOilId = data.getStringExtra("id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 5) {//返回扫一扫二维码页面的数据，车辆
            try {
                // Car id and number are changed only when both come back non-empty.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid"))
                        && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    carText.setText(data.getStringExtra("carnumber"));
                    carId=data.getStringExtra("carid");
                    carNumber=data.getStringExtra("carnumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if(requestCode == 6){
            try {//选择所属区域
                // An empty or missing pick leaves the region as it was.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {
                    areaText.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Treats a tap on the grid's last child as the add button, and a tap on any other cell as a
     * request to preview that photo.
     */
    public void onPhotoItemClick(AdapterView<?> parent, View view, int position, long id, List<PicInfo> imgs) {
        // The add action asks for camera permission, then storage read permission, and opens the
        // picker only when both are granted; a denial does nothing.
        if (position == parent.getChildCount() - 1) {
            ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {

                @Override
                public void onDenied(List<String> deniedPermissions) {
                }

                @Override
                public void onGranted() {
                    ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {

                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(activity, SelectPhotoWindow.class);
                            // The request code is 200 for before photos and 201 for after photos,
                            // inside the 200 to 299 range that handleActivityResult accepts.
                            activity.startActivityForResult(intent, photoType + 200);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });

                }


            });
        } else {
            // Opens a preview of the tapped photo's path, whether it is a local file or a server
            // URL.
            Intent intent = new Intent(activity, PictureShowActivity.class);
            intent.putExtra("pictureUri", imgs.get(position).imagePath);
            activity.startActivity(intent);
        }
    }
    /**
     * Uploads one photo with its location metadata. The callback counts successes and, at the last
     * one, completes the comma-joined id string for the chosen grid.
     */
    private void uploadPhoto(final PicInfo pic, String id, final boolean isBeforePhoto,String interfaceMainType) {
        final File file = new File(pic.imagePath);

        // The form fields carry the photo's fix and time, the ticket id, the interface type and
        // the user's phone number.
        Map<String, String> m = new HashMap<>();
        m.put("filetype", "IMAGE");
        m.put("address", pic.completeAddress);//添加参数设置
        m.put("lon", pic.completeLon);//添加参数设置
        m.put("lat", pic.completeLat);//添加参数设置
        m.put("createTime", pic.completeTime);//添加参数设置
        m.put("id", id);
        m.put("markid", "");
        m.put("interfaceMainType", interfaceMainType);
        m.put("usercode", prefs.getString(CommonUtils.phoneNumberKey));
        m.put("uploadFileName", file.getName());
        // Sent as a multipart upload to CommonUtils.fileUploadUrl2, with the file under the field
        // name "file".
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, m, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    String code = json.optString("code");
                    // A code of "0" means success, and the server's id for the file is read from
                    // "fileId".
                    if ("0".equals(code)) {
                        String fileId = json.optString("fileId");
                        // Only successes are counted, so a failed upload keeps the batch from
                        // reaching uploadTotal and the finishing step never runs.
                        uploadedCount++;
                        // The last success closes the loading dialog, marks the grid as uploaded
                        // and hides its upload button.
                        if (uploadedCount == uploadTotal) {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(activity, "图片上传成功");
                            if (isBeforePhoto) {

                                beforeUploaded=true;
                                // The last id is appended with no trailing comma, because every
                                // earlier success already added one.
                                beforePhotoIds.append(fileId);
                                beforePhotoAddText.setVisibility(View.GONE);
                                // Restored server photos are appended after the new ids; for
                                // example, new uploads A and B plus restored X give "A,B,X".
                                for (int i = 0; i < beforePhotos.size(); i++) {
                                    if(beforePhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)){
                                        String imagePath=beforePhotos.get(i).imagePath;
                                        String photoId=imagePath.substring(imagePath.indexOf("=") + 1, imagePath.length());
                                        beforePhotoIds.append(","+photoId);

                                    }
                                }


                            } else {

                                afterUploaded=true;
                                afterPhotoIds.append(fileId);
                                afterPhotoAddText.setVisibility(View.GONE);
                                for (int i = 0; i < afterPhotos.size(); i++) {
                                    if(afterPhotos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                                        String imagePath=afterPhotos.get(i).imagePath;
                                        String photoId=imagePath.substring(imagePath.indexOf("=") + 1, imagePath.length());
                                        afterPhotoIds.append("," + photoId);
                                    }
                                }

                            }

                        } else {
                            // Non-final successes append their id followed by a comma, so ids come
                            // in the order the replies arrive.
                            if(isBeforePhoto){
                                beforePhotoIds.append(fileId).append(",");
                            }else {
                                afterPhotoIds.append(fileId).append(",");
                            }

                        }


                    } else {
                        // A server error code ends the wait here; the toast appears only when
                        // redirectOnAuthError returns true.
                        LoadingDialog.dismissLoading();
                        if(CommonUtils.redirectOnAuthError(context,json.optString("code"))) {
                            String errorCode = json.optString("code");
                            String msg = CommonUtils.getErrorMessage(errorCode);
                            ToastUtils.showToast(context, msg);
                        }
                    }
                } catch (Exception e) {

                    // A malformed reply or other exception closes the dialog and shows a network
                    // error message.
                    LoadingDialog.dismissLoading();// 隐藏对话框
                    ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure closes the loading dialog; the success count is not changed.
                ToastUtils.showToast(activity, "服务器异常，上传失败！");
                LoadingDialog.dismissLoading();// 隐藏对话框
            }

        });
    }



}
