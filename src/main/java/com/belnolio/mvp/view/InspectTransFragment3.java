/*
 * Shows the patrol points of one transport work order and records check-ins against them from the
 * phone's position. createView inflates the layout, and initViews wires the clicks and asks for
 * location permission. The first fix after each grant converts the coordinates to WGS84 and calls
 * requestPointList, which loads pages of 500 through the presenter. showSitePage appends each page
 * and asks for the next until a short page arrives, then shows the list. Tapping a point opens a
 * checklist or submits a checkpoint after a distance check, and onPointSubmitted then reports any
 * scanned car.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.SiteTransView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.InspectTransListCheckActivity;
import com.belnolio.activity.MapInspectCacheActivity;
import com.belnolio.activity.MapInspectDottingActivity;
import com.belnolio.adapter.InspectSiteAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import app.presenter.InspectSitePresenter;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.InspectSiteTransListBean;
import com.belnolio.obj.TransWorderBean;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class InspectTransFragment3 extends BaseMessageView implements SiteTransView, View.OnClickListener {
	private RelativeLayout mapLayout;
	private TextView mapTextView, locationTextView, relocateTextView, coordinateTextView, carNumberText;
	private ImageView stateButton, relocateImageView;
	private View rootView;
	/**
	 * Static, so the accumulated points outlive this instance; cleared only when page "1" is
	 * requested, and indexed by the item click handler.
	 */
	public static ArrayList<InspectSiteTransListBean.ValueBean> patrolPoints = new ArrayList<>();
	private PullToRefreshListView pullToRefreshListView;
	View footerView;
	private InspectSiteAdapter listAdapter;
	/**
	 * Field initializers run after super(context), so the inherited context is already set here.
	 */
	private EncryptedPreferences prefs = new EncryptedPreferences(context);
	private InspectSitePresenter inspectSitePresenter;
	private LinearLayout checkView;
	private LocationClient locClient;
	private BDLocationListener locListener;
	private double longitude = 0.0;
	private double latitude = 0.0;
	private double convertlongitude = 0.0;
	private double convertlatitude = 0.0;
	/**
	 * Item taps are refused until a location callback has set this to 1; a failed fix resets it to
	 * 0.
	 */
	private int hasLoc = 0;// 0-默认 1- 成功
	/**
	 * Set from every parsed page; parsed on each tap, and defaultRadius is used when it is null or
	 * not numeric.
	 */
	public static String maximumError;
	public static double defaultRadius = 500;
	private String resultId;
	/**
	 * Sent with each checkpoint submission; the tap handler sets it to "1" when the point is
	 * beyond the allowed distance, otherwise "0".
	 */
	private String distanceFlag = "0";
	private double allowedDistance;
	private Activity activity;
	private Fragment fragment;
	private TransWorderBean.ValueBean workBean;
	private InspectSiteTransListBean.ValueBean selectedPoint;
	/**
	 * False while a paged load is running and true once it finishes or fails; the presenter
	 * callbacks dismiss the loading dialog only when it is true.
	 */
	private boolean isFirstLoad;
	private String carid, carnumber, userId;
	/**
	 * "0" sends unpatrolled points to the checklist screen; any other value goes through the
	 * distance check and checkpoint submission.
	 */
	private String patrolType = "2";
	/**
	 * Toggled between "0" and "1" by the switch row and sent with every list request.
	 */
	private String searchState = "0";
	private String pointId = "";
	/**
	 * Reset to true on every permission grant, so each relocate reloads the list once from the
	 * next successful fix.
	 */
	private boolean isFirstLocation = true;
	/**
	 * Holds the converted position, read as index 0 longitude and index 1 latitude.
	 */
	public static double[] gcj02_84;

	/**
	 * The context must be an Activity and the bundle must carry a "TransWorderBean"; when no
	 * device id is available a fixed id is used instead.
	 */
	public InspectTransFragment3(Context context, Bundle bundle, Fragment fragment) {
		super(context);
		activity = (Activity) context;
		this.fragment = fragment;
		workBean = (TransWorderBean.ValueBean) bundle.get("TransWorderBean");
		userId = CommonUtils.getDeviceId(this.context);
		if (CommonUtils.isEmptyObject(userId)) {
			userId = "0000000001";
		}
	}

	/**
	 * Each grant reuses one client, restarts it with high-accuracy bd09ll options and swaps in a
	 * new listener. The listener stops the client after every callback, so each call yields at
	 * most one fix.
	 */
	private void requestPermission() {
		((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
			@Override
			public void onGranted() {
				isFirstLocation = true;
				coordinateTextView.setText("");
				if (locClient == null) {
					locClient = new LocationClient(context);
				}
				LocationClientOption option = new LocationClientOption();
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				option.setOpenGps(true);
				option.setCoorType("bd09ll");
				option.setProdName("LocationDw");
				locClient.setLocOption(option);
				locClient.start();
				// Drops the previous listener so repeated relocates do not deliver the same fix to
				// several listeners.
				if (locListener != null) {
					locClient.unRegisterLocationListener(locListener);
				}
				locClient.registerLocationListener(locListener = new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) {
						if (location.getLocType() == BDLocation.TypeGpsLocation
								|| location.getLocType() == BDLocation.TypeNetWorkLocation
								|| location.getLocType() == BDLocation.TypeOffLineLocation) {
							// The raw bd09 values are kept for display state, while the converted
							// values go to every distance check and server request.
							longitude = location.getLongitude();
							latitude = location.getLatitude();
							gcj02_84 = CoordTransform.bd09ToWgs84(longitude, latitude);
							convertlongitude = gcj02_84[0];
							convertlatitude = gcj02_84[1];
							// Only the first fix per grant loads page 1 and shows the coordinates;
							// later fixes just update the position and send a heartbeat.
							if (isFirstLocation) {
								requestPointList(patrolType, "1");
								locationTextView.setText("经纬度为：");
								coordinateTextView.setText(convertlongitude + "," + convertlatitude);
								coordinateTextView.setSelected(true);
								isFirstLocation = false;
							}
							hasLoc = 1;
							locClient.stop();
							sendHeartbeat();
						} else {
							if (isFirstLocation) {
								locationTextView.setText("定位失败,请重新定位");
							}
							ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
							hasLoc = 0;
							locClient.stop();
						}
					}
				});
			}

			@Override
			public void onDenied(List<String> deniedList) {

			}
		});
	}

	private void initViews() {
		checkView = ViewFinder.findView(rootView, R.id.l_checkView);
		checkView.setOnClickListener(this);

		stateButton = ViewFinder.findView(rootView, R.id.iv_state);

		locationTextView = ViewFinder.findView(rootView, R.id.tv_isLocated);
		carNumberText = ViewFinder.findView(rootView, R.id.tv_carNumber);

		relocateTextView = ViewFinder.findView(rootView, R.id.tv_relocate);
		relocateTextView.setOnClickListener(this);

		RelativeLayout qRscan = ViewFinder.findView(rootView, R.id.btn_scan);
		qRscan.setOnClickListener(this);

		relocateImageView = ViewFinder.findView(rootView, R.id.iv_relocate);
		relocateImageView.setOnClickListener(this);

		coordinateTextView = ViewFinder.findView(rootView, 2131231965);
		mapTextView = ViewFinder.findView(rootView, R.id.tv_map);
		mapTextView.setOnClickListener(this);
		mapLayout = ViewFinder.findView(rootView, R.id.ll_map);
		mapLayout.setVisibility(View.GONE);
		mapLayout.setOnClickListener(this);
		footerView = View.inflate(context, R.layout.scrollview_footer, null);
		footerView.setVisibility(View.GONE);
		TextView footerTextView = ViewFinder.findView(footerView, R.id.tv_footer);
		pullToRefreshListView = ViewFinder.findView(rootView, R.id.refreshlv_trans);
		footerTextView.setText("上拉加载更多");
		ListView listView = pullToRefreshListView.getRefreshableView();
		// A transparent selector removes the list's default press highlight.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Pull gestures are off; all pages load automatically through showSitePage.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
		pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
		pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		// Stays hidden until showSitePage finishes a load.
		pullToRefreshListView.setVisibility(View.GONE);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (hasLoc < 1) {
					ToastUtils.showToast(context, "请先定位当前位置!");
				} else {
					if (!CommonUtils.isEmptyObject(patrolPoints)) {
						// The refreshable list counts its header row, so position 1 maps to index
						// 0 of patrolPoints.
						selectedPoint = patrolPoints.get(position - 1);
						// For type "0" only unpatrolled points ("N") react; a patrolled point does
						// nothing.
						if (("0".equals(patrolType)) && "N".equals(selectedPoint.getIspatroled())) {
							Intent intent = new Intent(activity, InspectTransListCheckActivity.class);
							InspectSiteBean.ValueBean valueBean = new InspectSiteBean.ValueBean();
							valueBean.setTemplateid(selectedPoint.getTemplateid());
							valueBean.setTaskCode(selectedPoint.getPointid());
							valueBean.setResname(selectedPoint.getPointname());
							// Coordinates that fail to parse are passed on as 0.0.
							double resLat = 0.0d;
							double resLon = 0.0d;
							try {
								resLat = Double.parseDouble(selectedPoint.getLat());
							} catch (Exception e) {
							}
							try {
								resLon = Double.parseDouble(selectedPoint.getLon());
							} catch (Exception e) {
							}
							valueBean.setReslat("" + resLat);
							valueBean.setReslon("" + resLon);
							valueBean.resultid = selectedPoint.getResultid();
							intent.putExtra("InspectSiteBean", valueBean);
							// Request code 666 makes onActivityResult reload the list from page 1.
							fragment.startActivityForResult(intent, 666);
						} else if (!("0".equals(patrolType))) {
							// pointId and resultId are kept in fields because submitCheckpoint and
							// the dialog callback read them later.
							pointId = selectedPoint.getPointid();
							resultId = selectedPoint.getResultid();
							final String pointlat = selectedPoint.getLat();
							final String pointlng = selectedPoint.getLon();

							double pontialLat = 0.0d;
							double pointLon = 0.0d;
							try {
								pontialLat = Double.parseDouble(pointlat);

							} catch (Exception e) {
							}
							try {

								pointLon = Double.parseDouble(pointlng);

							} catch (Exception e) {
							}
							LatLng point1 = new LatLng(pontialLat, pointLon);
							LatLng point2 = new LatLng(latitude, longitude);
							// 手机位置与巡检点的距离
							double distance = CommonUtils.calculateDistance(convertlatitude, convertlongitude, pontialLat, pointLon);
							try {
								allowedDistance = Double.parseDouble(maximumError);
							} catch (Exception e) {
								allowedDistance = defaultRadius;
							}
							// Example: maximumError "200" gives a limit of 500 m, so a point 650 m
							// away sets flag "1" and asks; with no usable maximumError the limit
							// is 500 + 300 = 800 m.
							if (distance > allowedDistance + 300) {// 300内为误差范围
								// Flag "1" goes out with the submission and marks it as out of
								// range. 提交 still submits, and 定位 starts a new
								// fix.
								distanceFlag = "1";
								DialogUtils.showLocationDialog(context, "坐标距离不匹配是否重新定位？", 1, "提示", new DialogCallback() {
									@Override
									public void onCancel() {
										submitCheckpoint();
									}

									@Override
									public void onConfirm() {
										requestPermission();
									}
								});
							} else {
								distanceFlag = "0";
								submitCheckpoint();
							}
						}
					}
				}
			}
		});
		requestPermission();
	}

	/**
	 * Sent after every successful fix with the converted position and the work order's plan and
	 * line ids.
	 */
	private void sendHeartbeat() {
		inspectSitePresenter.sendHeartbeat("xgxautopatrolheartbeat", prefs.getString(CommonUtils.phoneNumberKey), workBean.getPlanid(), workBean.getLineid(), userId, convertlongitude, convertlatitude);

	}

	/**
	 * Runs only after a QR scan has stored a car id; it reads selectedPoint, which the tap handler
	 * sets before any submission.
	 */
	private void reportCar() {

		if (!CommonUtils.isEmptyObject(carid)) {
			inspectSitePresenter.saveCars("wlbxunjianCar", prefs.getString(CommonUtils.phoneNumberKey), selectedPoint.getResultid(), workBean.getPlanid(), carid, carnumber, convertlongitude, convertlatitude);
		}
	}


	/**
	 * Reads pointId and distanceFlag as last set by the tap handler, so it must follow a point
	 * tap.
	 */
	private void submitCheckpoint() {
		inspectSitePresenter.submitSiteLocation("xgxlinepatrolcheckpoint", prefs.getString(CommonUtils.phoneNumberKey), workBean.getPlanid(), workBean.getLineid(), pointId, userId, prefs.getString(CommonUtils.phoneNumberKey), distanceFlag, convertlongitude, convertlatitude);
	}

	/**
	 * setPresenter must be called before the first location fix, because that fix calls the
	 * presenter.
	 */
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.f_inspect, null);

		initViews();
		return rootView;
	}


	@Override
	public void onSiteValueSubmitted(String message, InspectSiteTransListBean.ValueBean bean) {
	}

	public void setPresenter(InspectSitePresenter siteTransPresenter) {
		inspectSitePresenter = siteTransPresenter;
	}

	public void setPatrolType(String patrolType) {
		this.patrolType = patrolType;
	}

	@Override
	public void onPointSubmitted(String msg) {
		if (isFirstLoad) {
			LoadingDialog.dismissLoading();
		}
		ToastUtils.showToast(context, "打点提交成功！");
		// Updates the tapped point in place and redraws the list without reloading, then reports
		// the scanned car if there is one.
		selectedPoint.setHaschecked(0);
		listAdapter.notifyDataSetChanged();
		reportCar();

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_relocate:
			case R.id.iv_relocate:
				// Both relocate controls repeat the permission check and start a fresh single fix.
				requestPermission();
				break;
			case R.id.ll_map:
				Intent intent = new Intent();
				intent.putExtra("valueBean", workBean);
				intent.setClass(context, MapInspectCacheActivity.class);
				context.startActivity(intent);
				break;
			case R.id.btn_scan:
				Intent scanIntent = new Intent();
				scanIntent.setClass(context, MipcaActivityCapture.class);
				// Request code 302 makes onActivityResult read carid and carnumber from the scan
				// result.
				fragment.startActivityForResult(scanIntent, 302);
				break;
			case R.id.l_checkView:
				// Flips the filter and its switch image, then reloads from page 1 so the list
				// matches the new state.
				if (searchState.equals("1")) {
					searchState = "0";
					stateButton.setBackgroundResource(R.drawable.switch_off);
				} else {
					searchState = "1";
					stateButton.setBackgroundResource(R.drawable.switch_on);
				}
				requestPointList(patrolType, "1");
				break;
			case R.id.tv_map:
				// The map screen opens only when at least one point is loaded; otherwise a dialog
				// reports there is no site.
				if (patrolPoints.size() > 0) {
					Intent mapIntent = new Intent();
					mapIntent.putExtra("viewName", "InspectTransFragmentView3");
					mapIntent.setClass(context, MapInspectDottingActivity.class);
					context.startActivity(mapIntent);
				} else {
					DialogUtils.showSingleButtonDialog(context, "所在位置无站点！", 2, "提示", null);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void showNearbySites(String msg) {
		if (isFirstLoad) {
			LoadingDialog.dismissLoading();
		}
	}

	@Override
	public void showNearbySitesByArea(String json) {
		if (isFirstLoad) {
			LoadingDialog.dismissLoading();
		}
	}

	@Override
	public void onPointSubmitFailed() {
		if (isFirstLoad) {
			LoadingDialog.dismissLoading();
		}
		ToastUtils.showToast(context, "打点提交失败！");
	}

	@Override
	public void onSiteValueSubmitFailed() {

	}

	@Override
	public void onNearbySitesError() {
		if (isFirstLoad) {
			LoadingDialog.dismissLoading();
		}

	}

	@Override
	public void clearTrans() {
		LoadingDialog.dismissLoading();
		if (pullToRefreshListView != null) {
			pullToRefreshListView.setVisibility(View.GONE);
		}
		isFirstLoad = true;
	}

	@Override
	public void onNearbySitesByAreaError() {
		if (isFirstLoad) {
			LoadingDialog.dismissLoading();
		}

	}

	@Override
	public void onSitePageError() {
		LoadingDialog.dismissLoading();
		if (pullToRefreshListView != null) {
			pullToRefreshListView.setVisibility(View.GONE);
		}
		isFirstLoad = true;
	}

	@Override
	public void onRequestFailed(Object params) {
		if (isFirstLoad) {
			LoadingDialog.dismissLoading();
		}

	}


	/**
	 * Page "1" starts a new load by showing the dialog and clearing the shared list; later pages
	 * only append. The page size "500" must match the check in showSitePage.
	 */
	public void requestPointList(String patrolType, String pageNo) {
		if ("1".equals(pageNo)) {
			LoadingDialog.showLoadingDialog(context, "正在加载数据");
			patrolPoints.clear();
			isFirstLoad = false;
		}
		inspectSitePresenter.loadPlanPoints("xgxlinepatrolplanpointlist", prefs.getString(CommonUtils.phoneNumberKey), workBean.getPlanid(), workBean.getLineid(), "" + pageNo, "500", patrolType, searchState, "" + convertlongitude, "" + convertlatitude);


	}

	@Override
	public void showSitePage(String msg, String patrolType, String pageNo) {
		try {
			InspectSiteTransListBean transListBean = InstanceHolder.getInstance().fromJson(msg, InspectSiteTransListBean.class);
			maximumError = transListBean.getMaximumerror();
			List<InspectSiteTransListBean.ValueBean> valueBeans = transListBean.getValue();
			if (valueBeans == null || valueBeans.size() != 500) {
				pullToRefreshListView.setVisibility(View.VISIBLE);
				if (valueBeans != null) {
					patrolPoints.addAll(valueBeans);
				}
				// A new adapter is built over the shared list each time a load completes.
				listAdapter = new InspectSiteAdapter<>(context, patrolPoints);
				pullToRefreshListView.setAdapter(listAdapter);
				LoadingDialog.dismissLoading();
				isFirstLoad = true;
			} else {
				patrolPoints.addAll(transListBean.getValue());
				requestPointList(patrolType, String.valueOf(Integer.valueOf(pageNo) + 1));
			}
		} catch (Exception e) {
			pullToRefreshListView.setVisibility(View.GONE);
			LoadingDialog.dismissLoading();
			Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
			isFirstLoad = true;
		}
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 302) {
			try {

				// Car details are kept only when both carid and carnumber are present and not
				// empty.
				if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
					carNumberText.setText(data.getStringExtra("carnumber"));
					carid = data.getStringExtra("carid");
					carnumber = data.getStringExtra("carnumber");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 666) {

			requestPointList(patrolType, "1");
		}
	}


}
