/*
 * Builds and runs the hazard-entry form. createView inflates and wires the layout, the contract's
 * show* methods receive the lists the presenter loads, and child screens report back through
 * handleActivityResult. Picks cascade: any business pick clears the site, a different business
 * also clears level and description, and a new level clears description. Submitting validates the
 * form, uploads the photos for recognition, folds the returned rule text in, takes a fresh
 * location, asks for confirmation and passes a LocalDanger.Value to the presenter; uploadReport
 * then sends the files under the new report id. Location results arrive through
 * LocationPermissionHandler and LocationReceiver, which write into this view's package-visible
 * fields.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.belnolio.R;
import com.belnolio.activity.AddDangerActivity;
import com.belnolio.activity.DangerDescriptionActivity;
import com.belnolio.activity.FindDangerSiteActivity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.adapter.DialogItemAdapter;
import com.belnolio.adapter.PicListAdapter;
import com.belnolio.adapter.PictureAdapter;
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
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerBusiness;
import com.belnolio.obj.DangerC30Type;
import com.belnolio.obj.DangerDescription;
import com.belnolio.obj.DangerLevel;
import com.belnolio.obj.DangerSite;
import com.belnolio.obj.DialogItem;
import com.belnolio.obj.LocalDanger;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.obj.pic.TransmissionImage;
import com.belnolio.widget.InScrollGridView;
import com.belnolio.widget.wheel.WheelAdapter;
import com.belnolio.widget.wheel.WheelView;
import app.callback.DangerEditContractView;
import app.callback.DangerReportPresenter;
import app.presenter.DangerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐患录入view
 */

public class AddDangerView extends BaseMessageView implements DangerEditContractView {

    /**
     * Set through setPresenter. Every list load (business, level, description, line type) and the
     * final submit go through it, so it must be set before the user taps any picker or the submit
     * button.
     */
    private DangerReportPresenter presenter;

    /**
     * Inflated in createView. initViews, setReportType and the later setters look up or use
     * widgets found under it, so createView has to run before any of them.
     */
    private View rootView;

    private EditText dangerNameEdit;
    private RelativeLayout businessLayout;
    private TextView businessText;
    private RelativeLayout c30TypeLayout;
    private TextView c30TypeText;
    private RelativeLayout levelLayout;
    private TextView levelText;
    private RelativeLayout descriptionLayout;
    private TextView descriptionText;
    private RelativeLayout stationLayout;
    private TextView stationText;
    /**
     * Package-visible because LocationReceiver writes the resolved address into it on each
     * successful location result, replacing whatever the user typed there.
     */
    EditText positionEdit;
    private EditText contentEdit;
    private EditText measureEdit;
    private InScrollGridView photoGrid;
    private TextView submitText;
    private View c30Layout;

    /**
     * Controls of the handling section. The checkbox shows or hides the others, and
     * validateAndSubmit checks their values only while it is checked.
     */
    private CheckBox handleCheckBox;
    private TextView handleResultTitle;
    private RadioGroup handleResultGroup;
    private TextView handleTimeTitle;
    private TextView remarkTitle;
    private TextView measureTitle;
    private TextView closeView;
    private TextView actionTitle;
    private RelativeLayout handleResultLayout;

    private PictureAdapter photoAdapter;
    /**
     * Shared file path. openCamera names the capture file here, processPhoto decodes from and
     * writes the scaled PNG to whatever it holds, and the gallery and photo-picker branches assign
     * a new timestamped name before writing. It must therefore hold the intended target before
     * processPhoto runs.
     */
    private String photoPath;

    /**
     * Set by setDangerInfo. Only the value 101 matters: closeAndReturn then returns isUp 0 and the
     * completion dialog in uploadReport returns isUp 1 to the caller.
     */
    private String sourceType;

    /**
     * Lets spinnerListener skip its first callback, so the first region name preset in the fetch
     * callback stays in selectedItem.
     */
    private boolean firstSelection = true;

    /**
     * Region name sent with every submit. It is only required to be non-empty in 随手拍 mode when the
     * stored region id is 340000; elsewhere it goes out as the empty string.
     */
    private String selectedItem = "";

    /**
     * Default report mode. Only the value 随手拍 changes anything: setReportType rearranges the
     * layout, and validateAndSubmit skips the business, line type, level, description, site and
     * handling checks.
     */
    private String reportType = "专业上报";

    /**
     * These picks start as entries built from empty strings rather than null, so validateAndSubmit
     * reports them as not chosen through its isEmpty checks, and confirmSubmit can read their
     * fields even in 随手拍 mode where they are never picked.
     */
    private DangerBusiness.Value business = new DangerBusiness().createValue("", "");
    private DangerC30Type.Value c30Type = new DangerC30Type().createValue("", "");
    private DangerLevel.Value level = new DangerLevel().createValue("", "");
    private DangerSite.Value station = new DangerSite().createValue("", "", "", "", "", "", "");
    private DangerDescription.Value description = new DangerDescription().createValue("", "");

    /**
     * The recognition-accuracy answer. One of the pair must be checked to submit; confirmSubmit
     * sends 1 when yes is checked and 2 otherwise.
     */
    private RadioButton accurateYesRadio;
    private RadioButton accurateNoRadio;

    /**
     * The rule section, hidden by setReportType in 随手拍 mode.
     */
    private RelativeLayout ruleLayout;
    private RadioButton handleYesRadio;
    private RadioButton handleNoRadio;
    private TextView userNameText;
    private TextView handleTimeText;
    private EditText remarkEdit;
    private EditText measuresEdit;

    /**
     * Submit bar; setReportType gives it a 100 dp bottom margin in 随手拍 mode.
     */
    private RelativeLayout bottomLayout;

    /**
     * Rule text joined from the latest successful image-upload response. fillRemark copies it into
     * the form, and confirmSubmit sends it, or an empty string when it is still unset.
     */
    private String ruleDescription;
    /**
     * Order id from the latest successful image upload. It is sent with the submit and keeps its
     * previous value when an upload fails or returns a non-success code.
     */
    private String imageOrderId;

    /**
     * Created anew by each showTimePicker call and kept as fields so the OK handler can read the
     * labels currently shown.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;

    private GridView localPhotoGrid;
    /**
     * Photos of the handling result, kept apart from photoAdapter's hazard photos. At least one is
     * required while the handling box is checked, and uploadReport sends each with
     * interfaceMainType 8.
     */
    private List<PicInfo> localPhotos = new ArrayList<>();
    private PicListAdapter localPhotoAdapter;

    /**
     * The one open list dialog. showListDialog replaces it, and each pick handler dismisses it
     * through this field before acting on the choice.
     */
    private Dialog dialog;

