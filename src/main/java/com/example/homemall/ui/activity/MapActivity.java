/*
 * Location picker on an AMap map. The user's position centres the map, every camera change
 * reverse-geocodes the screen centre, and each successful reverse geocode starts a nearby POI
 * search whose results fill a list. Picking a list item through a dialog, or tapping the area-name
 * label, ends the activity with "select_address" and "select_code" extras and
 * Constant.RESULT_ADDRESS. The setup steps in onCreate run after initView because the styles and
 * listeners need the map object it fetches.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.ui.activity.adapter.AddressListsAdapter;
import com.example.homemall.utils.DialogUtil;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends CommonActivity implements AMap.OnMapLoadedListener,
		AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener,
		GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
	private MapView mMapView = null;
	private AMap aMap;
	/**
	 * Last position reported by the location callback, used by getCurLocation to recentre the map;
	 * it is null until the first fix.
	 */
	private LatLng mLatLng;
	/**
	 * Map-centre coordinate from the latest camera change; the reverse-geocode callback reuses it
	 * as the centre of its follow-up POI search.
	 */
	private LatLng mLatLngChanged;
	private ImageView mImgGetLocation;
	private MyLocationStyle myLocationStyle;
	private TextView mTvAddress;
	private BitmapDescriptor mDescriptor;
	private String mAddressName;
	private RecyclerView mRvAreaLists;
	private AddressListsAdapter mAddressListsAdapter;
	private List<PoiItem> mPoiResults;
	private String mProvince;
	private String mCity;
	private String mDistrict;
	private String mTownship;
	private String mStreet;
	private String mAoiName;
	private String mCityDistrictAddress;
	private String mAoiCode;

	/**
	 * Started for a result under Constant.REQUEST_ADDRESS, so the caller gets the chosen address
	 * back through onActivityResult.
	 */
	public final static void startAction(Activity mCommonActivity) {
		Intent intent = new Intent(mCommonActivity, MapActivity.class);
		if (!(mCommonActivity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mCommonActivity.startActivityForResult(intent, Constant.REQUEST_ADDRESS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaode_map,
				R.layout.layout_toolbar_normal);
		setCenterTitle("定位");
		setUserViewMarginTop(SystemUtils.dip2px(this, 44));
		initView(savedInstanceState);
		initLocationStyle();
		initListener();
		getCurLocation();
	}

	private void initListener() {
		UiSettings uiSettings = aMap.getUiSettings();//获取UiSettings
		uiSettings.setZoomControlsEnabled(false);
		aMap.setOnMapLoadedListener(this);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMyLocationChangeListener(this);
		aMap.setOnCameraChangeListener(this);
		mImgGetLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCurLocation();
			}
		});
	}

	private void getCurLocation() {
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
	}

	/**
	 * 初始化AMap对象
	 */
	private void initView(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.map);
		// The MapView receives the activity's create state before getMap() is called. The
		// lifecycle overrides below forward resume, pause, save and destroy to the same view.
		mMapView.onCreate(savedInstanceState);// 此方法必须重写

		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		mImgGetLocation = (ImageView) findViewById(R.id.img_get_location);
		mRvAreaLists = (RecyclerView) findViewById(R.id.rcv_area_lists);
		mTvAddress = (TextView) findViewById(R.id.snippet);
	}

	private void query(String searchCity, double latitude, double longitude) {
		PoiSearch.Query query = new PoiSearch.Query(searchCity, "", "");
		// keyWord表示搜索字符串，
		// cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
		query.setPageSize(40);// 设置每页最多返回多少条poiItem
		query.setPageNum(0);// 设置查第一页

		// Results come back through onPoiSearched. The circular bound, not a keyword, narrows the
		// search to 1000 metres around the coordinate.
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setBound(new PoiSearch.SearchBound(
				new LatLonPoint(latitude, longitude), 1000));
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	private void initLocationStyle() {
		ImageView image = new ImageView(this);
		// The icon is wrapped in a 30 by 40 dp view and turned into a bitmap descriptor, so it
		// replaces the default my-location marker.
		image.setBackground(getResources().getDrawable(R.mipmap.icon_focus));
		int mWidth = SystemUtils.dip2px(this, 30);
		int mHeight = SystemUtils.dip2px(this, 40);
		image.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
		mDescriptor = BitmapDescriptorFactory.fromView(image);
		myLocationStyle = new MyLocationStyle();
		// 设置定位模式
		myLocationStyle.myLocationType(1);
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		//设置定位蓝点图标
		myLocationStyle.myLocationIcon(mDescriptor);
		// 将自定义的 myLocationStyle 对象添加到地图上
		aMap.setMyLocationStyle(myLocationStyle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onMapLoaded() {
		// Zoom is set before the simulated tap, so recentring on the stored fix happens at level
		// 19.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
		mImgGetLocation.callOnClick();
	}

	@Override
	public void onMyLocationChange(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		// Each fix overwrites the stored position, pans the map there and refreshes the nearby
		// list for that point.
		mLatLng = new LatLng(latitude, longitude);
		aMap.animateCamera(CameraUpdateFactory.newLatLng(mLatLng));

		query("", latitude, longitude);
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Both camera callbacks geocode the current screen centre, so a drag issues a reverse
		// geocode for each change event as well as one at the end.
		mLatLngChanged = getMapCenterPoint();
		Geo(mLatLngChanged);
	}

	/**
	 * change后调用此方法
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		mLatLngChanged = getMapCenterPoint();
		Geo(mLatLngChanged);
	}

	public void Geo(LatLng latLng) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// Reverse geocode within 200 metres, with the coordinate read in AMap's own system; the
		// result arrives in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
				200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	public LatLng getMapCenterPoint() {
		int left = mMapView.getLeft();
		int top = mMapView.getTop();
		int right = mMapView.getRight();
		int bottom = mMapView.getBottom();
		//屏幕中心的Point
		Point point = new Point((int) (mMapView.getX() + (right - left) / 2),
				(int) (mMapView.getY() + (bottom - top) / 2));
		return aMap.getProjection().fromScreenLocation(point);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
		// 1000 is the success code the search callbacks check. Any other code, or a missing
		// formatted address, leaves all stored fields unchanged.
		if (i == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
				&& regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
			mAddressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
			mProvince = regeocodeResult.getRegeocodeAddress().getProvince();
			mCity = regeocodeResult.getRegeocodeAddress().getCity();
			mDistrict = regeocodeResult.getRegeocodeAddress().getDistrict();
			mTownship = regeocodeResult.getRegeocodeAddress().getTownship();
			mStreet = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
			int aoiCount = regeocodeResult.getRegeocodeAddress().getAois().size();
			// The order of the area-of-interest list decides the values: the first entry supplies
			// the label name and code, and the second supplies only the extra name. With no
			// entries these become null and the label shows empty.
			mAoiName = aoiCount > 0 ? regeocodeResult.getRegeocodeAddress().getAois().get(0).getAoiName() : null;
			mAoiCode = aoiCount > 0 ? regeocodeResult.getRegeocodeAddress().getAois().get(0).getAdCode() : null;
			mCityDistrictAddress = aoiCount > 1 ? regeocodeResult.getRegeocodeAddress().getAois().get(1).getAoiName() : null;
			Log.d("MapActivity 1 --- ", String.valueOf(mAoiCode));
			// Strips the province, city, district and township prefix, so that prefix followed by
			// "X Road 5" becomes "X Road 5". If any part is null, the joined text contains "null",
			// no match is found and the address stays whole.
			mAddressName = mAddressName.replace(mProvince + mCity + mDistrict + mTownship, "");
			mTvAddress.setText(mAoiName);
			// The POI list is rebuilt around the latest map centre, so the list follows camera
			// moves as well as location fixes.
			query("", mLatLngChanged.latitude, mLatLngChanged.longitude);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int i) {
		// Only code 1000 with a result rebuilds the list. Any other result leaves the previous list.
		if (i != 1000 || poiResult == null) {
			return;
		}
		mPoiResults = new ArrayList<>();
		// A blank item goes in at index 0 before the results, so real POIs start at adapter
		// position 1.
		PoiItem item = new PoiItem("", null, "", "");
		mPoiResults.add(item);
		for (PoiItem p : poiResult.getPois()
				) {
			mPoiResults.add(p);
		}
		// A fresh adapter and layout manager are set on each successful search, replacing the
		// whole list rather than updating it.
		mAddressListsAdapter = new AddressListsAdapter();
		mAddressListsAdapter.setData(mPoiResults,mAoiName);
		mRvAreaLists.setLayoutManager(new LinearLayoutManager(this));
		mRvAreaLists.setAdapter(mAddressListsAdapter);
		mAddressListsAdapter.setOnAddressItemClickListener(new AddressListsAdapter.OnAddressItemClickListener() {
			@Override
			public void setOnAddressItemClick(String address, String code) {
				// The result carries the area and code handed back by the dialog's callback, not
				// the tapped item's values directly.
				DialogUtil.getInstance().showAddressInputDialog(mCommonActivity, address, code, new DialogUtil.CommentContentDialogInterface() {
					@Override
					public void commentClick(String area, String addressCode) {
						Intent intent = new Intent();
						intent.putExtra("select_address", area);
						intent.putExtra("select_code", addressCode);
						setResult(Constant.RESULT_ADDRESS, intent);
						finish();
					}
				});
			}
		});
		// The label listener is attached only here, so tapping the area name does nothing until a
		// POI search has succeeded.
		mTvAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("select_address", mTvAddress.getText().toString().trim());
				intent.putExtra("select_code", mAoiCode);
				setResult(Constant.RESULT_ADDRESS, intent);
				finish();
			}
		});
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {

	}
}
