/*
 * Runs one site-inspection screen. It inflates the check layout, gets a device location, and sends
 * arrival, departure, item values, vehicle data and barcode saves through the TaskQueryService
 * presenter, whose replies arrive through the MainView callbacks here. Template groups and their
 * items come as two JSON replies and are grouped into nested lists behind an InspectSiteAdapter2
 * expandable list. A row click either commits a typed value at once or opens a picker, camera or
 * danger screen, and onActivityResult completes that work through the shared currentItem. Groups
 * stay closed until arrival succeeds, and leaving or submitting needs a value on every named item.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.MainView;

import app.presenter.TaskQueryService;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AddDangerActivity;
import com.belnolio.activity.CheckPhotoActvity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.ResourceCheckListActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.InspectSiteAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectSiteArrivalCheck;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.InspectSiteCheckBean;
import com.belnolio.obj.InspectSiteCheckItemBean;
import com.belnolio.obj.InspectSiteleaveCheck;
import com.belnolio.obj.LocalDanger;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectSiteCheckView2 extends BaseMessageView implements MainView,
		ExpandableListView.OnChildClickListener, InspectSiteAdapter2.ItemActionListener,
		ExpandableListView.OnGroupExpandListener, View.OnClickListener {
	private LinearLayout bottomBar;
	private TextView arriveButton;
	private TextView selectedValueView;
	private TextView leaveButton;
	private TextView submitButton;
	private TextView arriveTimeView;
	private TextView leaveTimeView;
	/**
	 * Supplies the phone number sent with every presenter request, and stores the position of the
	 * last clicked child.
	 */
	private EncryptedPreferences preferences = new EncryptedPreferences(context);
	/**
	 * Stays 0 until showArrival sets it to 1; onGroupExpand and the leave button refuse to proceed
	 * while it is below 1.
	 */
	private int arriveState = 0;
	/**
	 * Set to 1 by showTime after a departure reply; the branches of submitVehicleInfo that check
	 * it ask the user to leave the site first while it is 0.
	 */
	private int leftSiteFlag;
	/**
	 * Pieces of the last clicked value scope; kept after the picker opens because a blank
	 * selection in onActivityResult falls back to its first entry.
	 */
	private String[] scopeOptions;

	private InspectSiteBean.ValueBean siteBean;
	private InspectSiteCheckBean checkBean;
	private List<InspectSiteCheckBean.ValueBean> groups;
	private ArrayList<String> options = new ArrayList<>();
    /**
     * One inner list per entry of groups, in the same order. showTemplateContent clears and
     * refills this same list, and on later loads it only notifies the adapter, which was built
     * with it.
     */
    private List<List<InspectSiteCheckItemBean.ValueBean>> itemGroups=new ArrayList<>();
	private Map<List<InspectSiteCheckBean.ValueBean>, List<List<InspectSiteCheckItemBean.ValueBean>>> itemsByGroup = new HashMap<>();
	InspectSiteAdapter2 adapter;

	private ExpandableListView checkList;
	private View rootView;
	private TaskQueryService presenter;
	private LocationClient locationClient;
	private Activity activity;
	/**
	 * The row acted on by the last click, input change or photo tap; onActivityResult and
	 * submitItemValue read it, so a returning result applies to whichever row was touched last.
	 */
	private InspectSiteCheckItemBean.ValueBean currentItem;
	private TextView carNumberView;
	/**
	 * Set only by the scanner result (request 87), and only when both a car id and a car number
	 * came back; while empty, submitVehicleInfo skips the car save.
	 */
	private String carId;
	private String carNumber;
	/**
	 * Comes from the arrival reply and is sent with item commits, departure, barcode and car
	 * saves, so those need a successful arrival first.
	 */
	private String resultId;
	private RelativeLayout scanLayout;
	private RelativeLayout addDangerLayout;
	private int upFlag;
	/**
	 * "2" when the site was opened from the device list; in that mode the submit button saves a
	 * barcode instead of vehicle info.
	 */
	private String mode = "1";

	private ImageView photoIcon;

	private String imageId = "";
    /**
     * Save id returned by the danger form (request 10086); the danger button uses it to reopen the
     * matching locally stored record.
     */
    private String dangerSaveId="";
	/**
	 * WGS-84 coordinates from the last accepted fix; they stay empty until a fix arrives, so an
	 * early arrival or departure sends empty strings.
	 */
	private String longitude="";
	private String latitude="";
	public InspectSiteCheckView2(Context context, InspectSiteBean.ValueBean siteBean) {
		super(context);
		// The cast requires the context to be an Activity, since results and finishing go through
		// it.
		this.activity = (Activity) context;
		this.siteBean = siteBean;
		if(siteBean.isFromInspectSiteDevListView>0){
			mode="2";
		}
	}

	/**
	 * Must run before any callback that touches views, because bindViews fills the view fields; it
	 * also starts the location request.
	 */
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.activity_check, null);
		bindViews();
		return rootView;
	}

	/**
	 * Commits currentItem's value together with its imageId, and a blank value is sent as "无问题".
	 * For device-list sites, device fields are appended; for example, value V with deviceId 12
	 * becomes "V&deviceid=12&devicename=…&devicenametype=…&barcode=…". Does nothing while no
	 * presenter is set.
	 */
	private void submitItemValue(String etState) {
		if (TextUtils.isEmpty(etState)) {
			etState = "无问题";
		}
		if(presenter==null){
			return;
		}
		if(siteBean.isFromInspectSiteDevListView>0) {
			// checks opened from the device list also carry the device data
			etState+="&deviceid="+siteBean.deviceId+"&devicename="+siteBean.deviceName+"&devicenametype="+siteBean.deviceType+"&barcode="+siteBean.barcode;
			presenter.commitItemsWithDeviceKeys("xgxcommititems", preferences.getString(CommonUtils.phoneNumberKey), currentItem.getId(), resultId, etState,currentItem.imageId);
		}else{
			presenter.commitItems("xgxcommititems", preferences.getString(CommonUtils.phoneNumberKey),
					currentItem.getId(), resultId, etState, currentItem.imageId);
		}
	}

	/**
	 * Checks every child whose item name is not empty: a non-CHOOSE item needs etState and a
	 * CHOOSE item needs info. The first missing one shows a dialog with its sub-item name and
	 * returns false. An empty list returns false with no dialog, which is the case before template
	 * content loads or when there are no groups.
	 */
	private boolean isInspectComplete() {
		if (CommonUtils.isEmptyObject(itemGroups)) {
			return false;
		}
		for (List<InspectSiteCheckItemBean.ValueBean> item : itemGroups) {
			for (InspectSiteCheckItemBean.ValueBean b : item) {
				if (!CommonUtils.isEmptyObject(b.getItemname())) {
					String info = b.getInfo();
					String etState = b.getEtState();
					if (!b.getInputtype().equals("CHOOSE")) {
						if (CommonUtils.isEmptyObject(etState)) {
							showConfirmDialog(b.getSubitemname()
									+ "还没有巡检完成", 0);
							return false;
						}
					} else {
						if (CommonUtils.isEmptyObject(info)) {
							showConfirmDialog(b.getSubitemname()
									+ "还没有巡检完成", 0);
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	private void openResourceCheckList() {
		Intent intent = new Intent(activity, ResourceCheckListActivity.class);
		// The result id travels inside siteBean. Request 606 lets onActivityResult close this
		// screen when the list returns 607 with isFinish.
		siteBean.resultid=resultId;
		intent.putExtra("InspectSiteBean", siteBean);
		intent.putExtra("showdanger", "1");
		activity.startActivityForResult(intent,606);
	}

	private void bindViews() {
		addDangerLayout = (RelativeLayout) ViewFinder.find(rootView,
				R.id.rl_edit_save_visible);
		addDangerLayout.setOnClickListener(this);

		arriveButton = (TextView) ViewFinder.find(rootView,
				R.id.submit_arrive);
		arriveTimeView = (TextView) ViewFinder.find(rootView,
				R.id.arrive_time);
		leaveButton = (TextView) ViewFinder.find(rootView,
				R.id.submit_leave);
		leaveTimeView = (TextView) ViewFinder.find(rootView,
				R.id.leave_time);
		checkList = (ExpandableListView) ViewFinder.find(rootView,
				R.id.device_check_list);
		submitButton = (TextView) ViewFinder.find(rootView,
				R.id.submit_check_item);
		bottomBar = (LinearLayout) ViewFinder.find(rootView,
				R.id.bottom_bar);
		carNumberView = (TextView) ViewFinder.find(rootView,
				R.id.carnumber_info);
		scanLayout = (RelativeLayout) ViewFinder.find(rootView,
				R.id.scanner_btn_layout);
		arriveButton.setOnClickListener(this);
		leaveButton.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Phcstate "0" hides the bottom bar and relabels the submit button as a next step; any
		// other value, null included, shows the bar with a plain submit label.
		if("0".equals(siteBean.getPhcstate())){
			bottomBar.setVisibility(View.GONE);
			submitButton.setText("点击下一步");
		}else{
			bottomBar.setVisibility(View.VISIBLE);
			submitButton.setText("提交");
		}
		// Location starts as soon as the views are bound, so coordinates can be ready before
		// arrive or leave is pressed.
		initLocation();
	}

	/**
	 * Must be called before any load or button press; only submitItemValue guards against a null
	 * presenter.
	 */
	public void setPresenter(TaskQueryService presenter) {
		this.presenter = presenter;
	}

	/**
	 * Second step of template loading. showTemplateContent, which handles the content JSON, reads
	 * checkBean and groups, so showTemplateItems must have run first.
	 */
	private void loadTemplateContent() {
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		presenter.loadTemplateContent("xgxgettemplatecontent",
				preferences.getString(CommonUtils.phoneNumberKey),
				siteBean.getTemplateid());
	}

	private void submitInsiteCheck() {
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		// Arrival is keyed by resource id and task code; showArrival then stores the resultId that
		// the later requests need.
		presenter.enterSite("xgxinsite",
				preferences.getString(CommonUtils.phoneNumberKey),
				siteBean.getResid(),siteBean.getTaskCode(),longitude,latitude);
	}

	private void submitOutsiteCheck() {
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		// Departure sends resultId, so it depends on a prior arrival; the leave button enforces
		// this through arriveState.
		presenter.leaveSite("xgxoutsite",
				preferences.getString(CommonUtils.phoneNumberKey),
				siteBean.getResid(),resultId,longitude,latitude);
	}
    private void saveBarcode(){
        // Sends the device fields held in siteBean; onBarcodeSaved then opens the resource check
        // list.
        presenter.saveBarcode("xgxbarcodesave",
                preferences.getString(CommonUtils.phoneNumberKey),
                siteBean.getResid(),resultId,siteBean.deviceId,siteBean.deviceName,siteBean.deviceType,siteBean.barcode);
    }
	/**
	 * With no scanned car, phcstate "0" goes to the resource check list; otherwise the screen
	 * finishes with result 607 only after leaving. With a car, only phcstate "1" requires leaving
	 * first, and every other state saves the car at once.
	 */
	private void submitVehicleInfo() {
		if (CommonUtils.isEmptyObject(carId)) {
			if("0".equals(siteBean.getPhcstate())){
				openResourceCheckList();
			}else {
				if(leftSiteFlag==0){
					showConfirmDialog("请先点击离开站点！", 0);
				}else{
					Intent intent = new Intent();
					intent.putExtra("isFinish", 1);
					activity.setResult(607, intent);
					activity.finish();
				}
			}
		} else {
			if("1".equals(siteBean.getPhcstate()) && leftSiteFlag==0){
				showConfirmDialog("请先点击离开站点！", 0);
			}else {
				presenter.saveCars(
						"wlbxunjianCar",
						preferences.getString(CommonUtils.phoneNumberKey),
						resultId, siteBean.getTaskCode(),carId,carNumber,siteBean.getReslat(),siteBean.getReslon());
			}
		}
	}

	@Override
	public void onBarcodeSaveFailed() {
		ToastUtils.showToast(context, "二维码保存失败！");
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onItemsCommitted(String info) {
		LoadingDialog.dismissLoading();
	}

	/**
	 * Asks for a high-accuracy fix with GPS in bd09ll coordinates; repeated calls reuse the same
	 * client.
	 */
	public void initLocation() {
		showMessage("定位中");
		if (locationClient == null) {
			locationClient = new LocationClient(context);
		}
		LocationClientOption locOption = new LocationClientOption();
		locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locOption.setOpenGps(true);
		locOption.setCoorType("bd09ll");
		locOption.setProdName("LocationDw");
		locationClient.setLocOption(locOption);
		locationClient.start();
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				LoadingDialog.dismissLoading();
				// Only GPS, network and offline fixes are accepted; any other type stops the
				// client and leaves the stored coordinates unchanged.
				if (location.getLocType() != BDLocation.TypeGpsLocation
								&& location.getLocType() != BDLocation.TypeNetWorkLocation && location
								.getLocType() != BDLocation.TypeOffLineLocation) {
					locationClient.stop();
				} else {
						// Index 0 is longitude and index 1 is latitude. Removing the listener
						// means later fixes are not handled once one is accepted.
						double[] bd09ToGcj02 = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
						longitude=bd09ToGcj02[0]+"";
						latitude=bd09ToGcj02[1]+"";
						locationClient.unRegisterLocationListener(this);
						locationClient.stop();
				}
			}
		});
	}

	/**
	 * Entry point for loading the template: the item groups come first, then showTemplateItems
	 * requests the content.
	 */
	public void loadTemplateItems() {
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		presenter.loadTemplateItems("xgxgettemplateitem",
				preferences.getString(CommonUtils.phoneNumberKey),
				siteBean.getTemplateid());
	}

	@Override
	public void showTemplateItems(String json) {
		checkBean = InstanceHolder.getInstance()
				.fromJson(json, InspectSiteCheckBean.class);
		// The groups are replaced before the adapter is notified; the children are rebuilt only
		// when the content reply arrives.
		groups = checkBean.getValue();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadTemplateContent();
	}

	@Override
	public void showArrival(String json) {

		LoadingDialog.dismissLoading();
		InspectSiteArrivalCheck bean = InstanceHolder
				.getInstance().fromJson(json,InspectSiteArrivalCheck.class);
		resultId = bean.getResultid();
		// An arriveState of 1 unlocks group expansion and the leave button.
		arriveState = 1;
		arriveButton.setVisibility(View.GONE);
		arriveTimeView.setVisibility(View.VISIBLE);
		arriveTimeView.setText(bean.getIntime()+"到达");
	}

	@Override
	public void showTime(String json) {
		// Lets submitVehicleInfo finish the screen or save the car where it requires a prior
		// departure.
		leftSiteFlag = 1;
		LoadingDialog.dismissLoading();
		InspectSiteleaveCheck bean = InstanceHolder
				.getInstance().fromJson(json,InspectSiteleaveCheck.class);
		leaveButton.setVisibility(View.GONE);
		leaveTimeView.setVisibility(View.VISIBLE);
		leaveTimeView.setText(bean.getOuttime()+"离开");
	}

	@Override
	public void showTemplateContent(String json) {
		LoadingDialog.dismissLoading();
		// Cleared first, so each content load rebuilds the children from scratch instead of
		// appending.
		itemGroups.clear();
		
		List<InspectSiteCheckItemBean.ValueBean> itemList = InstanceHolder.getInstance().fromJson(
				json, InspectSiteCheckItemBean.class).getValue();

		int total = checkBean.getTotal();
		if (!CommonUtils.isEmptyObject(groups)) {
			// children are grouped by the item name of each template group
			for (InspectSiteCheckBean.ValueBean group : groups) {
				String text = group.getItemname();
				ArrayList<InspectSiteCheckItemBean.ValueBean> itemGroup = new ArrayList<>();
				// Children are matched by item name; for example, groups A and B with items [A1,
				// B1, A2] give [[A1, A2], [B1]]. An item whose name matches no group is dropped,
				// and a group with no items gets an empty list.
				for (InspectSiteCheckItemBean.ValueBean child : itemList) {
					if (text.equals(child.getItemname())) {
						itemGroup.add(child);
					}
				}
				itemGroups.add(itemGroup);
			}
			itemsByGroup.put(groups, itemGroups);
			// The adapter and list listeners are set up once; later loads only notify it.
			if (adapter == null) {
				adapter = new InspectSiteAdapter2(activity, groups, itemGroups,
						this);
				checkList.setAdapter(adapter);
				checkList.setOnChildClickListener(this);
				checkList.setOnGroupExpandListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onBarcodeSaved(String info) {
		LoadingDialog.dismissLoading();
		openResourceCheckList();
	}

	@Override
	public void onRequestFailed(Object obj) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onVehicleInfoSubmitError(Object obj) {
		LoadingDialog.dismissLoading();
		if("0".equals(siteBean.getPhcstate())){
			openResourceCheckList();
		}else{
			Intent intent = new Intent();
			intent.putExtra("isFinish", 1);
			activity.setResult(607, intent);
			activity.finish();
		}
	}

	@Override
	public void reset() {
		LoadingDialog.dismissLoading();
		if("0".equals(siteBean.getPhcstate())){
			openResourceCheckList();
		} else {
			Intent intent = new Intent();
			intent.putExtra("isFinish", 1);
			activity.setResult(607, intent);
			activity.finish();
		}
	}

	@Override
	public void onRequestError(Object obj) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public void clearForm() {
		ToastUtils.showToast(context, "进站失败，请重新进站");
		LoadingDialog.dismissLoading();
	}

	@Override
	public void showNoSiteAtLocation() {
		ToastUtils.showToast(context, "所在位置无站点");
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onArrivalFailed(Object obj) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onVehicleInfoSubmitted(String result) {
		ToastUtils.showToast(context, "车辆信息提交成功");
		LoadingDialog.dismissLoading();
		if("0".equals(siteBean.getPhcstate())){
			openResourceCheckList();
		}else{
			Intent intent = new Intent();
			intent.putExtra("isFinish", 1);
			activity.setResult(607, intent);
			activity.finish();
		}
	}


	@Override
	public void onPhotoClick(InspectSiteCheckItemBean.ValueBean itemBean) {
		String resid = siteBean.getTaskCode();
		currentItem = itemBean;
		Intent intent = new Intent(activity, CheckPhotoActvity.class);
		intent.putExtra("orderid", resid);
		activity.startActivityForResult(intent, 206);
	}

	@Override
	public void onItemClick(View view, InspectSiteCheckItemBean.ValueBean item,
			TextView textView, ImageView imageView, int position) {
		String scope = item.getValuescope();
		String inputType = item.getInputtype();
		currentItem = item;
		if (!inputType.equals("CHOOSE") && item.getShow() > 0) {
			submitItemValue(item.getEtState());
		} else if (!CommonUtils.isEmptyObject(scope)) {
			selectedValueView = textView;
			photoIcon = imageView;
			options = new ArrayList<>();
				boolean full = false;
				boolean half = false;
				// the value scope may be separated by full-width or half-width commas
				try{
					full = scope.contains("，");
					half = scope.contains(",");
					// The full-width comma wins. "a，b,c" splits into "a" and "b,c", "a,b" splits
					// into two options, and a scope without any comma gives one option.
					if(full){
						scopeOptions = scope.split("，");
					}else if(half){
						scopeOptions = scope.split(",");
					}else{
						scopeOptions = new String[]{scope};
					}
				}catch (Exception e){
				}
				for(String item1: scopeOptions){
					options.add(item1);
				}
            // The row's own view and icon are kept in fields, so the result can update them
            // without this position.
            preferences.putInt("childPosition",position);
            // A scope that is only "拍照" goes straight to the camera with request 207 instead of
            // offering a single-choice picker.
            if(options.size()==1 && "拍照".equals(options.get(0))){
				String resid = siteBean.getTaskCode();
				currentItem = item;
				Intent intent = new Intent(activity, CheckPhotoActvity.class);
				intent.putExtra("orderid", resid);
				activity.startActivityForResult(intent, 207);
			}else{
				Intent intent = new Intent();
				intent.setClass(context, SelectPopupWindow.class);
				intent.putStringArrayListExtra("mDataList", options);
				intent.putExtra("resultCode", 86);
				activity.startActivityForResult(intent, 86);
			}
		}
	}

	@Override
	public void onInputChanged(InspectSiteCheckItemBean.ValueBean itemBean) {
		currentItem = itemBean;
		submitItemValue(itemBean.getEtState());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.rl_edit_save_visible:
                Intent intent = new Intent();
                String localdanger = EncryptedPreferences.getInstance(context).getString("local_danger_data");
                LocalDanger localDanger = InstanceHolder.getInstance().fromJson(localdanger, LocalDanger.class);
                // If the last saved danger id matches a stored local record, that record opens for
                // editing without waiting for a result, so dangerSaveId keeps its value.
                if (!CommonUtils.isEmptyObject(localDanger) && !CommonUtils.isEmptyObject(localDanger.values)) {
                    for (LocalDanger.Value item : localDanger.values) {
                        if (item.id.equals(dangerSaveId)) {
                            intent.putExtra("localdanger_value", item);
                            intent.setClass(context, AddDangerActivity.class);
                            activity.startActivity(intent);
                            return;
                        }
                    }
                }
                // Otherwise a new danger form opens with request 10086, and its returned saveId is
                // remembered.
                String resname = siteBean.getResname();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resname", resname);
                intent.setClass(context, AddDangerActivity.class);
                activity.startActivityForResult(intent,10086);
                break;
			case R.id.scanner_btn_layout:
				intent = new Intent();
				intent.setClass(context, MipcaActivityCapture.class);
				activity.startActivityForResult(intent, 87);
				break;
			case R.id.submit_arrive:
				submitInsiteCheck();
				break;
			case R.id.submit_leave:
				// Leaving needs a prior arrival and a value on every named item.
				if (arriveState < 1) {
					showConfirmDialog("请先执行进站操作!", 0);
				} else {
					if (isInspectComplete()) {
						submitOutsiteCheck();
					}
				}
				break;
			case R.id.submit_check_item:
				// Device-list mode saves the barcode; the normal mode goes through
				// submitVehicleInfo. Both need complete items, and the prompt wording depends on
				// phcstate.
				if(mode=="2") {
					if (isInspectComplete()) {
						saveBarcode();
                    } else {
						if("0".equals(siteBean.getPhcstate())){
							showConfirmDialog("请先巡检完成后，进入核查操作!", 0);
						}else {
							showConfirmDialog("请先巡检完成后，提交!", 0);
						}
					}
				}else {
					if (isInspectComplete()) {
						submitVehicleInfo();
					} else {
						if("0".equals(siteBean.getPhcstate())){
							showConfirmDialog("请先巡检完成后，进入核查操作!", 0);
						}else {
							showConfirmDialog("请先巡检完成后，提交!", 0);
						}
					}
				}
				break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning true marks every child click as handled; the rows act through the adapter's
		// ItemActionListener callbacks instead.
		InspectSiteCheckItemBean.ValueBean valueBean = itemGroups.get(groupPosition).get(childPosition);
		return true;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapses any group opened before arrival and prompts the user to arrive first.
		if (arriveState < 1) {
			checkList.collapseGroup(groupPosition);
			showConfirmDialog("请先执行进站操作!", 0);
		}
	}

	/**
	 * Handles the request codes this screen starts: 86 picker, 87 scanner, 27 danger form from the
	 * dialog, 206 and 207 camera, 606 resource list and 10086 danger form.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 86) {
			if (data != null) {
				String select = null;
				try {
					select = data.getStringExtra("select");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A blank selection falls back to the first scope option, so a picker that returns
				// data always commits a value.
				if(CommonUtils.isEmptyObject(select)){
					select=scopeOptions[0];
				}
				submitItemValue(select);
				photoIcon.setVisibility(View.VISIBLE);
				currentItem.setShow(1);
				if (!CommonUtils.isEmptyObject(select)) {
					currentItem.setInfo(select + "");
					selectedValueView.setText(select + "");
					// Picking the item's exception value prompts for a danger report.
					if(currentItem.getExceptionvalue().equals(select)){
						//隐患上报
						showDangerReportDialog("请进行隐患上报！");
					}
				} else {
					currentItem.setInfo("");
					selectedValueView.setText("");
				}
			}else {
				// No data means the picker was dismissed, so the row is marked unanswered and its
				// shown value is cleared.
				currentItem.setShow(0);
				currentItem.setInfo("");
				selectedValueView.setText("");
			}
		} else if (requestCode == 87) {
			try {
				// The car is kept only when both the id and the number came back non-empty.
				if (data != null
						&& !TextUtils.isEmpty(data.getStringExtra("carid"))
						&& !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
					carNumberView.setText(data.getStringExtra("carnumber"));
					carId = data.getStringExtra("carid");
					carNumber = data.getStringExtra("carnumber");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 27) {
			int pollDelay = InspectSiteCheckActivity.pollDelayFirst;
			if (data != null) {
				upFlag = data.getIntExtra("isUp", 0);
				// isUp 0 from the danger form clears the row's value, so isInspectComplete reports
				// it again.
				if (upFlag == 0) {
					currentItem.setInfo("");
					selectedValueView.setText("");
				}
			}
		} else if (requestCode == 206 || requestCode == 207) {
			if (data != null && currentItem != null) {
				try {
					imageId = data.getStringExtra("imageId");
				} catch (Exception e) {
					e.printStackTrace();
				}
				currentItem.imageId = imageId;
				String inputType=currentItem.getInputtype();
				String scope=currentItem.getValuescope();
				// A camera-only row (request 207) takes the whole scope text as its info and is
				// marked answered.
				if(requestCode == 207){
					photoIcon.setVisibility(View.VISIBLE);
					currentItem.setShow(1);
					currentItem.setInfo(scope);
				}
				// A null value is passed on as is, so the "无问题" default in submitItemValue
				// replaces it.
				if (!inputType.equals("CHOOSE") && currentItem.getShow() > 0) {
					// Non-CHOOSE rows commit their typed value; rows with a scope commit their
					// info, with the new imageId attached in both cases.
					submitItemValue(currentItem.getEtState());
				} else if (!CommonUtils.isEmptyObject(scope)) {
					submitItemValue(currentItem.getInfo());
				}
            }
		} else if (requestCode == 606 && resultCode==607) {
			if (data != null) {
				// The resource list asked to close the whole screen, so this activity finishes
				// too.
				if(data.getIntExtra("isFinish",0)>0){
					activity.finish();
				}
			}
		} else if(requestCode == 10086) {
            if (data != null) {
                try {
                    dangerSaveId = data.getStringExtra("saveId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
	}
	
	/**
	 * Confirming opens a new danger form with request 27; the context must be an
	 * InspectSiteCheckActivity for the cast.
	 */
	public void showDangerReportDialog(String content) {
		DialogUtils.showMessageDialog(context, content, 5, null,
				new DialogCallback() {
					@Override
					public void onConfirm() {
						Intent intent = new Intent();
						String resname = siteBean.getResname();
						intent.putExtra("FROM_ACT", "101");
						intent.putExtra("resname", resname);
						intent.setClass(context, AddDangerActivity.class);
						((InspectSiteCheckActivity)context).startActivityForResult(intent,27);
					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * Both buttons lead to the same handling, so closing the dialog acts like confirming it.
	 */
	public void showConfirmDialog(String content, final int dialogType) {
		DialogUtils.showSingleButtonDialog(context, content, 5, null,
				new DialogCallback() {
					@Override
					public void onCancel() {
						handleDialogResult(dialogType);
					}

					@Override
					public void onConfirm() {
						handleDialogResult(dialogType);
					}
				});
	}

	/**
	 * Type 1 finishes the activity, and first sets result 109 for device-list sites. Type 2 opens
	 * a new danger form with request 27. Any other type only closes the dialog.
	 */
	private void handleDialogResult(int which) {
		if (which == 1) {
			if(!CommonUtils.isEmptyObject(siteBean)){
				if(siteBean.isFromInspectSiteDevListView>0){
					((InspectSiteCheckActivity)context).setResult(109);
				}
			}
			((InspectSiteCheckActivity)context).finish();
		} else if (which == 2) {
			Intent intent = new Intent();
			String resname = siteBean.getResname();
			intent.putExtra("FROM_ACT", "101");
			intent.putExtra("resname", resname);
			intent.setClass(context, AddDangerActivity.class);
			((InspectSiteCheckActivity)context).startActivityForResult(intent,27);
		}
	}

	/**
	 * The remaining MainView callbacks do nothing on this screen.
	 */
	@Override
	public void onLoadFailed(Throwable e) {
	}

	@Override
	public void showPrompt(String info) {
	}

	@Override
	public void showQuery(String info) {
	}

	@Override
	public void showVerificationItems(String info) {
	}

	@Override
	public void onSaveFailed(Throwable e) {
	}

	@Override
	public void showStatus(String info) {
	}

	@Override
	public void showWarning(String info) {
	}

	@Override
	public void showBody(String info) {
	}

	@Override
	public void showEmpty(String info) {
	}

	@Override
	public void onSubmitError(Throwable e) {
	}

	@Override
	public void onVerificationGroupsFailed(Throwable e) {
	}

	@Override
	public void showVerificationGroups(String info) {
	}

}