    /**
     * Field initializers run after the superclass constructor, so this reads the stored
     * phone-number key once, when the view is built. It is sent as the user code on every list
     * load, upload and submit.
     */
    private String userCode = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);

    /**
     * Level code passed to the description query and the submit. Opening the description picker
     * maps the level name to 0, 1 or 2; a restored local entry supplies it directly. A name
     * outside the three known ones is passed on unchanged.
     */
    private String levelCode;
    /**
     * Package-visible so LocationReceiver can store each result. requestLocation resets the
     * address and coordinates to empty and zero before every request, and a failed result sets
     * them back to those values.
     */
    String locationAddress = "";
    double longitude;
    double latitude;

    /**
     * Created by LocationPermissionHandler on the first granted request and reused afterwards;
     * each request registers a new LocationReceiver on it.
     */
    LocationClient locationClient;


    // 本地保存的隐患，不为null表示来源于此
    private LocalDanger.Value localDanger;


    /**
     * 删除本地隐患数据中与当前上报隐患一致的记录
     *
     * @param localDangerId 本地隐患id
     */
    private void removeLocalDanger(String localDangerId) {
        // Loads the whole saved list from the encrypted store, removes the entry with this id and
        // writes the list back. An empty store yields a new empty list, so the write still
        // happens.
        LocalDanger localDangers;
        String valueJson = EncryptedPreferences.getInstance(context).getString("local_danger_data");
        if (TextUtils.isEmpty(valueJson)) {
            localDangers = new LocalDanger();
        } else {
            localDangers = InstanceHolder.getInstance().fromJson(valueJson, LocalDanger.class);
        }
        localDangers.removeValueById(localDangerId);
        EncryptedPreferences.getInstance(context).putString("local_danger_data", InstanceHolder.getInstance().toJson(localDangers));
    }

    public AddDangerView(Context context) {
        super(context);
    }

    public void setPresenter(DangerPresenter abstractPresenter) {
        this.presenter = abstractPresenter;
    }


    /**
     * Needs createView to have run, since every line below touches views found there. Only 随手拍
     * changes anything: it hides the rule, level, description and site rows, shows a back arrow
     * that finishes the activity, tightens margins and padding, and for stored region id 340000
     * also shows the region spinner and loads its names.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
        if ("随手拍".equals(reportType)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(context, 100));
            bottomLayout.setLayoutParams(layoutParams);

            ruleLayout.setVisibility(View.GONE);

            // The region spinner and its title only appear for this stored region id; other
            // regions submit with selectedItem left as the empty string.
            if ("340000".equals(EncryptedPreferences.getInstance(context).getString(CommonUtils.regionIdKey))) {
                LinearLayout addDangerRegion = (LinearLayout) ViewFinder.findView(rootView, R.id.add_danger_region);
                addDangerRegion.setVisibility(View.VISIBLE);

                ViewFinder.findView(rootView, R.id.add_danger_region_title).setVisibility(View.VISIBLE);

                CommonUtils2.fetchRegionNames(userCode, new CommonUtils2.OnDoneListener() {
                    @Override
                    public void onDone() {
                        // Runs when the region names have loaded; it presets the first name so a report
                        // can go out without touching the spinner.
                        dangerTypeItems = CommonUtils2.getRegionNames();
                        if (dangerTypeItems != null && dangerTypeItems.length != 0) {
                            selectedItem = dangerTypeItems[0];
                            bindSpinner(spinner, dangerTypeItems);
                        }
                    }
                });

                spinner = (Spinner) ViewFinder.findView(rootView, R.id.danger_region_spinner);

            }

            // Retitles the screen and swaps the close button for the back arrow set up below.
            TextView title = (TextView) ViewFinder.findView(rootView, R.id.add_danger_title);
            title.setText("随手拍");
            ViewFinder.findView(rootView, R.id.iv_add_danger_close).setVisibility(View.GONE);

            // 不可选择隐患等级
            ViewFinder.findView(rootView, R.id.add_danger_level_layout).setVisibility(View.GONE);
            ViewFinder.findView(rootView, R.id.danger_level_title).setVisibility(View.GONE);

            // 不可选择隐患描述
            ViewFinder.findView(rootView, R.id.add_danger_describe_layout).setVisibility(View.GONE);
            ViewFinder.findView(rootView, R.id.danger_describe_title).setVisibility(View.GONE);

            // 不可选择所属站点
            ViewFinder.findView(rootView, R.id.add_dangersite_layout).setVisibility(View.GONE);
            ViewFinder.findView(rootView, R.id.danger_site_title).setVisibility(View.GONE);

            ImageView add_return_img = (ImageView) ViewFinder.findView(rootView, R.id.add_return_img);
            add_return_img.setVisibility(View.VISIBLE);
            add_return_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) context).finish();
                }
            });

            // Each cast below must match the type of the view's parent in the layout (LinearLayout
            // here, RelativeLayout further on); moving one of these views under a different parent
            // type makes the cast throw ClassCastException.
            RelativeLayout add_danger_info_layout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_danger_info_layout);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) add_danger_info_layout.getLayoutParams();
            linearParams.setMargins(CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 20));
            add_danger_info_layout.setLayoutParams(linearParams);

            // 所属专业区域
            LinearLayout addDangerRegion = (LinearLayout) ViewFinder.findView(rootView, R.id.add_danger_region);
            RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) addDangerRegion.getLayoutParams();
            linearParams2.setMargins(CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));
            addDangerRegion.setLayoutParams(linearParams2);

            // 位置说明
            positionEdit.setPadding(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));

            // 隐患名称
            dangerNameEdit.setPadding(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));

            // 隐患详情
            contentEdit.setPadding(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));
            // Details and measures get a fixed 60 dp height in this mode; initViews gave both a
            // scrolling movement method, so longer text scrolls inside the box.
            linearParams2 = (RelativeLayout.LayoutParams) contentEdit.getLayoutParams();
            linearParams2.height = CommonUtils.dpToPx(context, 60);
            contentEdit.setLayoutParams(linearParams2);

            // 整改措施
            measureEdit.setPadding(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));
            linearParams2 = (RelativeLayout.LayoutParams) measureEdit.getLayoutParams();
            linearParams2.height = CommonUtils.dpToPx(context, 60);
            measureEdit.setLayoutParams(linearParams2);

            RelativeLayout add_dangerrelation_layout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_dangerrelation_layout);
            linearParams2 = (RelativeLayout.LayoutParams) add_dangerrelation_layout.getLayoutParams();
            linearParams2.height = CommonUtils.dpToPx(context, 35);
            add_dangerrelation_layout.setLayoutParams(linearParams2);

            TextView danger_site_tips = (TextView) ViewFinder.findView(rootView, R.id.danger_site_tips);
            linearParams2 = (RelativeLayout.LayoutParams) danger_site_tips.getLayoutParams();
            linearParams2.setMargins(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));
            danger_site_tips.setLayoutParams(linearParams2);

            danger_site_tips = (TextView) ViewFinder.findView(rootView, R.id.danger_levels_tips_);
            linearParams2 = (RelativeLayout.LayoutParams) danger_site_tips.getLayoutParams();
            linearParams2.setMargins(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));
            danger_site_tips.setLayoutParams(linearParams2);

            danger_site_tips = (TextView) ViewFinder.findView(rootView, R.id.photo_title);
            linearParams2 = (RelativeLayout.LayoutParams) danger_site_tips.getLayoutParams();
            linearParams2.setMargins(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 8));
            danger_site_tips.setLayoutParams(linearParams2);

            // 专业选择区域
            businessLayout.setPadding(CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 10));

            // 传输线路隐患类型区域
            c30TypeLayout.setPadding(CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 10));
        }
    }

    /**
     * Called once from createView. It looks up the widgets, routes taps through clickListener,
     * seeds photoAdapter with the trailing non-photo entry, sets up the handling-photo grid,
     * starts a location request and builds the time-picker labels.
     */
    private void initViews() {
        dangerNameEdit = (EditText) ViewFinder.findView(rootView, R.id.add_danger_name);

        businessLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_danger_business_layout);
        businessText = (TextView) ViewFinder.findView(rootView, R.id.add_danger_business_text);

        c30TypeLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_danger_c30_type_layout);
        c30TypeText = (TextView) ViewFinder.findView(rootView, R.id.add_danger_c30_type_text);

        levelLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_danger_level_layout);
        levelText = (TextView) ViewFinder.findView(rootView, R.id.add_danger_level_text);

        descriptionLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_danger_describe_layout);
        descriptionText = (TextView) ViewFinder.findView(rootView, R.id.add_danger_describe_text);

        stationLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_dangersite_layout);
        stationText = (TextView) ViewFinder.findView(rootView, R.id.add_dangersite_text);

        positionEdit = (EditText) ViewFinder.findView(rootView, R.id.add_danger_position);
        // The relocate button starts a new location request with no callback; a successful result
        // rewrites positionEdit with the resolved address.
        ViewFinder.findView(rootView, R.id.add_danger_relocate).setOnClickListener(clickListener);

        contentEdit = (EditText) ViewFinder.findView(rootView, R.id.add_danger_content);
        measureEdit = (EditText) ViewFinder.findView(rootView, R.id.add_danger_measure);
        photoGrid = (InScrollGridView) ViewFinder.findView(rootView, R.id.danger_picture_grid);
        submitText = (TextView) ViewFinder.findView(rootView, R.id.btn_add_danger_submit);

        c30Layout = ViewFinder.findView(rootView, R.id.add_danger_c30_layout);
        // handle
        handleCheckBox = (CheckBox) ViewFinder.findView(rootView, R.id.checkbox_handle);
        handleResultTitle = (TextView) ViewFinder.findView(rootView, R.id.iv_handle_result_title);
        handleResultGroup = (RadioGroup) ViewFinder.findView(rootView, R.id.handle_result_group);
        handleTimeTitle = (TextView) ViewFinder.findView(rootView, R.id.iv_handle_time_title);
        remarkTitle = (TextView) ViewFinder.findView(rootView, R.id.iv_remark_title);
        measureTitle = (TextView) ViewFinder.findView(rootView, R.id.handle_time_button);
        closeView = (TextView) ViewFinder.findView(rootView, R.id.iv_close);
        actionTitle = (TextView) ViewFinder.findView(rootView, R.id.iv_action_title);
        handleResultLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_handle_result_layout);
        // Shows or hides the twelve handling views together. The listener reads fields assigned
        // further down this method, which works because it only runs on a later check change,
        // after initViews has finished.
        handleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    handleResultTitle.setVisibility(View.VISIBLE);
                    handleResultGroup.setVisibility(View.VISIBLE);
                    handleTimeTitle.setVisibility(View.VISIBLE);
                    userNameText.setVisibility(View.VISIBLE);
                    remarkTitle.setVisibility(View.VISIBLE);
                    handleTimeText.setVisibility(View.VISIBLE);
                    measureTitle.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.VISIBLE);
                    remarkEdit.setVisibility(View.VISIBLE);
                    actionTitle.setVisibility(View.VISIBLE);
                    measuresEdit.setVisibility(View.VISIBLE);
                    handleResultLayout.setVisibility(View.VISIBLE);
                } else {
                    handleResultTitle.setVisibility(View.GONE);
                    handleResultGroup.setVisibility(View.GONE);
                    handleTimeTitle.setVisibility(View.GONE);
                    userNameText.setVisibility(View.GONE);
                    remarkTitle.setVisibility(View.GONE);
                    handleTimeText.setVisibility(View.GONE);
                    measureTitle.setVisibility(View.GONE);
                    closeView.setVisibility(View.GONE);
                    remarkEdit.setVisibility(View.GONE);
                    actionTitle.setVisibility(View.GONE);
                    measuresEdit.setVisibility(View.GONE);
                    handleResultLayout.setVisibility(View.GONE);
                }
            }
        });


        // Lets the multi-line details and measures fields scroll their own text.
        contentEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        measureEdit.setMovementMethod(ScrollingMovementMethod.getInstance());

        businessLayout.setOnClickListener(clickListener);
        c30TypeLayout.setOnClickListener(clickListener);
        levelLayout.setOnClickListener(clickListener);
        descriptionLayout.setOnClickListener(clickListener);
        stationLayout.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);
        ViewFinder.findView(rootView, R.id.iv_add_danger_close).setOnClickListener(clickListener);
        ViewFinder.findView(rootView, R.id.add_radio_result).setVisibility(View.GONE);
        accurateYesRadio = (RadioButton) ViewFinder.findView(rootView, R.id.add_danger_recognition_result_yes);
        accurateNoRadio = (RadioButton) ViewFinder.findView(rootView, R.id.add_danger_recognition_result_no);

        ruleLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_danger_rule_layout);
        handleYesRadio = (RadioButton) ViewFinder.findView(rootView, R.id.handle_yes_radio);
        handleNoRadio = (RadioButton) ViewFinder.findView(rootView, R.id.handle_no_radio);
        userNameText = (TextView) ViewFinder.findView(rootView, R.id.user_name_text);
        // Shows the stored user name; confirmSubmit sends this text as the handler name.
        userNameText.setText(EncryptedPreferences.getInstance(context).getString(CommonUtils.userNameKey));
        handleTimeText = (TextView) ViewFinder.findView(rootView, R.id.handle_time_text);
        ViewFinder.findView(rootView, R.id.handle_time_button).setOnClickListener(clickListener);
        remarkEdit = (EditText) ViewFinder.findView(rootView, R.id.remark_edit);
        measuresEdit = (EditText) ViewFinder.findView(rootView, R.id.measures_edit);

        bottomLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.add_danger_submit_layout);

        // The adapter receives clickListener, whose add_item_imageView branch opens the camera.
        photoAdapter = new PictureAdapter(context, clickListener);

        // Real photos get type 0 in processPhoto. The photo loops stop at getCount() - 1 and the
        // count < 2 checks mean no photo yet, both relying on this type-1 entry staying last in
        // the adapter.
        PicInfo picInfo = new PicInfo();
        picInfo.type = 1;

        photoAdapter.addPicture(picInfo);
        photoGrid.setAdapter(photoAdapter);


        localPhotoGrid = (GridView) ViewFinder.findView(rootView, R.id.local_photo_list);
        localPhotoAdapter = new PicListAdapter(context, localPhotos);
        localPhotoGrid.setAdapter(localPhotoAdapter);

        localPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The last grid position is treated as the add entry: it asks for camera and then
                // storage permission and opens the photo picker as request 1. Any other position
                // opens the full-screen viewer for that handling photo. A denied permission does
                // nothing.
                if (i == adapterView.getCount() - 1) {
                    ((com.belnolio.activity.BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                        @Override
                        public void onGranted() {
                            ((com.belnolio.activity.BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(context, SelectPhotoWindow.class);
                                    ((AddDangerActivity) context).startActivityForResult(intent, 1);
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
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    // The viewer receives the stored file path under the key pictureUri.
                    intent.putExtra("pictureUri", localPhotos.get(i).imagePath);
                    context.startActivity(intent);
                }
            }
        });

        // A request without a callback, so the result only fills the position field and the stored
        // coordinates.
        requestLocation(null);


        TextView titleText = (TextView) ViewFinder.findView(rootView, R.id.add_danger_title);
        titleText.setText("隐患上报");

        // Fills the static label arrays that showTimePicker reads, which is why the picker needs
        // this view to have been created.
        initTimeOptions();
    }

    /**
     * Shows the seven fields of the chosen site in a cancelable dialog; the site text only routes
     * taps here after setStation made it clickable. show() comes before window.setContentView so
     * that the dialog's own content, installed when it is first shown, does not replace the custom
     * layout.
     */
    private void showStationInfo() {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        alertDialog.setCancelable(true);
        window.setContentView(R.layout.station_info_layout);

        TextView stationId = (TextView) window.findViewById(R.id.station_id);
        TextView stationName = (TextView) window.findViewById(R.id.station_name);
        TextView stationAddr = (TextView) window.findViewById(R.id.station_addr);
        TextView stationLon = (TextView) window.findViewById(R.id.station_longitude);
        TextView stationLat = (TextView) window.findViewById(R.id.station_latitude);
        TextView stationOrgId = (TextView) window.findViewById(R.id.org_id);
        TextView stationRegionId = (TextView) window.findViewById(R.id.region_id);
        TextView close = (TextView) window.findViewById(R.id.close_window_text);

        stationId.setText(station.stationid);
        stationName.setText(station.stationname);
        stationAddr.setText(station.stationaddr);
        stationLon.setText(station.stationlon);
        stationLat.setText(station.stationlat);
        stationOrgId.setText(station.stationorgid);
        stationRegionId.setText(station.stationregionid);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Region spinner, looked up only in 随手拍 mode for region id 340000. dangerTypeItems holds the
     * names bound to it, and spinnerListener indexes into that array.
     */
    private Spinner spinner;
    private String[] dangerTypeItems;

    /**
     * Binds the names with the item and drop-down layouts and attaches spinnerListener. The
     * spinner reports an initial selection once an adapter is set, which is the callback
     * firstSelection swallows.
     */
    private void bindSpinner(Spinner spinner, String[] items) {
        //填充数据源
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, items);
        //样式布局赋予适配器
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        //给下拉框指定数据源
        spinner.setAdapter(adapter);
        //使用对象下拉选择事件
        spinner.setOnItemSelectedListener(spinnerListener);
    }


    /**
     * Skips the first callback, then copies the picked name into selectedItem. The position maps
     * straight into dangerTypeItems because bindSpinner built the adapter from that array.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (firstSelection) {
                firstSelection = false;
            } else {
                selectedItem = dangerTypeItems[i];
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * One listener for every tappable view, dispatched by view id. Pickers check their
     * prerequisite first: level and site need a business, description needs a level. A missing
     * prerequisite shows a message instead of starting a load.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.add_danger_business_layout == id) {
                // 点击所属专业
                presenter.loadBusinessList("wlbzytypelist", userCode, reportType);
            } else if (R.id.add_danger_level_layout == id) {
                // 点击隐患等级
                if (business == null || TextUtils.isEmpty(business.codevalue)) {
                    showMessage("对不起，请选择所属专业！");
                } else {
                    presenter.loadLevelList("wlbyhlevellist", userCode, business.codevalue);
                }
            } else if (R.id.add_danger_describe_layout == id) {
                // 点击隐患描述
                if (level == null || TextUtils.isEmpty(level.id)) {
                    showMessage("对不起，请选择隐患级别！");
                } else {
                    // Example: a level named 严重隐患 gives code 1, which is sent as the level
                    // argument of the description query.
                    levelCode = level.levelName;
                    if ("一般隐患".equals(levelCode)) {
                        levelCode = "0";
                    } else if ("严重隐患".equals(levelCode)) {
                        levelCode = "1";
                    } else if ("重大隐患".equals(levelCode)) {
                        levelCode = "2";
                    }

                    presenter.loadDangerDescriptions("wlbdangerdescription", userCode, business.codevalue, levelCode);
                }
            } else if (R.id.add_dangersite_layout == id) {
                // 点击隐患所在地
                if (business == null || TextUtils.isEmpty(business.codevalue)) {
                    showMessage("对不起，请选择所属专业！");
                } else {
                    // Gets a fresh location before opening the site finder so it receives current
                    // coordinates. The finder answers as request 100, which handleActivityResult
                    // passes to setStation.
                    requestLocation(new PicInfoCallBack() {
                        @Override
                        public void locationComplete(String lon, String lat, String address) {
                            Intent intent = new Intent();
                            intent.setClass(context, FindDangerSiteActivity.class);
                            intent.putExtra("businessType", business.codevalue);
                            intent.putExtra("lon", lon);
                            intent.putExtra("lat", lat);
                            ((BaseActivity) context).startActivityForResult(intent, 100);
                        }
                    });

                }
            } else if (R.id.add_item_imageView == id) { // 添加图片
                openCamera();
            } else if (id == R.id.btn_add_danger_submit) { // 提交按钮
                validateAndSubmit();
            } else if (R.id.iv_add_danger_close == id) {
                closeAndReturn();
            } else if (R.id.add_danger_relocate == id) {
                requestLocation(null);
            } else if (R.id.add_dangersite_text == id) {
                // Reachable only once setStation has made the site text clickable and given it
                // this listener.
                showStationInfo();

            } else if (R.id.add_danger_c30_type_layout == id) {
                // The line-type list needs no earlier pick; its row only becomes visible after a
                // C30 business is chosen or restored.
                presenter.loadC30Types("wlbzyc30type", userCode);
            } else if (R.id.handle_time_button == id) {
                showTimePicker();
            }
        }
    };

    /**
     * Stops at the first failed rule with a message: position, then name, then the mode checks,
     * then details, photos and the recognition answer. Only when all pass does it start the bulk
     * photo upload, which continues to confirmSubmit through fillRemark.
     */
    private void validateAndSubmit() {
        String name = dangerNameEdit.getText().toString();
        if (TextUtils.isEmpty(positionEdit.getText())) {
            showMessage("对不起，请填写隐患位置！");
            return;
        } else if (TextUtils.isEmpty(name)) {
            showMessage("对不起，请填写隐患名称！");
            return;

        }

        // In 随手拍 mode only the region name is checked, and only for stored region id 340000; an
        // empty name returns without a message.
        if ("随手拍".equals(reportType)) {
            if ("340000".equals(EncryptedPreferences.getInstance(context).getString(CommonUtils.regionIdKey))) {
                if (TextUtils.isEmpty(selectedItem)) {
                    return;
                }
            }
        } else {
            if (business == null || TextUtils.isEmpty(business.codevalue)) {
                showMessage("对不起，请选择所属专业！");
                return;
            }
            // The line type is required only for business code C30, the one that shows the
            // line-type row.
            if ("C30".equals(business.codevalue) && TextUtils.isEmpty(c30Type.zyc30typename)) {
                showMessage("对不起，请选择传输线路隐患类型！");
                return;
            }
            if (level == null || TextUtils.isEmpty(level.id)) {
                showMessage("对不起，请选择隐患级别！");
                return;
            }
            if (description == null || TextUtils.isEmpty(description.danger)) {
                showMessage("对不起，请选择隐患描述！");
                return;
            }
            // The site must carry an id, name, longitude, latitude, organization id and region id;
            // the address is not checked. The messages after the id ask the user to contact an
            // administrator, since those values come from the site record rather than a pick.
            if (TextUtils.isEmpty(station.stationid)) {
                showMessage("对不起，请选择所属站点！");
                return;
            }
            if (TextUtils.isEmpty(station.stationname)) {
                showMessage("对不起，站点资源名称为空，请联系代维管理员！");
                return;
            }
            if (TextUtils.isEmpty(station.stationlon)) {
                showMessage("对不起，站点资源经度为空，请联系代维管理员！");
                return;
            }
            if (TextUtils.isEmpty(station.stationlat)) {
                showMessage("对不起，站点资源纬度为空，请联系代维管理员！");
                return;
            }
            if (TextUtils.isEmpty(station.stationorgid)) {
                showMessage("对不起，站点资源组织ID为空，请联系代维管理员！");
                return;
            }
            if (TextUtils.isEmpty(station.stationregionid)) {
                showMessage("对不起，站点资源区域ID为空，请联系代维管理员！");
                return;
            }

            // Handling details are required only while the handling box is checked: a result
            // radio, a time, a remark, measures and at least one handling photo.
            if (handleCheckBox.isChecked()) {
                if (!handleYesRadio.isChecked() && !handleNoRadio.isChecked()) {
                    showMessage("对不起，请选择处理结果");
                    return;
                }

                if (CommonUtils2.isNullOrEmpty(handleTimeText.getText().toString())) {
                    showMessage("对不起，请选择处理时间");
                    return;
                }

                if (CommonUtils2.isNullOrEmpty(remarkEdit.getText().toString())) {
                    showMessage("对不起，请填写备注！");
                    return;
                }
                if (CommonUtils2.isNullOrEmpty(measuresEdit.getText().toString())) {
                    showMessage("对不起，请填写处理措施！");
                    return;
                }

                if (localPhotos.size() < 1) {
                    DialogUtils.showSingleButtonDialog(context, "请拍摄现场照片", 5, null, null);
                    return;
                }
            }

        }

        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            showMessage("对不起，请填写隐患详情！");
            return;
        }


        // A count below 2 means the adapter holds only the trailing add entry, so no hazard photo
        // has been taken yet.
        if (photoAdapter == null || photoAdapter.getCount() < 2) {
            showMessage("对不起，请先拍摄照片！");
            return;
        }

        if (!accurateYesRadio.isChecked() && !accurateNoRadio.isChecked()) {
            showMessage("对不起，请先选择识别结果是否准确！");
            return;
        }

        // Null means upload every hazard photo in one request; the response path then calls
        // fillRemark(true), which replaces the measures text and goes on to confirmSubmit.
        uploadImages(null);
    }

    /**
     * Asks for camera and then storage permission, then starts the capture app writing to a
     * timestamped file as request 200. Names have one-second resolution, so two captures in the
     * same second share a path. From API 24 a FileProvider content URI is passed, because file
     * URIs may not be exposed to other apps there.
     */
    private void openCamera() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {

                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 使用系统当前日期作为照片的名称
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            photoPath = CommonUtils.rootDir + "/Yddw" + dateFormat.format(new Date()) + ".png";
                            File out = new File(photoPath);
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.elmerex.ict4.fileprovider", out);
                            } else {
                                uri = Uri.fromFile(out);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            ((AddDangerActivity) context).startActivityForResult(intent, 200);
                        } catch (Exception e) {

                        }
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
    }

    // 关闭并返回
    public void closeAndReturn() {
        // For source type 101 it returns isUp 0 with the result code taken from
        // InspectSiteCheckActivity.pollDelaySecond; any other source just finishes the activity.
        if (!CommonUtils.isEmptyObject(sourceType)) {
            if ("101".equals(sourceType)) {
                Intent intent = new Intent();
                intent.putExtra("isUp", 0);
                ((AddDangerActivity) context).setResult(InspectSiteCheckActivity.pollDelaySecond, intent);
            }
        }
        ((AddDangerActivity) context).finish();
    }

    /**
     * Builds six cyclic wheels set to the current time and, on OK, writes the chosen time into
     * handleTimeText. It reads the static label arrays filled by initTimeOptions.
     */
    public void showTimePicker() {


        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflate.inflate(R.layout.timepicker, null);
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, and month - 1 below indexes the
        // label array that starts at 01.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        yearWheel = (WheelView) timepickerview.findViewById(R.id.year);
        monthWheel = (WheelView) timepickerview.findViewById(R.id.month);
        dayWheel = (WheelView) timepickerview.findViewById(R.id.day);
        hourWheel = (WheelView) timepickerview.findViewById(R.id.hour);
        minuteWheel = (WheelView) timepickerview.findViewById(R.id.minute);
        secondWheel = (WheelView) timepickerview.findViewById(R.id.second);

        // 弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(timepickerview);

        // 年
        yearWheel.setAdapter(new WheelAdapter(years));// 设置"年"的显示数据
        // Years start at 2013, so the index is year minus 2013. The list reaches at least the current year.
        yearWheel.setCurrentItem(year - 2013);// 初始化时显示的数据
        yearWheel.setCyclic(true);// 可循环滚动
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());// 滚动时的效果
        // 月
        monthWheel.setAdapter(new WheelAdapter(months));// 设置"月"的显示数据
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setCyclic(true);// 可循环滚动
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());// 滚动时的效果
        // 日
        dayWheel.setAdapter(new WheelAdapter(days));
        // Days index as day - 1 because their labels start at 01; hours, minutes and seconds start
        // at 00, so their values serve directly as indexes.
        dayWheel.setCurrentItem(day - 1);
        dayWheel.setCyclic(true);// 可循环滚动
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());// 滚动时的效果
        // 时
        hourWheel.setAdapter(new WheelAdapter(hours));
        hourWheel.setCurrentItem(hour);
        hourWheel.setCyclic(true);// 可循环滚动
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());// 滚动时的效果
        // 分
        minuteWheel.setAdapter(new WheelAdapter(minutes));
        minuteWheel.setCurrentItem(minute);
        minuteWheel.setCyclic(true);// 可循环滚动
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());// 滚动时的效果
        // 秒
        secondWheel.setAdapter(new WheelAdapter(seconds));
        secondWheel.setCurrentItem(second);
        secondWheel.setCyclic(true);// 可循环滚动
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());// 滚动时的效果

        builder.setTitle("选取时间");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins the shown labels in the form YYYY-MM-DD HH:MM:SS; the zero-padded labels
                // keep every part after the year two digits wide.
                StringBuffer sb = new StringBuffer();
                sb.append(yearWheel.getCurrentItemValue()).append("-").append(monthWheel.getCurrentItemValue()).append("-")
                        .append(dayWheel.getCurrentItemValue()).append(" ").append(hourWheel.getCurrentItemValue()).append(":")
                        .append(minuteWheel.getCurrentItemValue()).append(":").append(secondWheel.getCurrentItemValue());
                handleTimeText.setText(sb);
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Static, so every instance shares them; initTimeOptions overwrites them each time a view is
     * created.
     */
    public static String[] years;
    public static String[] months;
    public static String[] days;
    public static String[] hours;
    public static String[] minutes;
    public static String[] seconds;

    /**
     * Builds the wheel labels: years from 2013 (at least ten, through the current year), and two-digit months, days, hours, minutes and
     * seconds. Days always run 01–31 whatever the month.
     */
    public void initTimeOptions() {
        // 年
        int yearCount = Math.max(10, Calendar.getInstance().get(Calendar.YEAR) - 2013 + 1);
        years = new String[yearCount];
        for (int i = 0; i < yearCount; i++) {
            years[i] = String.valueOf(2013 + i);
        }
        // 月
        months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.valueOf(i + 1);
            // Pads single digits with a leading zero, so 1 becomes 01; the loops below pad days,
            // hours, minutes and seconds the same way.
            if (months[i].length() < 2) {
                months[i] = "0" + months[i];
            }
        }
        // 日
        days = new String[31];
        for (int i = 0; i < 31; i++) {
            days[i] = String.valueOf(i + 1);
            if (days[i].length() < 2) {
                days[i] = "0" + days[i];
            }
        }
        // 时
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = String.valueOf(i);
            if (hours[i].length() < 2) {
                hours[i] = "0" + hours[i];
            }
        }
        // 分
        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.valueOf(i);
            if (minutes[i].length() < 2) {
                minutes[i] = "0" + minutes[i];
            }
        }
        // 秒
        seconds = new String[60];
        for (int i = 0; i < 60; i++) {
            seconds[i] = String.valueOf(i);
            if (seconds[i].length() < 2) {
                seconds[i] = "0" + seconds[i];
            }
        }

    }


    /**
     * Must run before any other public method here, because initViews and every later step use the
     * widgets found under rootView.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.add_danger_layout, null);
        initViews();
        return rootView;
    }

    @Override
    public void showMessage(String message) {
        // Validation and load-failure messages in this class appear through this one-button
        // dialog.
        DialogUtils.showSingleButtonDialog(context, message, 5, null, null);
    }

    @Override
    public void showBusinessList(final List<DangerBusiness.Value> businesses) {
        if (businesses == null || businesses.size() == 0) {
            showMessage("获取专业信息失败！");
            return;
        }

        List<DialogItem> items = new ArrayList<>();
        for (DangerBusiness.Value business : businesses) {
            DialogItem item = new DialogItem();
            item.id = business.codevalue;
            item.text = business.lable;
            items.add(item);
        }

        showListDialog(items, new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();

                // C30 reveals the line-type row; any other business also resets an earlier line
                // type, so it cannot reach the submit.
                if ("C30".equals(businesses.get(i).codevalue)) {
                    c30TypeLayout.setVisibility(View.VISIBLE);
                    c30Layout.setVisibility(View.VISIBLE);
                } else {
                    c30Type = new DangerC30Type().createValue("", "");
                    c30TypeText.setText("请选择");
                    c30TypeLayout.setVisibility(View.GONE);
                    c30Layout.setVisibility(View.GONE);
                }

                // The site is cleared on every pick, even when the current business is tapped
                // again, so a site has to be chosen again afterward.
                station = new DangerSite().createValue("", "", "", "", "", "", "");
                stationText.setText("请选择");
                stationText.setTextColor(context.getResources().getColor(R.color.bt_background_color_dark));
                stationText.setClickable(false);

                // Re-picking the current business stops here and keeps level and description; a
                // different business clears both, since their lists are loaded per business.
                if (business != null && business.codevalue.equals(businesses.get(i).codevalue)) {
                    return;
                }

                business = businesses.get(i);
                businessText.setText(business.lable);

                level = new DangerLevel().createValue("", "");
                levelText.setText("请选择");

                description = new DangerDescription().createValue("", "");
                descriptionText.setText("请选择");
            }
        });
    }

    @Override
    public void showC30Types(final List<DangerC30Type.Value> c30Types) {
        if (c30Types == null || c30Types.size() == 0) {
            showMessage("获取传输线路隐患类型失败！");
            return;
        }

        List<DialogItem> items = new ArrayList<>();
        for (DangerC30Type.Value type : c30Types) {
            DialogItem item = new DialogItem();
            item.id = type.zytypecode;
            item.text = type.zyc30typename;
            items.add(item);
        }

        showListDialog(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();

                if (c30Type != null && c30Type.zytypecode.equals(c30Types.get(i).zytypecode)) {
                    return;
                }

                c30Type = c30Types.get(i);
                c30TypeText.setText(c30Type.zyc30typename);
            }
        });
    }

    /**
     * Prefills the name and records the source type that closeAndReturn and the completion dialog
     * check.
     */
    public void setDangerInfo(String name, String type) {
        sourceType = type;
        this.dangerNameEdit.setText(name);
    }

    /**
     * Takes a fresh location, snapshots the form into a LocalDanger.Value keyed by the current
     * time in milliseconds, and asks for confirmation before calling the presenter. The snapshot's
     * fields are fixed before the dialog appears, while the recognition, handling, remark and
     * measures values passed alongside are read at confirm time.
     */
    private void confirmSubmit(final String content, final String name, final String position) {
        requestLocation(new PicInfoCallBack() {
            @Override
            public void locationComplete(String completeLon, String completeLat, String completeAddress) {
                List<PicInfo> pics = new ArrayList<>();

                // Stops one short of the count to leave out the trailing add entry.
                for (int i = 0; i < photoAdapter.getCount() - 1; i++) {
                    pics.add(photoAdapter.getItem(i));
                }

                String localId = "" + System.currentTimeMillis();

                // The selection fields are read as they stand, so in 随手拍 mode the empty-string
                // entries set at construction go into the snapshot.
                final LocalDanger.Value localDangerValue = new LocalDanger().createValue(localId, business.codevalue, description.id, levelCode, completeLon,
                        completeLat, station.stationid, handleCheckBox.isChecked() ? "1" : "0", content, name, position,
                        business.lable, level.id, level.levelName, description.danger, station.stationname, station.stationaddr,
                        station.stationorgid, station.stationregionid, c30Type.zytypecode, c30Type.zyc30typename, pics,
                        localPhotos);
                DialogUtils.showDefaultCancelDialog(context, "是否确定提交此隐患？", 5, null, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // When CommonUtils.isWithinFiveSeconds() returns true the confirm does
                        // nothing: no loading dialog and no submit.
                        if (CommonUtils.isWithinFiveSeconds()) {
                            return;
                        }
                        LoadingDialog.showLoadingDialog(context, "提交中...");
                        // Recognition accuracy goes as 1 for yes and 2 otherwise, the handling
                        // result as 1 for yes and 0 otherwise, and ruleDescription as an empty
                        // string when unset.
                        presenter.submitDanger("wlbdangersign", userCode, localDangerValue, reportType, selectedItem, imageOrderId, CommonUtils2.isNullOrEmpty(ruleDescription) ? "" : ruleDescription, accurateYesRadio.isChecked() ? "1" : "2",
                                handleYesRadio.isChecked() ? "1" : "0", userNameText.getText().toString(), handleTimeText.getText().toString(), remarkEdit.getText().toString(), measuresEdit.getText().toString());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    public void showLevelList(final List<DangerLevel.Value> levels) {
        if (levels == null || levels.size() == 0) {
            showMessage("获取等级信息失败！");
            return;
        }

        List<DialogItem> items = new ArrayList<>();
        for (DangerLevel.Value level : levels) {
            DialogItem item = new DialogItem();
            item.text = level.levelName;

            if ("一般隐患".equals(item.text)) {
                item.id = "0";
            } else if ("严重隐患".equals(level.levelName)) {
                item.id = "1";
            } else if ("重大隐患".equals(level.levelName)) {
                item.id = "2";
            }
            items.add(item);
        }

        showListDialog(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();

                // Re-picking the current level keeps the description; a new level clears it, since
                // descriptions are loaded per level.
                if (level != null && level.id.equals(levels.get(i).id)) {
                    return;
                }

                level = levels.get(i);
                levelText.setText(level.levelName);

                description = new DangerDescription().createValue("", "");
                descriptionText.setText("请选择");
            }
        });

    }

    /**
     * Runs after every image upload attempt, success or failure. For the bulk upload (true) it
     * replaces the measures text with the rule text and goes on to confirmSubmit; for a single new
     * photo (false) it sets or appends the rule text in both details and measures. Example:
     * details abc and rule text R1;R2 give abc;R1;R2.
     */
    private void fillRemark(boolean isRemote) {
        if (isRemote) {
            measureEdit.setText(CommonUtils2.nullToEmpty(ruleDescription));
            confirmSubmit(contentEdit.getText().toString(), dangerNameEdit.getText().toString(), positionEdit.getText().toString());
        } else {
            if (CommonUtils2.isNullOrEmpty(contentEdit.getText().toString())) {
                contentEdit.setText(CommonUtils2.nullToEmpty(ruleDescription));
            } else {
                contentEdit.append(";" + CommonUtils2.nullToEmpty(ruleDescription));
            }
            if (CommonUtils2.isNullOrEmpty(measureEdit.getText().toString())) {
                measureEdit.setText(CommonUtils2.nullToEmpty(ruleDescription));
            } else {
                measureEdit.append(";" + CommonUtils2.nullToEmpty(ruleDescription));
            }
        }

    }

    /**
     * Sends either all hazard photos (file null) or one new photo to the recognition endpoint in
     * one request, listing their names in fileName. Example: photos a.png and b.png give
     * fileName=a.png;b.png. Files are keyed by name, so two photos with the same name send one
     * file while both names stay in the list.
     */
    private void uploadImages(File file) {
        final Map<String, File> fileMap = new LinkedHashMap<>();

        StringBuilder fileNames = new StringBuilder();
        String fieldName = "file";

        if (file == null) {
            // validateAndSubmit has already checked the same count, so this message appears only
            // if the adapter changed in between.
            if (photoAdapter == null || photoAdapter.getCount() < 2) {

                showMessage("请先上传照片");
                return;
            }

            for (int i = 0; i < photoAdapter.getCount() - 1; i++) {
                File photoFile = new File(photoAdapter.getItem(i).imagePath);
                fileNames.append(photoFile.getName());
                fileMap.put(photoFile.getName(), photoFile);
                // The separator is skipped after index getCount() - 2, the last real photo, so the
                // list has no trailing semicolon.
                if (i != photoAdapter.getCount() - 2) {
                    fileNames.append(";");
                }
            }
        } else {
            fileMap.put(file.getName(), file);
            fileNames.append(file.getName());
        }

        // The query string carries the user code and the joined names; the files themselves go as
        // parts under the field name file.
        String fileParam = "usercode=" + userCode + "&fileName=" + fileNames;
        String url = CommonUtils.transmissionImageUrl;
        showLoading("");

        ApiRequest.uploadFiles(url, fileParam, fieldName, fileMap, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                hideLoading();
                // A failed upload still moves on, so the bulk path reaches confirmSubmit with the
                // previous rule text and order id.
                fillRemark(file == null);
            }

            @Override
            public void onSuccess(String responseString) throws JSONException {
                hideLoading();

                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    // The answer is an encrypted string under param; it is decrypted with
                    // DesCipher and mapped to TransmissionImage.
                    String key = jsonObject.getString("param");

                    String paramString = DesCipher.getInstance().decrypt(key);

                    TransmissionImage transmissionImage = InstanceHolder.getInstance().fromJson(paramString, TransmissionImage.class);

                    // Only ret_code 00000 counts as success. Any other code is handed to the
                    // auth-error redirect check, and the rule text and order id keep their
                    // previous values.
                    if (transmissionImage != null && "00000".equals(transmissionImage.ret_code)) {

                        imageOrderId = transmissionImage.trsImageOrderId;

                        StringBuilder ruleDesc = new StringBuilder();
                        if (!CommonUtils2.isEmptyList(transmissionImage.result)) {
                            int count = transmissionImage.result.size();
                            for (int i = 0; i < count; i++) {
                                if (transmissionImage.result.get(i) == null) {
                                    continue;
                                }
                                // Rule texts are joined with semicolons in result order, so
                                // results R1 and R2 give R1;R2; an empty or null result list sets
                                // ruleDescription to the empty string.
                                ruleDesc.append(transmissionImage.result.get(i).rule_des);

                                if (i != (count - 1)) {
                                    ruleDesc.append(";");
                                }
                            }

                            ruleDescription = ruleDesc.toString();
                        } else {
                            ruleDescription = "";
                        }
                    } else {
                        if (transmissionImage != null) {
                            CommonUtils.redirectOnAuthError(context, transmissionImage.ret_code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so a malformed response still moves the flow on to fillRemark.
                    fillRemark(file == null);
                }
            }
        });
    }


    /**
     * 上传图片及定位信息
     */
    private void uploadImageWithLocation(PicInfo picInfo, String id, String userCode) {
        // Uploads one handling photo with its address, coordinates and capture time under
        // interfaceMainType 8, linked to the report id. A failure shows a toast; a non-zero code
        // goes to the auth-error check, which decides whether an error toast appears. Both
        // outcomes clear the loading dialog.
        showLoading("图片上传中...");
        File file = new File(picInfo.imagePath);
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");
        params.put("address", picInfo.completeAddress);
        params.put("lon", picInfo.completeLon);
        params.put("lat", picInfo.completeLat);
        params.put("createTime", picInfo.completeTime);
        params.put("interfaceMainType", "8");
        params.put("id", id);
        params.put("markid", "");
        params.put("usercode", userCode);
        params.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(context, "图片上传失败");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String responseString) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        jsonObject.getString("fileId");
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                            ToastUtils.showToast(context, "图片上传:" + CommonUtils.getErrorMessage(jsonObject.getString("code")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(PicInfo photoInfo, final String id) {
        // Uploads one hazard photo or voice file under interfaceMainType 2, linked to the report
        // id; either outcome only clears the loading dialog.
        File file = new File(photoInfo.imagePath);
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");
        params.put("address", photoInfo.completeAddress);
        params.put("lon", photoInfo.completeLon);
        params.put("lat", photoInfo.completeLat);
        params.put("createTime", photoInfo.completeTime);
        params.put("id", id);
        params.put("markid", "");
        params.put("interfaceMainType", "2");
        params.put("usercode", userCode);
        params.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String responseString) {
                LoadingDialog.dismissLoading();
            }
        });
    }


    public void requestLocation(PicInfoCallBack picInfoCallBack) {
        // Clears the stored result first, so a denied permission or failed request leaves zero
        // coordinates and an empty address. The permission handler starts the client with a
        // LocationReceiver that calls picInfoCallBack once with the result; a null callback only
        // updates the fields and the position text. If the permission is denied the callback never
        // runs.
        latitude = 0.0;
        longitude = 0.0;
        locationAddress = "";

        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new LocationPermissionHandler(this, picInfoCallBack));
    }

    @Override
    public void showDescriptionPage(DangerDescription description) {
        Intent intent = new Intent();
        intent.putExtra("danger_description", description);
        intent.setClass(context, DangerDescriptionActivity.class);
        ((AddDangerActivity) context).startActivityForResult(intent, 103);
    }

    @Override
    public void uploadReport(List<PicInfo> picInfos, List<PicInfo> localPicInfos, String id) {
        if (picInfos != null) {
            for (PicInfo picInfo : picInfos) {
                uploadImage(picInfo, id);

                for (String voicePath : picInfo.voice) {
                    PicInfo voiceInfo = new PicInfo();
                    voiceInfo.imagePath = voicePath;
                    // Voice files reuse the owning photo's address and coordinates; completeTime
                    // is not copied.
                    voiceInfo.completeAddress = picInfo.completeAddress;
                    voiceInfo.completeLat = picInfo.completeLat;
                    voiceInfo.completeLon = picInfo.completeLon;

                    uploadImage(voiceInfo, id);
                }
            }
        }

        if (localPicInfos != null) {
            for (PicInfo picInfo : localPicInfos) {
                uploadImageWithLocation(picInfo, id, userCode);
            }
        }

        // Confirming returns isUp 1 to a type-101 source, deletes the saved local entry when the
        // form was restored from one, and finishes the activity.
        DialogUtils.showSingleButtonDialog(context, "上报完成！", 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                if (!CommonUtils.isEmptyObject(sourceType)) {
                    if ("101".equals(sourceType)) {
                        Intent intent = new Intent();
                        intent.putExtra("isUp", 1);
                        ((AddDangerActivity) context).setResult(InspectSiteCheckActivity.pollDelaySecond, intent);
                    }
                }

                if (localDanger != null) {
                    // 如果来源于本地隐患，删除成功上报的数据
                    removeLocalDanger(localDanger.id);
                }
                ((AddDangerActivity) context).finish();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void showListDialog(List<DialogItem> items, AdapterView.OnItemClickListener onItemClickListener) {
        // Dismisses any earlier list dialog and keeps the new one in dialog, so each pick handler
        // closes the dialog that showed it.
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, null);

        ListView listView = (ListView) ViewFinder.findView(dialogView, R.id.list_view);

        DialogItemAdapter adapter = new DialogItemAdapter(context, items);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(onItemClickListener);

        dialog.setContentView(dialogView);
        dialog.show();
    }

    @SuppressLint("ResourceAsColor")
    public void setStation(DangerSite.Value station) {
        this.station = station;
        stationText.setText(station.stationname);
        stationText.setTextColor(context.getResources().getColor(R.color.bt_text_color_dark));
        stationText.setClickable(true);
        stationText.setOnClickListener(clickListener);
    }

    public void setDescription(DangerDescription.Value description) {
        // Stores the pick; validateAndSubmit needs its danger text to be non-empty.
        this.description = description;
        descriptionText.setText(description.danger);
    }

    /**
     * Request codes: 100 is the site finder (result 101), 103 the description list (result 110), 1
     * the handling-photo picker, 200 the camera capture and 2018 a gallery pick. Any other code,
     * or a result other than the expected one, is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == 101) {
                    DangerSite.Value station = (DangerSite.Value) data.getSerializableExtra("dangersite");
                    setStation(station);
                }
                break;
            case 103:
                if (resultCode == 110) {
                    DangerDescription.Value description = (DangerDescription.Value) data.getSerializableExtra("danger");
                    setDescription(description);
                }

                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // For a handling photo the picked file is scaled, saved under a new
                    // timestamped name, added to the gallery and appended to localPhotos together
                    // with the location taken here; a write failure drops the photo.
                    requestLocation(new PicInfoCallBack() {
                        @Override
                        public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                            String imagePath = null;

                            try {
                                imagePath = data.getStringExtra("photo_path");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Bitmap bitmap = BitmapUtil.decodeFile(imagePath);
                            bitmap = BitmapUtil.scaleBitmap(bitmap, 160.0);

                            FileOutputStream out = null;
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

                                // Writes under the external storage root, unlike the camera and
                                // gallery branches, which use CommonUtils.rootDir.
                                photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + dateFormat.format(new Date()) + ".png";

                                File file = new File(photoPath);
                                out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);


                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            } finally {
                                IoUtils.closeQuietly(out);
                            }

                            DeviceUtils.saveImageToGallery(context, photoPath);

                            PicInfo picInfo = new PicInfo();
                            picInfo.imagePath = photoPath;
                            picInfo.completeLon = completeLon;
                            picInfo.completeLat = completeLat;
                            picInfo.completeAddress = completeAddress;
                            picInfo.completeTime = completeTime;

                            localPhotos.add(picInfo);

                            localPhotoAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to photoPath, so processPhoto decodes that file and
                    // overwrites it with the scaled image.
                    processPhoto(photoPath, true);
                }
                break;
            case 2018:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri selectImage = data.getData();
                        // Resolves the picked URI to a file path through the MediaStore DATA
                        // column, then assigns a fresh photoPath so the scaled copy does not
                        // overwrite the original.
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor cursor = context.getContentResolver().query(selectImage, filePathColumns, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                        String imagePath = cursor.getString(columnIndex);

                        cursor.close();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        photoPath = CommonUtils.rootDir + "/Yddw" + dateFormat.format(new Date()) + ".png";
                        processPhoto(imagePath, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    private void processPhoto(String imagePath, final boolean isCamera) {
        // Decodes and scales the image, writes it as PNG to photoPath and asks the media scanner
        // to index that file. A decode or scale failure returns with nothing added.
        final Bitmap bitmap = BitmapUtil.decodeFile(imagePath);
        if (bitmap == null) {
            return;
        }

        final Bitmap scaledBitmap = BitmapUtil.scaleBitmap(bitmap, 160.0);

        if (scaledBitmap == null) {
            return;
        }

        FileOutputStream out = null;
        try {
            File relPhotoFile = new File(photoPath);
            out = new FileOutputStream(relPhotoFile);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(relPhotoFile)));
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                    String filePath = null;
                    ArrayList<String> voice = null;
                    try {
                        filePath = photoPath;
                        voice = new ArrayList<>();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PicInfo info = new PicInfo();
                    info.imagePath = filePath;
                    info.completeLon = completeLon;
                    info.completeLat = completeLat;
                    info.completeAddress = completeAddress;
                    info.completeTime = completeTime;

                    info.voice = voice;
                    info.type = 0;

                    // Insertion and the single-photo upload happen only once the location result
                    // arrives, so the photo carries the coordinates taken then and its rule text
                    // is appended to the form through fillRemark(false).
                    photoAdapter.insertPicture(info);
                    photoAdapter.notifyDataSetChanged();
                    uploadImages(relPhotoFile);
                }
            });


        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }

        DeviceUtils.saveImageToGallery(context, photoPath);

    }

    // 读取预保存到本地的隐患信息
    public void fillFromLocalDanger(LocalDanger.Value localDanger) {
        // Stores the source entry first, so passing null clears it and uploadReport will not
        // delete anything. Then it restores every pick, the texts, the level code and the
        // coordinates; a C30 business also restores the line type, while others reset that row.
        this.localDanger = localDanger;
        if (localDanger == null) {
            return;
        }

        dangerNameEdit.setText(localDanger.name);
        business = new DangerBusiness().createValue(localDanger.deptPro, localDanger.label);
        businessText.setText(business.lable);
        if ("C30".equals(business.codevalue)) {
            c30TypeLayout.setVisibility(View.VISIBLE);
            c30Layout.setVisibility(View.VISIBLE);
            c30TypeText.setText(localDanger.accidentc30typename);
            c30Type = new DangerC30Type().createValue(localDanger.accidentc30type, localDanger.accidentc30typename);
        } else {
            c30TypeText.setText("请选择");
            c30TypeLayout.setVisibility(View.GONE);
            c30Layout.setVisibility(View.GONE);
        }

        level = new DangerLevel().createValue(localDanger.leverId, localDanger.levelName);
        levelText.setText(level.levelName);

        setDescription(new DangerDescription().createValue(localDanger.dangertype, localDanger.dangerValue));

        // setStation also makes the site text tappable, just as after a normal pick.
        setStation(new DangerSite().createValue(localDanger.stationed, localDanger.stationname, localDanger.stationaddr, localDanger.stationlon, localDanger.stationlat, localDanger.stationorgid, localDanger.stationregionid));
        positionEdit.setText(localDanger.positionRemark);
        contentEdit.setText(localDanger.dangercontent);

        levelCode = localDanger.dangerlevel;

        // The saved coordinates must be numeric strings; parseDouble throws on empty or
        // non-numeric text.
        longitude = Double.parseDouble(localDanger.userLongtitute);
        latitude = Double.parseDouble(localDanger.userLatitute);

        List<PicInfo> pictures = localDanger.filePaths;
        if (pictures != null && pictures.size() != 0) {
            photoAdapter.addPictures(pictures);
            photoAdapter.notifyDataSetChanged();
        }
    }


}
