/*
 * Shows a Baidu map centred on the device's current position, optionally with a recorded
 * trajectory and border polygons passed in through the intent. onCreate reads the intent extras,
 * then asks for a single location fix. When the fix arrives, the callback moves the camera and
 * drops a current-location marker. It then draws the track when mapType is "0", and the border
 * polygons with labels whenever border data exists. The longitude, latitude and address fields are
 * shared: requestLocation writes them and the callback reads them. Clicking a track marker opens a
 * dialog with that point's time and coordinates.
 */
package com.belnolio.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.obj.TrajectoryBorder;
import com.belnolio.obj.TrajectoryQuery;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.util.ArrayList;
import java.util.List;
import com.belnolio.R;

public class TrackTrackingPowerMapActivity extends BaseActivity{
	protected MapView mapView;
	private String mapType;
	/**
	 * Trajectory points from the "value" extra; marker positions index into its coordinates list.
	 */
	private TrajectoryQuery.Value trajectoryValue;
	/**
	 * Border geometry from the "bordervalue" extra; may stay null, in which case no border is
	 * drawn.
	 */
	private TrajectoryBorder.Value borderValue;
	/**
	 * Running sums and vertex count for the ring currently being labelled in drawBorderLabels;
	 * they are reset for every ring.
	 */
	private double sumLatitude;
	private double sumLongitude;
	private int pointCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, so the SDK is initialised before the layout holding the
		// MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(2131427704);
		initViews();
		setPageType("地图",-1, null);
		mapView = (MapView) findViewById(2131231998);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Reads the index stored by addMarker; -1 marks the current-location marker, whose
				// click is consumed without a dialog.
				int pos=marker.getExtraInfo().getInt("position");
				if(pos==-1){
					return true;
				}
				// The dialog title is the point's recordTime, and the two lines below it are its
				// longitude and latitude.
				showInfoDialog(trajectoryValue.coordinates.get(pos).recordTime,""+ trajectoryValue.coordinates.get(pos).lon,""+ trajectoryValue.coordinates.get(pos).lat);
				return true;
			}
		});
		// Any exception while reading extras is swallowed, leaving the affected fields null.
		try{
			mapType=getIntent().getStringExtra("maptype");
			getIntent().getIntExtra("position",-1);
			trajectoryValue=(TrajectoryQuery.Value) getIntent().getSerializableExtra("value");
			borderValue=(TrajectoryBorder.Value) getIntent().getSerializableExtra("bordervalue");
		}catch (Exception e){}
		// All map drawing waits for the first location result rather than running directly in
		// onCreate.
		requestLocation(new PicInfoCallBack() {
			@Override
			public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
				// Uses the latitude and longitude fields set by the location listener, not the
				// callback's parameters.
				LatLng myLocation = new LatLng(latitude, longitude);// 创建一个 LatLng 类型的经纬度对象
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(myLocation).zoom(19.0f);
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				baiduMap.setIndoorEnable(true);
				// Flag 2 selects the current-location icon; position -1 makes the click listener
				// ignore this marker.
				addMarker(latitude, longitude,2,-1);
				// The track is drawn only for map type "0"; the same value also picks the border
				// label text.
				if("0".equals(mapType)){
                    drawTrack();
                }
				if(borderValue!=null && borderValue.geometry!=null){
					for (int i=0;i<borderValue.geometry.size();i++){
						drawBorderLabels(borderValue.geometry.get(i));
					}
				}
			}
		});
	}
	/**
	 * Draws the red polyline only when there are at least two points, then adds a marker per
	 * point. The first marker gets flag 0, the last flag 1 and the rest flag 2; with 3 points
	 * k=0→0, k=1→2, k=2→1. A single point gets flag 0, because k==0 is tested first.
	 */
	private void drawTrack() {
		if(trajectoryValue.coordinates.size()>1){
			// Removing any earlier polyline keeps repeated calls from stacking duplicate lines.
			if (trackPolyline != null)
			{
				trackPolyline.remove();
			}
			List<LatLng> points = new ArrayList<>();
			for (int k=0;k<trajectoryValue.coordinates.size();k++) {
				// Track coordinates are used as-is, with no WGS84 conversion, unlike the border
				// vertices.
				points.add(new LatLng(trajectoryValue.coordinates.get(k).lat, trajectoryValue.coordinates.get(k).lon));
			}
			OverlayOptions polylineOptions = new PolylineOptions().width(5)
					.color(0xaaFF0000).points(points);
			trackPolyline = (Polyline) baiduMap.addOverlay(polylineOptions);
		}
		for (int k=0;k<trajectoryValue.coordinates.size();k++) {
			TrajectoryQuery.Coordinates entity = trajectoryValue.coordinates.get(k);
			addMarker(entity.lat,entity.lon,k==0?0:k==trajectoryValue.coordinates.size()-1?1:2,k);
		}
	}


	/**
	 * Only "Polygon" geometries are handled. For each ring, the label goes at the arithmetic mean
	 * of its converted vertices. A ring with two or fewer points shows a toast and returns, so any
	 * later rings are skipped.
	 */
	private void drawBorderLabels(TrajectoryBorder.Geometry geometry) {
		if("Polygon".equals(geometry.type)){
			for (int k=0;k<geometry.coordinates.size();k++) {
				this.sumLatitude = 0.0;//和
				this.sumLongitude = 0.0;//和
				this.pointCount = geometry.coordinates.get(k).length;//点个数
				if (pointCount <= 2) {
					Toast.makeText(this, "点必须大于2", Toast.LENGTH_SHORT).show();
					return;
				}


				for (int i = 0; i < pointCount; i++) {
					// Each vertex is stored as [lon, lat] in WGS84. After conversion, index 1 is
					// the latitude and index 0 the longitude.
					double[] position = CoordTransform.wgs84ToBd09(geometry.coordinates.get(k)[i][0],geometry.coordinates.get(k)[i][1]);
					LatLng point = new LatLng(position[1],position[0]);
					sumLatitude += point.latitude;
					sumLongitude += point.longitude;
				}
				drawBorderPolygons(geometry);
				// Example: vertices at (lat 0, lon 0), (0, 3) and (3, 0) give a centre of (1, 1).
				LatLng center = new LatLng(sumLatitude / pointCount, sumLongitude / pointCount);

				TextOptions textOption = new TextOptions();
				textOption.fontSize(24);
				textOption.fontColor(Color.MAGENTA);

				// The label reads 轨迹跟踪 for map type "0" and 电子围栏 otherwise.
				textOption.text("0".equals(mapType)?"轨迹跟踪":"电子围栏");
				textOption.position(center);

				baiduMap.addOverlay(textOption);
			}
		}
    }
	/**
	 * Clears the shared fields and creates the client on first use. It then starts high-accuracy
	 * updates in bd09ll every 1000 ms and registers a listener that handles only the first result.
	 * The listener stores the position, or zeros after a failure, and invokes the callback.
	 */
	public void requestLocation(final PicInfoCallBack callback)
	{
		longitude = 0;
		latitude = 0;
		address = "";
		if (locationClient == null)
		{
			locationClient = new LocationClient(this);
		}

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		// bd09ll coordinates match the map's system, so the fix needs no conversion before placing
		// it.
		option.setCoorType("bd09ll");
		option.setProdName("LocationDw");
		option.setIsNeedAddress(true);// 可选，是否需要地址信息，默认为不需要，即参数为false
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setScanSpan(1000);

		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.registerLocationListener(new BDLocationListener() {
			// With a 1000 ms scan span, the client keeps delivering fixes; this flag plus
			// unregistering keeps later deliveries from reaching the callback again.
			private boolean handled;
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (handled)
				{
					return;
				}
				handled = true;
				locationClient.unRegisterLocationListener(this);
				// Only GPS, network and offline fix types count as success; any other type zeroes
				// the fields and shows a toast.
				if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
						&& location.getLocType() != BDLocation.TypeOffLineLocation)
				{
					longitude = 0;
					latitude = 0;
					address = "";
					ToastUtils.showToast(TrackTrackingPowerMapActivity.this, "定位失败，请检查位置信息权限、GPS是否开启");
					locationClient.stop();
				}
				else {
					longitude = location.getLongitude();
					latitude = location.getLatitude();
					address = CommonUtils2.nullToEmpty(location.getAddrStr());
					// A coordinate below 5.0 is also treated as a failure. For example, lat 39.9 /
					// lon 116.4 passes, while a lon of 4.9 or a (0, 0) fix is rejected.
					if (longitude + 0 < 5.0 || latitude + 0 < 5.0) {
						longitude = 0;
						latitude = 0;
						address = "";
						ToastUtils.showToast(TrackTrackingPowerMapActivity.this, "定位失败，请检查位置信息权限、GPS是否开启");
					}
					locationClient.stop();
				}
				// The callback runs in both the success and failure branches; after a failure the
				// fields are zero and the address is empty.
				if (callback != null)
				{
					callback.locationComplete(longitude + "", latitude + "", address);
				}
			}
		});
	}
	/**
	 * Each ring of the geometry becomes its own polygon, converted from WGS84 to BD09, with a 1 px
	 * green stroke and translucent yellow fill.
	 */
	private void drawBorderPolygons(TrajectoryBorder.Geometry geometry) {
		for (int k=0;k<geometry.coordinates.size();k++){
			List<LatLng> list=new ArrayList<>();
			for (int i=0;i<geometry.coordinates.get(k).length;i++){
				double[] position = CoordTransform.wgs84ToBd09(geometry.coordinates.get(k)[i][0], geometry.coordinates.get(k)[i][1]);
				list.add(new LatLng(position[1], position[0]));
			}
			OverlayOptions polygonOption = new PolygonOptions()
					.points(list)
					.stroke(new Stroke(1, 0xaa00FF00))
					.fillColor(0xaaFFFF00);
			Polygon polygon=(Polygon) baiduMap.addOverlay(polygonOption);
		}
	}

	/**
	 * flag 0 start icon, 1 end icon, 2 current-location icon, anything else a fourth icon.
	 * position is read back by the marker click listener.
	 */
	private void addMarker(double lat, double lon,int flag,int position){
		// 定义Maker坐标点
		LatLng point = new LatLng(lat, lon);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(flag==0?R.drawable.location_icon_go:(flag==1?R.drawable.location_icon_to:(flag==2?R.drawable.icon_site_no:R.drawable.icon_site_outside)));
		// The position travels with the marker so the click listener can find the matching
		// trajectory point.
		Bundle bundle = new Bundle();
		bundle.putInt("position",position);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).draggable(true)
				.extraInfo(bundle);
		// 在地图上添加Marker，并显示
		currentMarker = (Marker) (baiduMap.addOverlay(option));
		// Every marker added is appended here, so the list grows with each addMarker call.
		markers.add(currentMarker);
	}

	List<Marker> markers=new ArrayList<>();

	/**
	 * A non-cancelable dialog, so only the OK button closes it; the cancel view is hidden.
	 */
	private void showInfoDialog(String title, String msg1, String msg2) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		dialog.show();
		// The custom layout is set after show(), so the dialog's own content doesn't replace it.
		window.setContentView(2131427737);
		TextView titleLabel = (TextView) window.findViewById(2131231555);
		titleLabel.setText("时间：");
		TextView titleText = (TextView) window.findViewById(2131231556);
		TextView messageText = (TextView) window.findViewById(2131231552);
		TextView secondMessageText = (TextView) window.findViewById(2131231549);
		TextView okButton = (TextView) window.findViewById(2131231558);
		TextView cancel = (TextView) window.findViewById(2131231553);
		cancel.setVisibility(View.GONE);
		titleText.setText(title);
		messageText.setText(msg1);
		secondMessageText.setText(msg2);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	private LocationClient locationClient;
	private BaiduMap baiduMap;
	private Marker currentMarker;
	private Polyline trackPolyline;
	/**
	 * Shared between the location listener, which writes them, and the location callback, which
	 * reads them; requestLocation resets them at the start of each request.
	 */
	private double longitude = 0;
	private double latitude = 0;
	private String address = "";
}
