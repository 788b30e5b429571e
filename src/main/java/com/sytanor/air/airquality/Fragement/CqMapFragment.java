/*
 * Shows hourly air-quality readings from monitoring stations as coloured markers on an AMap map
 * limited to the Chongqing area, with a popup chart for the tapped station. onCreateView builds
 * the view once, initControl configures the map, camera limits and location layer, initView binds
 * the pollutant tabs, and getHourAQI asks the server for station data. HourAQICallBackInterface
 * stores the reply in stationParametersDataClass and setMarkOnMap draws one bitmap marker per
 * station for the pollutant in showType. Tapping a marker shows the MapViewInfoWindowAdapter
 * window, which requests that station's hourly series through getSeventyTwoHour and passes it to
 * the chart fragment. The area popup moves the camera and draws district outlines found by
 * background district searches.
 */
package com.sytanor.air.airquality.Fragement;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.DataClass.SeventyTwoHourDataClass;
import com.sytanor.air.airquality.DataClass.StationParametersDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own location source and location listener for the my-location layer, handles every
 * click in the layout and the area popup in one onClick, and reacts to marker and map taps. aMap
 * must be set before initControl runs, because initControl calls aMap methods directly.
 */
public class CqMapFragment extends BaseFragement implements LocationSource, AMapLocationListener, View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {
    private View mMapFragmentView;
    private TextureMapFragment mMapView;
    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private UiSettings mUiSettings;
    private LinearLayout llFindLoad;
    private TextView tvFindLoad, tvCommonTitle, tvCurrentLocation, tvThisCity, tvZhuChengQu, tvYuXiPianQu, tvYuDongBeiPianQu, tvYuDongNanPianQu;
    /**
     * Markers drawn by the last setMarkOnMap call; that call removes each of them from the map
     * before it draws the new set.
     */
    private ArrayList<Marker> mAlMarker;
    private RelativeLayout rlCAqiText, rlCPMTextview, rlCPMTenTextview, rlCSoTwoTextview, rlcNOTwoTextview, rlOThreeTextviewTemp, rlCCoText;
    /**
     * Latest station hour data. It starts as an empty instance, so a redraw before the first
     * server reply draws no markers. Only HourAQICallBackInterface.success replaces it.
     */
    private StationParametersDataClass stationParametersDataClass;
    private int regionalType = 0;
    /**
     * Map centres for the area choices; the region entries in onClick centre the camera on the
     * Chongqing main-city, Wanzhou and Qianjiang pairs.
     */
    private double beijingLatitude = 39.904211, beijingLongitude = 116.407394, nanjingLatitude = 32.05957, nanjingLongitude = 118.796682, guangzhouLatitude = 23.12911, guangzhouLongitude =
            113.264385, hengshuiLatitude = 37.73892, hengshuiLongitude = 115.670177,
            chongqingLatitude = 29.562849, chongqingLongitude = 106.551643,//重庆主城
            wanzhouLatitude = 30.807667, wanzhouLongitude = 108.408661,//渝东北
            qianjiangLatitude = 29.533609, qianjiangLongitude = 108.770677;//渝东南；
    /**
     * Parser for station monitortime strings. It is created in initControl and shared by render
     * and SeventyTwoHourCallBack.
     */
    private SimpleDateFormat sdfUpdataTime;
    private ImageView ivSelectorArrow;
    private PopupWindow popupWindow;
    private RelativeLayout rlAqiText, rlPMTextview, rlPMTenTextview, rlSoTwoTextview, rlNOTwoTextview, rlOThreeTextview, rlCoText;
    private ArrayList<DayCityAQIInfoDataClass> mDayCityAQIInfo;
    private LinearLayout llMapLegendView, llMapLegendSerious, llMapLegendMore;
    private View viewAqiText, viewPmText, viewPmTenText, viewSoTwoText, viewNoTwoText, viewOthreeText, viewCoText, viewMapLegendSerious;
    /**
     * Selected pollutant tab: 1 AQI, 2 PM2.5, 3 PM10, 4 SO2, 5 NO2, 6 O3, 7 CO. It starts at 1 to
     * match the AQI tab that initView selects; setMarkOnMap treats any other value as AQI.
     */
    private int showType = 1;
    private TextView tvPMTextviewCompany, tvPMTenTextviewCompany, tvSoTwoTextviewCompany, tvNOTwoTextviewCompany, tvOThreeTextviewCompany, tvCoTextCompany, tvAqiText, tvPMTextview, tvPMTenTextview, tvSoTwoTextview, tvNOTwoTextview, tvOThreeTextview,
            tvCoText;

    /**
     * Subscript text views exist only for the five pollutants whose symbols carry a subscript, so
     * the AQI and CO tabs have none to select.
     */
    private TextView tvPMTextviewSubscript, tvPMTenTextviewSubscript, tvSoTwoTextviewSubscript, tvNOTwoTextviewSubscript, tvOThreeTextviewSubscript, tvMapLegendSerious;//污染物符号下标
    private TextView tvEnlargeMap, tvnNrrowMap, tvMyLocation;
    /**
     * Single Calendar reused to reformat monitortime values in render and in the 36-hour callback.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Chart fragment published by the info-window adapter the first time it builds its view. It
     * stays null until a marker window has been shown, so the camera and map-click handlers check
     * it before clearing the chart.
     */
    private FoldLineDiagramFragment foldLineDiagramFragmentTemp;
    /**
     * Marker whose info window was last requested. onMarkerClick sets it; onMapClick clears it
     * once its window is hidden.
     */
    private Marker currentMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view only on the first call and returns the cached view afterwards, so the map,
     * markers and listeners survive the fragment's view being recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (mMapFragmentView == null) {
            try {
                // Inflated with no parent because the view is kept and handed back on later calls.
                mMapFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_map, null);
                // The map fragment is looked up through the activity's fragment manager, not this
                // fragment's child manager.
                mMapView = (TextureMapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mMapView);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Order matters: setUpMapIfNeeded must set aMap before initControl uses it, and
            // initView must create mDayCityAQIInfo and the tab views before any click or callback
            // can reach them.
            setUpMapIfNeeded();
            initControl(bundle);
            initView();
            // First station request; HourAQICallBackInterface draws the markers when the reply
            // arrives.
            getHourAQI();
        }
        // The cached view may still sit in the container from the previous view creation. Android
        // throws IllegalStateException when a view that already has a parent is added again, so it
        // is detached first.
        ViewGroup parent = (ViewGroup) mMapFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mMapFragmentView);
        }

        return mMapFragmentView;
    }

    /**
     * Binds two parallel sets of tab views: the rl* containers take the clicks, and the rlC*
     * containers with the tv* labels and subscripts show which pollutant is selected. It also
     * creates mDayCityAQIInfo, which the 36-hour callback fills later.
     */
    private void initView() {
        mDayCityAQIInfo = new ArrayList<>();
        rlCAqiText = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlCAqiText);
        rlCPMTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlCPMTextview);
        rlCPMTenTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlCPMTenTextview);
        rlCSoTwoTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlCSoTwoTextview);
        rlcNOTwoTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlcNOTwoTextview);
        rlOThreeTextviewTemp = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlOThreeTextviewTemp);
        rlCCoText = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlCCoText);

        llMapLegendView = (LinearLayout) mMapFragmentView.findViewById(R.id.llMapLegendView);
        llMapLegendView.setOnClickListener(this);
        llMapLegendSerious = (LinearLayout) mMapFragmentView.findViewById(R.id.llMapLegendSerious);
        viewMapLegendSerious = mMapFragmentView.findViewById(R.id.viewMapLegendSerious);
        tvMapLegendSerious = (TextView) mMapFragmentView.findViewById(R.id.tvMapLegendSerious);
        llMapLegendMore = (LinearLayout) mMapFragmentView.findViewById(R.id.llMapLegendMore);
        tvEnlargeMap = (TextView) mMapFragmentView.findViewById(R.id.tvEnlargeMap);
        tvnNrrowMap = (TextView) mMapFragmentView.findViewById(R.id.tvnNrrowMap);
        tvMyLocation = (TextView) mMapFragmentView.findViewById(R.id.tvMyLocation);

        rlAqiText = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlAqiText);
        rlPMTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlPMTextview);
        rlPMTenTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlPMTenTextview);
        rlSoTwoTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlSoTwoTextview);
        rlNOTwoTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlNOTwoTextview);
        rlOThreeTextview = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlOThreeTextview);
        rlCoText = (RelativeLayout) mMapFragmentView.findViewById(R.id.rlCoText);
        tvPMTextviewCompany = (TextView) mMapFragmentView.findViewById(R.id.tvPMTextviewCompany);
        tvPMTenTextviewCompany = (TextView) mMapFragmentView.findViewById(R.id.tvPMTenTextviewCompany);
        tvSoTwoTextviewCompany = (TextView) mMapFragmentView.findViewById(R.id.tvSoTwoTextviewCompany);
        tvNOTwoTextviewCompany = (TextView) mMapFragmentView.findViewById(R.id.tvNOTwoTextviewCompany);
        tvOThreeTextviewCompany = (TextView) mMapFragmentView.findViewById(R.id.tvOThreeTextviewCompany);
        tvCoTextCompany = (TextView) mMapFragmentView.findViewById(R.id.tvCoTextCompany);

        viewAqiText = mMapFragmentView.findViewById(R.id.viewAqiText);
        viewPmText = mMapFragmentView.findViewById(R.id.viewPmText);
        viewPmTenText = mMapFragmentView.findViewById(R.id.viewPmTenText);
        viewSoTwoText = mMapFragmentView.findViewById(R.id.viewSoTwoText);
        viewNoTwoText = mMapFragmentView.findViewById(R.id.viewNoTwoText);
        viewOthreeText = mMapFragmentView.findViewById(R.id.viewOthreeText);
        viewCoText = mMapFragmentView.findViewById(R.id.viewCoText);

        tvAqiText = (TextView) mMapFragmentView.findViewById(R.id.tvAqiText);
        tvAqiText.setSelected(true);

        tvPMTextview = (TextView) mMapFragmentView.findViewById(R.id.tvPMTextview);
        tvPMTenTextview = (TextView) mMapFragmentView.findViewById(R.id.tvPMTenTextview);
        tvSoTwoTextview = (TextView) mMapFragmentView.findViewById(R.id.tvSoTwoTextview);
        tvNOTwoTextview = (TextView) mMapFragmentView.findViewById(R.id.tvNOTwoTextview);
        tvOThreeTextview = (TextView) mMapFragmentView.findViewById(R.id.tvOThreeTextview);
        tvCoText = (TextView) mMapFragmentView.findViewById(R.id.tvCoText);


        tvPMTextviewSubscript = (TextView) mMapFragmentView.findViewById(R.id.tvPMTextviewSubscript);
        tvPMTenTextviewSubscript = (TextView) mMapFragmentView.findViewById(R.id.tvPMTenTextviewSubscript);
        tvSoTwoTextviewSubscript = (TextView) mMapFragmentView.findViewById(R.id.tvSoTwoTextviewSubscript);
        tvNOTwoTextviewSubscript = (TextView) mMapFragmentView.findViewById(R.id.tvNOTwoTextviewSubscript);
        tvOThreeTextviewSubscript = (TextView) mMapFragmentView.findViewById(R.id.tvOThreeTextviewSubscript);


        rlAqiText.setOnClickListener(this);
        rlPMTextview.setOnClickListener(this);
        rlPMTenTextview.setOnClickListener(this);
        rlSoTwoTextview.setOnClickListener(this);
        rlNOTwoTextview.setOnClickListener(this);
        rlOThreeTextview.setOnClickListener(this);
        rlCoText.setOnClickListener(this);
        tvMyLocation.setOnClickListener(this);
        tvEnlargeMap.setOnClickListener(this);
        tvnNrrowMap.setOnClickListener(this);

        llMapLegendSerious.setOnClickListener(this);

        // AQI starts highlighted, matching the initial showType of 1.
        rlCAqiText.setSelected(true);
        tvAqiText.setSelected(true);

    }

    /**
     * 获取地图对象
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpMapIfNeeded() {
        // Fetches the map only once. It does nothing while mMapView is null, for example when the
        // lookup in onCreateView failed.
        if (aMap == null && mMapView != null) {
            aMap = mMapView.getMap();
        }
    }

    /**
     * Sets up shared helpers, the title, the area selector, the camera limits, the location layer,
     * the info-window adapter and the tap listeners, then moves the camera to the located area.
     */
    private void initControl(Bundle savedInstanceState) {
        // The pattern must match the server's monitortime text exactly; strings that do not parse
        // fall into catch blocks that show the raw text instead.
        sdfUpdataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mAlMarker = new ArrayList<>();
        stationParametersDataClass = new StationParametersDataClass();
        // The saved state is passed to the map fragment so it can restore itself.
        mMapView.onCreate(savedInstanceState);
        tvCommonTitle = (TextView) mMapFragmentView.findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("空气质量地图");
        tvCommonTitle.setTextColor(Color.parseColor("#ffffff"));
        tvFindLoad = (TextView) mMapFragmentView.findViewById(R.id.tvFindLoad);
        llFindLoad = (LinearLayout) mMapFragmentView.findViewById(R.id.llFindLoad);
        ivSelectorArrow = (ImageView) mMapFragmentView.findViewById(R.id.ivSelectorArrow);
        llFindLoad.setOnClickListener(CqMapFragment.this);
        // Runs on every camera change. It closes any open station window and clears its chart,
        // keeps the zoom between 6 and 12, and pulls the view back when its centre leaves the
        // Chongqing rectangle.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (foldLineDiagramFragmentTemp != null) {
                    if (currentMarker != null) {
                        currentMarker.hideInfoWindow();

                    }
                    foldLineDiagramFragmentTemp.setDayCityAQI(false, true, 0, null);
                }
                // Zoom is clamped into [6, 12]: a pinch to 5.3 snaps back to 6, and a zoom to 13
                // snaps back to 12.
                if (aMap.getCameraPosition().zoom <= 6) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(6));
                } else if (aMap.getCameraPosition().zoom >= 12) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                }
                // 超出重庆范围时拉回
                if (cameraPosition.target.latitude < 27.669774 || cameraPosition.target.longitude < 104.199539 || cameraPosition.target.latitude > 32.903447 ||
                        cameraPosition.target.longitude > 111.900955) {
                    // Example: a drag that puts the centre at latitude 33.0 exceeds 32.903447, so
                    // the camera is refitted to this south-west/north-east rectangle.
                    LatLng sw = new LatLng(27.669774, 104.199539);
                    LatLng ne = new LatLng(32.903447, 111.900955);
                    LatLngBounds bounds = new LatLngBounds(sw, ne);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, (int) aMap.getCameraPosition().zoom);
                    aMap.moveCamera(cameraUpdate);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        myLocationStyle = new MyLocationStyle();
        // Location style refresh interval of 1000 ms.
        myLocationStyle.interval(1000);
        aMap.setLocationSource(this);// 设置定位监听
        // 设置定位蓝点的Style
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        mUiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        mUiSettings.setZoomControlsEnabled(true);
        //设置地图默认的缩放按钮是否显示
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);//设置地图是否可以旋转
        // A large negative bottom margin moves the map logo out of the visible area.
        mUiSettings.setLogoBottomMargin(-1000);
        // Enabling the location layer makes the map call activate with its listener, because
        // setLocationSource has already registered this fragment.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        myLocationStyle.myLocationType(4);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeWidth(10);
        aMap.setMyLocationStyle(myLocationStyle);
        // One adapter serves every marker; it builds its window view once and refills it for each
        // station.
        mMapViewInfoWindowAdapter = new MapViewInfoWindowAdapter();
        aMap.setInfoWindowAdapter(mMapViewInfoWindowAdapter);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        // Clears the map and moves the camera to the located area at startup.
        changeToThisCity();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the station data is fetched anew and the markers
        // are redrawn in the callback.
        if (hidden == false) {
            getHourAQI();
        }
    }

    /**
     * 计算经纬度位移
     *
     * @param d      移动距离 单位KM
     * @param latLng 起点
     * @param angle  方向角（度）
     * @return 位移后的经纬度
     */
    public static LatLng getLatlng(float d, LatLng latLng, double angle) {
        //距离
        double distance = d;
        //角度
        double brng = angle * Math.PI / 180.0;
        // 按每度约111KM换算
        double lat2 = latLng.latitude + Math.cos(brng) * distance / 111.0;
        // Flat-earth approximation with about 111 km per degree; the longitude step is divided by
        // cos(latitude) because meridians converge. Example: d=111 and angle 0 from latitude 29.56
        // gives latitude 30.56 with unchanged longitude; d=111 and angle 90 at latitude 60 adds
        // 111/(0.5*111) = 2 degrees of longitude.
        double lon2 = latLng.longitude + distance * Math.sin(brng) / (Math.cos(latLng.latitude * Math.PI / 180.0) * 111.0);
        return new LatLng(lat2, lon2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client, if one was ever created, and then the map fragment.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the map fragment and retries fetching the map in case it was
        // not ready before.
        mMapView.onResume();
        setUpMapIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Called by the map when the location layer is enabled. The client is created once and kept
     * until deactivate. Positioning is not started here; startLocation is only called from the
     * tvMyLocation click.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
    }

    @Override
    public void deactivate() {
        // Drops the listener and destroys the client. The field is set to null so that the next
        // activate builds a new client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Reports nothing while the layer is inactive. A successful fix feeds the blue dot,
        // centres the camera on it at zoom 10 and stops positioning, so each tap on tvMyLocation
        // yields one fix. A non-zero error code falls back to the located-area view.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 10));
                mlocationClient.stopLocation();
            } else {
                changeToThisCity();
            }
        }
    }

    /**
     * 在地图上显示指定数据类型数据
     *
     * @param type
     */
    private void setMarkOnMap(int type) {
        // Removes the previous markers before drawing. Null entries, added when drawMarkerOnMap
        // had no map, are skipped.
        if (mAlMarker.size() > 0) {
            for (int i = 0; i < mAlMarker.size(); i++) {
                if (mAlMarker.get(i) != null) {
                    mAlMarker.get(i).remove();
                }
            }
        }
        View markerView;
        String pollutionFactorValue = "";
        String pollutionFactorIaqiValue = "";
        TextView tvShowMsg;
        // With no station data nothing is drawn, so the map is left without markers.
        if (stationParametersDataClass != null && stationParametersDataClass.resultList != null && stationParametersDataClass.resultList.size() > 0) {
            for (int i = 0; i < stationParametersDataClass.resultList.size(); i++) {
                // A fresh marker view is inflated for each station because each one becomes its
                // own bitmap.
                markerView = View.inflate(mContext, R.layout.item_gaodemap_view, null);
                tvShowMsg = (TextView) markerView.findViewById(R.id.tvShowMsg);
                // For each type, pollutionFactorValue is the text shown on the marker and
                // pollutionFactorIaqiValue chooses its colour. AQI uses the aqi value for both.
                switch (type) {
                    case 1:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).aqi;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).aqi;
                        break;
                    case 2:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).pm25;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).pm25iaqi;
                        break;
                    case 3:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).pm10;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).pm10iaqi;
                        break;
                    case 4:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).so2;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).so2iaqi;
                        break;
                    case 5:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).no2;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).no2iaqi;
                        break;
                    case 6:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).o3;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).o3iaqi;
                        break;
                    case 7:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).co;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).coiaqi;
                        break;
                    default:
                        pollutionFactorValue = stationParametersDataClass.resultList.get(i).aqi;
                        pollutionFactorIaqiValue = stationParametersDataClass.resultList.get(i).aqi;
                        break;
                }
                // Empty values become "-", which later fails integer parsing and so gives the
                // no-data background.
                if (TextUtils.isEmpty(pollutionFactorIaqiValue)) {
                    pollutionFactorIaqiValue = "-";
                }
                if (TextUtils.isEmpty(pollutionFactorValue)) {
                    pollutionFactorValue = "-";
                }
                try {
                    int showValue = -1;
                    try {
                        // Only whole numbers parse. A value such as "35.5" or "-" leaves showValue
                        // at -1, the no-data band.
                        showValue = Integer.parseInt(pollutionFactorIaqiValue);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    setPopShowBg(showValue, tvShowMsg);
                    // The server's "--" placeholder is shown as a single "-".
                    if (TextUtils.isEmpty(pollutionFactorValue) || (pollutionFactorValue.equals("--"))) {
                        tvShowMsg.setText("-");
                    } else {
                        tvShowMsg.setText(pollutionFactorValue);
                    }
                    // Text colour is delegated to BaseTools with both the raw value and the parsed
                    // band value.
                    BaseTools.getInstance().setSixTextColor(tvShowMsg, pollutionFactorValue, showValue);
                    // The view is rendered to a bitmap only after its text and background are set,
                    // so the snapshot shows the final look.
                    Bitmap markerBitmap = convertViewToBitmap(markerView);
                    // Station positions arrive as GPS coordinates and are converted to the map's
                    // coordinate system before the marker is placed.
                    CoordinateConverter converter = new CoordinateConverter(mContext);
                    converter.from(CoordinateConverter.CoordType.GPS);
                    // A latitude or longitude that is not a number throws here; the catch below
                    // skips that station and the loop goes on with the next one.
                    converter.coord(new DPoint(Double.parseDouble(stationParametersDataClass.resultList.get(i).latitude), Double.parseDouble(stationParametersDataClass.resultList.get(i)
                            .longitude)));
                    DPoint dPoint = converter.convert();
                    // The marker keeps the station record so the info window can read it back.
                    mAlMarker.add(drawMarkerOnMap(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()), markerBitmap, stationParametersDataClass.resultList.get(i)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Chooses the marker background from the numeric band value: -1 no data, 0-50, 51-100,
     * 101-150, 151-200, 201-300 and 301 or more each get their own drawable. Example: 120 falls in
     * 101-150 and gets icon_light. Values below -1 match no branch and keep the layout's own
     * background.
     */
    private void setPopShowBg(int showValue, TextView tvShowMsg) {
        if (showValue == -1) {
            tvShowMsg.setBackgroundResource(R.drawable.icon_nodata);
        } else if (showValue >= 0 && showValue <= 50) {
            tvShowMsg.setBackgroundResource(R.drawable.icon_excellent);
        } else if (showValue >= 51 && showValue <= 100) {
            tvShowMsg.setBackgroundResource(R.drawable.icon_good);
        } else if (showValue >= 101 && showValue <= 150) {
            tvShowMsg.setBackgroundResource(R.drawable.icon_light);
        } else if (showValue >= 151 && showValue <= 200) {
            tvShowMsg.setBackgroundResource(R.drawable.icon_moderate);
        } else if (showValue >= 201 && showValue <= 300) {
            tvShowMsg.setBackgroundResource(R.drawable.icon_severe);
        } else if (showValue >= 301) {
            tvShowMsg.setBackgroundResource(R.drawable.icon_serious);
        }
    }

    /**
     * 在地图上绘制站点标记
     *
     * @param markerLatlng
     */
    private Marker drawMarkerOnMap(LatLng markerLatlng, Bitmap markerShow, StationParametersDataClass.CurrentStateStationAQIInfo currentStateStationAQIInfo) {
        // Returns null when the map or position is missing; callers must allow for null entries.
        Marker marker = null;
        if (aMap != null && markerLatlng != null) {
            // Anchor (0.5, 1) places the bottom centre of the bitmap on the station, so the marker
            // points at it.
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).position(markerLatlng).icon(BitmapDescriptorFactory.fromBitmap(markerShow)));
            marker.setObject(currentStateStationAQIInfo);
        }
        return marker;
    }

    /**
     * Measures with UNSPECIFIED to get the view's natural size, then lays it out at that size. A
     * view that was never attached has no size, so both steps are needed before the drawing cache
     * can hold anything.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void onClick(final View v) {
        // Tabs pass their showType number 1-7 and their own id; the other cases handle the legend,
        // the area popup, zoom, relocation and the area choices inside the popup.
        switch (v.getId()) {
            case R.id.rlAqiText:
                resetShowViewLineAndShow(1, R.id.rlAqiText);
                break;
            case R.id.rlPMTextview:
                resetShowViewLineAndShow(2, R.id.rlPMTextview);
                break;
            case R.id.rlPMTenTextview:
                resetShowViewLineAndShow(3, R.id.rlPMTenTextview);
                break;
            case R.id.rlSoTwoTextview:
                resetShowViewLineAndShow(4, R.id.rlSoTwoTextview);
                break;
            case R.id.rlNOTwoTextview:
                resetShowViewLineAndShow(5, R.id.rlNOTwoTextview);
                break;
            case R.id.rlOThreeTextview:
                resetShowViewLineAndShow(6, R.id.rlOThreeTextview);
                break;
            case R.id.rlCoText:
                resetShowViewLineAndShow(7, R.id.rlCoText);
                break;
            case R.id.llMapLegendView:
            case R.id.llMapLegendSerious:
                openAndCloseLegend();
                break;
            case R.id.llFindLoad:
                // The selector toggles: a showing popup is dismissed, otherwise a new one is
                // built.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow(v);
                }
                break;
            case R.id.tvEnlargeMap:
                // Zoom buttons animate over 500 ms through changeCamera; the camera listener still
                // keeps the result within zoom 6-12.
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
                changeCamera(cameraUpdate, null);
                break;
            case R.id.tvnNrrowMap:
                changeCamera(CameraUpdateFactory.zoomOut(), null);
                break;
            case R.id.tvMyLocation:
                // Starts positioning; the fix arrives in onLocationChanged, which stops
                // positioning again after one success.
                mlocationClient.startLocation();
                break;
            case R.id.tvCurrentLocation:
                tvFindLoad.setText("当前位置");
                changeToThisCity();
                if (stationParametersDataClass != null && stationParametersDataClass.resultList != null && stationParametersDataClass.resultList.size() > 0) {
                    setMarkOnMap(showType);
                }
                closePop();
                break;
            case R.id.tvThisCity:
                tvFindLoad.setText("全市");
                // clear removes every marker and every district outline, so the station markers
                // are redrawn right after.
                aMap.clear();
                if (stationParametersDataClass != null && stationParametersDataClass.resultList != null && stationParametersDataClass.resultList.size() > 0) {
                    setMarkOnMap(showType);
                }
                // Whole-city view centred on the Configs centre at zoom 7.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Configs.chongqingcenterLatitude, Configs.chongqingcenterLongitude), 7));
                closePop();
                break;
            case R.id.tvZhuChengQu:
                // Each region choice clears the map, redraws the markers and sets the label before
                // searching. The label must be set first, because districtSearch captures it and
                // draws an outline only while the label still matches; outlines from an earlier
                // choice that arrive late are dropped.
                aMap.clear();
                setMarkOnMap(showType);
                tvFindLoad.setText("主城区");
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(chongqingLatitude, chongqingLongitude), 9));
                regionalType = 4;
                // Each districtSearch runs on its own thread, so the outlines of these districts
                // can appear in any order.
                districtSearch("渝中区");
                districtSearch("渝北区");
                districtSearch("南岸区");
                districtSearch("大渡口区");
                districtSearch("北碚区");
                districtSearch("巴南区");
                districtSearch("沙坪坝区");
                districtSearch("九龙坡区");
                districtSearch("江北");
                districtSearch("两江新区");
                closePop();
                break;
            case R.id.tvYuXiPianQu:
                aMap.clear();
                setMarkOnMap(showType);
                tvFindLoad.setText("渝西片区");
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(chongqingLatitude, chongqingLongitude), 8));
                regionalType = 4;
                districtSearch("璧山区");
                districtSearch("大足区");
                districtSearch("涪陵区");
                districtSearch("合川区");
                districtSearch("江津区");
                districtSearch("南川区");
                districtSearch("綦江区");
                districtSearch("荣昌区");
                districtSearch("潼南区");
                districtSearch("铜梁区");
                districtSearch("永川区");
                districtSearch("长寿区");
                districtSearch("万盛经济技术开发区");
                closePop();
                break;
            case R.id.tvYuDongNanPianQu:
                aMap.clear();
                setMarkOnMap(showType);
                tvFindLoad.setText("渝东南片区");
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(qianjiangLatitude, qianjiangLongitude), 7));
                regionalType = 4;
                districtSearch("彭水");
                districtSearch("黔江区");
                districtSearch("石柱");
                districtSearch("武隆区");
                districtSearch("秀山");
                districtSearch("酉阳");
                closePop();
                break;
            case R.id.tvYuDongBeiPianQu:
                aMap.clear();
                setMarkOnMap(showType);
                tvFindLoad.setText("渝东北片区");
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(wanzhouLatitude, wanzhouLongitude), 7));
                regionalType = 4;
                districtSearch("城口县");
                districtSearch("垫江县");
                districtSearch("丰都县");
                districtSearch("奉节县");
                districtSearch("开州区");
                districtSearch("梁平区");
                districtSearch("巫山县");
                districtSearch("巫溪县");
                districtSearch("云阳县");
                districtSearch("忠县");
                districtSearch("万州区");
                closePop();
                break;
        }
    }

    /**
     * Stores the new type at once, then does the redraw and the tab highlighting on the main
     * thread. The single item is emitted on an io thread and observed on the main thread, so the
     * UI work happens after this call returns.
     */
    private void resetShowViewLineAndShow(final int whatType, final int viewId) {
        showType = whatType;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                // Markers are redrawn first, then every tab highlight is cleared and only the one
                // matching viewId is set again.
                setMarkOnMap(whatType);
                rlCAqiText.setSelected(false);
                rlCPMTextview.setSelected(false);
                rlCPMTenTextview.setSelected(false);
                rlCSoTwoTextview.setSelected(false);
                rlcNOTwoTextview.setSelected(false);
                rlOThreeTextviewTemp.setSelected(false);
                rlCCoText.setSelected(false);

                tvAqiText.setSelected(false);
                tvPMTextview.setSelected(false);
                tvPMTextviewSubscript.setSelected(false);
                tvPMTenTextview.setSelected(false);
                tvPMTenTextviewSubscript.setSelected(false);
                tvSoTwoTextview.setSelected(false);
                tvSoTwoTextviewSubscript.setSelected(false);
                tvNOTwoTextview.setSelected(false);
                tvNOTwoTextviewSubscript.setSelected(false);
                tvOThreeTextview.setSelected(false);
                tvOThreeTextviewSubscript.setSelected(false);
                tvCoText.setSelected(false);
                // Only the seven tab ids match a case; any other positive id leaves every tab
                // unselected.
                if (viewId > 0) {
                    switch (viewId) {
                        case R.id.rlAqiText:
                            rlCAqiText.setSelected(true);
                            tvAqiText.setSelected(true);
                            break;
                        case R.id.rlPMTextview:
                            rlCPMTextview.setSelected(true);
                            tvPMTextview.setSelected(true);
                            tvPMTextviewSubscript.setSelected(true);
                            break;
                        case R.id.rlPMTenTextview:
                            rlCPMTenTextview.setSelected(true);
                            tvPMTenTextview.setSelected(true);
                            tvPMTenTextviewSubscript.setSelected(true);
                            break;
                        case R.id.rlSoTwoTextview:
                            rlCSoTwoTextview.setSelected(true);
                            tvSoTwoTextview.setSelected(true);
                            tvSoTwoTextviewSubscript.setSelected(true);
                            break;
                        case R.id.rlNOTwoTextview:
                            rlcNOTwoTextview.setSelected(true);
                            tvNOTwoTextview.setSelected(true);
                            tvNOTwoTextviewSubscript.setSelected(true);
                            break;
                        case R.id.rlOThreeTextview:
                            rlOThreeTextviewTemp.setSelected(true);
                            tvOThreeTextview.setSelected(true);
                            tvOThreeTextviewSubscript.setSelected(true);
                            break;
                        case R.id.rlCoText:
                            rlCCoText.setSelected(true);
                            tvCoText.setSelected(true);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 搜索行政区并在地图上绘制其边界
     *
     * @param keyword
     */
    private void districtSearch(final String keyword) {
        // The area label is read now, on the calling thread, so every outline found by this search
        // is tagged with the choice that started it.
        final String area = tvFindLoad.getText().toString();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final DistrictSearch search = new DistrictSearch(getActivity());
                // 创建DistrictSearchQuery
                DistrictSearchQuery query = new DistrictSearchQuery("中国", "district", 0);
                query.setKeywords(keyword);
                query.setShowBoundary(true);
                query.setShowChild(false);

                query.setKeywordsLevel("district");
                search.setQuery(query);
                search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                    @Override
                    public void onDistrictSearched(DistrictResult districtResult) {
                        // Empty results are dropped without any message.
                        if (districtResult == null || districtResult.getDistrict() == null) {
                            return;
                        }
                        // On success, the loop keeps the last returned item whose city code is
                        // 023. If none has that code, nothing is drawn.
                        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                            //只取城市区号为023的结果
                            DistrictItem district = null;
                            if (districtResult.getDistrict() != null && districtResult.getDistrict().size() > 0) {
                                if (districtResult.getDistrict().size() > 0) {
                                    for (int i = 0; i < districtResult.getDistrict().size(); i++) {
                                        if (!TextUtils.isEmpty(districtResult.getDistrict().get(i).getCitycode()) && districtResult.getDistrict().get(i).getCitycode().equals("023")) {
                                            district = districtResult.getDistrict().get(i);
                                        }
                                    }
                                } else {
                                    district = districtResult.getDistrict().get(0);
                                }
                            }
                            if (district == null) {
                                return;
                            }
                            // The centre and name values are read here but not used.
                            district.getCenter();
                            district.getName();
                            final DistrictItem finalDistrict = district;
                            // Boundary parsing runs on a further thread, and only the finished
                            // polygon is posted to the UI.
                            new Thread() {
                                public void run() {
                                    String[] boundary = finalDistrict.districtBoundary();
                                    if (boundary == null) {
                                        return;
                                    }
                                    for (String item : boundary) {
                                        // Each boundary string is a list of "lng,lat" pairs
                                        // separated by ";". The second field is the latitude:
                                        // "106.5,29.5" becomes LatLng(29.5, 106.5).
                                        String[] strPoint = item.split(";");
                                        PolylineOptions polylineOption = new PolylineOptions();
                                        boolean isFist = true;
                                        LatLng firstLatLng = null;
                                        for (String str : strPoint) {
                                            String[] lat = str.split(",");
                                            if (isFist) {
                                                isFist = false;
                                                firstLatLng = new LatLng(Double.parseDouble(lat[1]), Double.parseDouble(lat[0]));
                                            }
                                            polylineOption.add(new LatLng(Double.parseDouble(lat[1]), Double.parseDouble(lat[0])));
                                        }
                                        // The first point is appended again so the outline closes
                                        // back on its start.
                                        if (firstLatLng != null) {
                                            polylineOption.add(firstLatLng);
                                        }
                                        PolygonOptions polygonOptions = new PolygonOptions();
                                        // Fill colour #88676768 is ARGB with alpha 0x88, so the
                                        // district is shaded about half transparent under a 10 px
                                        // stroke.
                                        polygonOptions.strokeWidth(10)
                                                .strokeColor(Color.parseColor("#10cdc7"))
                                                .fillColor(Color.parseColor("#88676768"));
                                        polygonOptions.addAll(polylineOption.getPoints());
                                        // Drawn on the main thread, and only while the area it was
                                        // searched for is still the chosen one.
                                        tvFindLoad.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (area.equals(tvFindLoad.getText().toString())) {
                                                    aMap.addPolygon(polygonOptions);
                                                }
                                            }
                                        });
                                    }
                                }
                            }.start();
                        } else if (districtResult.getAMapException() != null) {
                            // Other failures show only the numeric error code as a toast.
                            showToast("" + districtResult.getAMapException().getErrorCode());
                        }
                    }
                });
                search.searchDistrictAsyn();
            }
        });
        thread.start();
    }

    /**
     * Toggles the legend. Collapsing hides the detail rows, swaps the header text and pins the
     * minimum widths to the current widths so the collapsed legend keeps its expanded size.
     * Expanding shows the rows again.
     */
    private void openAndCloseLegend() {
        if (llMapLegendMore.isShown()) {
            llMapLegendView.setMinimumWidth(llMapLegendView.getWidth());
            llMapLegendSerious.setMinimumWidth(llMapLegendSerious.getWidth());
            viewMapLegendSerious.setVisibility(View.GONE);
            tvMapLegendSerious.setText("图例");
            tvMapLegendSerious.setGravity(Gravity.CENTER);
            llMapLegendMore.setVisibility(View.GONE);
        } else {
            viewMapLegendSerious.setVisibility(View.VISIBLE);
            tvMapLegendSerious.setText("严重污染");
            llMapLegendMore.setVisibility(View.VISIBLE);
        }
    }

    private void changeToThisCity() {//定位地点
        // Clears the map, redraws the markers when data exists, and moves the camera to an update
        // that BaseTools derives using the area label view.
        aMap.clear();
        if (stationParametersDataClass != null && stationParametersDataClass.resultList != null && stationParametersDataClass.resultList.size() > 0)
            setMarkOnMap(showType);
        //获取城市信息
        CameraUpdate cameraUpdate = BaseTools.getInstance().getLaLnAreaInLocated(mContext, tvFindLoad);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 显示区域选择弹窗
     */

    private void showPopupWindow(View anchorView) {
        // A new content view is inflated on every open, and the popup takes the selector's current
        // width.
        View conentView = LayoutInflater.from(mContext).inflate(R.layout.maplist_popupwindow, null);
        int w = llFindLoad.getWidth();
        // The popup items are kept in fields only while the popup is open; resetPopTextView clears
        // them on dismiss.
        tvCurrentLocation = (TextView) conentView.findViewById(R.id.tvCurrentLocation);
        tvThisCity = (TextView) conentView.findViewById(R.id.tvThisCity);
        tvZhuChengQu = (TextView) conentView.findViewById(R.id.tvZhuChengQu);
        tvYuXiPianQu = (TextView) conentView.findViewById(R.id.tvYuXiPianQu);
        tvYuDongBeiPianQu = (TextView) conentView.findViewById(R.id.tvYuDongBeiPianQu);
        tvYuDongNanPianQu = (TextView) conentView.findViewById(R.id.tvYuDongNanPianQu);

        tvThisCity.setOnClickListener(CqMapFragment.this);
        tvCurrentLocation.setOnClickListener(CqMapFragment.this);
        tvZhuChengQu.setOnClickListener(CqMapFragment.this);
        tvYuXiPianQu.setOnClickListener(CqMapFragment.this);
        tvYuDongBeiPianQu.setOnClickListener(CqMapFragment.this);
        tvYuDongNanPianQu.setOnClickListener(CqMapFragment.this);


        // Focusable popup, so it takes input while shown.
        popupWindow = new PopupWindow(conentView, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A background drawable is set, which PopupWindow needs on older Android releases to be
        // dismissed by an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ivSelectorArrow.setBackgroundResource(R.drawable.arrowup);
        // 设置非PopupWindow区域可触摸
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to normal popup handling.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal resets the item fields and the arrow and nulls popupWindow, so the
                // next selector click builds a new popup.
                resetPopTextView();
                popupWindow = null;
            }
        });
        // 7.0及以上系统单独处理弹窗位置: placed by screen position, just under the area selector
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchorView);
        } else {
            int[] location = new int[2];
            llFindLoad.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Example: a selector whose top is at y=200 px on a density-3 screen gives 30 dp = 90
            // px, so the popup opens at y=290 below its top-left corner.
            int height = BaseTools.getInstance().dip2px(mContext, 30.0f);
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y + height);
        }
    }

    private void closePop() {
        // Dismissing also triggers the dismiss listener set in showPopupWindow.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Drops the references to the closed popup's item views and turns the selector arrow back
     * down.
     */
    private void resetPopTextView() {
        if (tvCurrentLocation != null) {
            tvCurrentLocation = null;
        }
        if (tvThisCity != null) {
            tvThisCity = null;
        }
        if (tvZhuChengQu != null) {
            tvZhuChengQu = null;
        }
        if (tvYuXiPianQu != null) {
            tvYuXiPianQu = null;
        }
        if (tvYuDongBeiPianQu != null) {
            tvYuDongBeiPianQu = null;
        }
        if (tvYuDongNanPianQu != null) {
            tvYuDongNanPianQu = null;
        }
        ivSelectorArrow.setBackgroundResource(R.drawable.arrow_down);
    }

    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Every button-driven camera change animates over 500 ms.
        aMap.animateCamera(update, 500, callback);
    }

    /**
     * Records the marker, centres the camera on it while keeping zoom, tilt and bearing, waits 500
     * ms on an io thread, then shows the window on the main thread. The camera listener hides
     * currentMarker's window on every change, so showing it only after the move keeps it open.
     * Returning true consumes the tap.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                currentMarker = marker;
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), aMap.getCameraPosition().zoom
                        , aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing)));
                Thread.sleep(500);
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                marker.showInfoWindow();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only a shown window is closed; the chart is cleared and the marker forgotten. A tap
        // while no window is open does nothing.
        if (currentMarker != null) {
            if (currentMarker.isInfoWindowShown()) {
                currentMarker.hideInfoWindow();
                if (foldLineDiagramFragmentTemp != null) {
                    foldLineDiagramFragmentTemp.setDayCityAQI(false, true, 0, null);
                }
                currentMarker = null;
            }

        }
    }

    /**
     * Created in initControl and handed to the map there.
     */
    private MyLocationStyle myLocationStyle;
    private MapViewInfoWindowAdapter mMapViewInfoWindowAdapter;

    // 自定义标记点信息窗口适配器
    private class MapViewInfoWindowAdapter implements AMap.InfoWindowAdapter, ViewPager.OnPageChangeListener {
        /**
         * Views of the single info-window layout, found once in getInfoWindow and refilled by
         * render for each tapped marker.
         */
        TextView tvLocation, tvStationName, tvMarkerPm25, tvUpdataTime, tvMarkerPm10, tvMarkerNo2, tvMarkerSo2, tvMarkerO3, tvMarkerCo, tvMarkerAqi, tvNationalControlSite, tvReleasetime;
        View infoWindow = null;
        ImageView ivClosetViewFold, ivClosetView;
        TextView tvPrimarypollutantsName, tvLocationFold, tvLocationTimeFold, tvPrimaryPollutantsFoldName, tvPrimaryPollutantsFoldValue, tvSiteHoursName;
        LinearLayout llPrimarypollutants;
        ArrayList<Fragment> mAlFragment;
        ViewPagerFragmentPagerAdapter mViewPagerFragmentPagerAdapter;
        ViewPager vpFragmentDailyGaode;
        FoldLineDiagramFragment foldLineDiagramFragment;

        @Override
        public View getInfoWindow(Marker marker) {
            // The window view, its pager and its chart fragment are built on the first request
            // only; later requests reuse them.
            if (infoWindow == null) {
                infoWindow = LayoutInflater.from(mContext).inflate(R.layout.item_gaodemappopview, null);
                tvLocation = (TextView) infoWindow.findViewById(R.id.tvLocation);
                tvStationName = (TextView) infoWindow.findViewById(R.id.tvStationName);
                tvUpdataTime = (TextView) infoWindow.findViewById(R.id.tvUpdataTime);
                tvMarkerPm25 = (TextView) infoWindow.findViewById(R.id.tvMarkerPm25);
                tvMarkerPm10 = (TextView) infoWindow.findViewById(R.id.tvMarkerPm10);
                tvMarkerNo2 = (TextView) infoWindow.findViewById(R.id.tvMarkerNo2);
                tvMarkerSo2 = (TextView) infoWindow.findViewById(R.id.tvMarkerSo2);
                tvMarkerO3 = (TextView) infoWindow.findViewById(R.id.tvMarkerO3);
                tvMarkerCo = (TextView) infoWindow.findViewById(R.id.tvMarkerCo);
                tvMarkerAqi = (TextView) infoWindow.findViewById(R.id.tvMarkerAqi);
                tvNationalControlSite = (TextView) infoWindow.findViewById(R.id.tvNationalControlSite);
                tvReleasetime = (TextView) infoWindow.findViewById(R.id.tvReleasetime);
                ivClosetView = (ImageView) infoWindow.findViewById(R.id.ivClosetView);
                ivClosetViewFold = (ImageView) infoWindow.findViewById(R.id.ivClosetViewFold);
                tvLocationFold = (TextView) infoWindow.findViewById(R.id.tvLocationFold);
                tvLocationTimeFold = (TextView) infoWindow.findViewById(R.id.tvLocationTimeFold);
                tvPrimaryPollutantsFoldName = (TextView) infoWindow.findViewById(R.id.tvPrimaryPollutantsFoldName);
                tvPrimaryPollutantsFoldValue = (TextView) infoWindow.findViewById(R.id.tvPrimaryPollutantsFoldValue);
                tvPrimarypollutantsName = (TextView) infoWindow.findViewById(R.id.tvPrimarypollutantsName);
                tvSiteHoursName = (TextView) infoWindow.findViewById(R.id.tvSiteHoursName);
                llPrimarypollutants = (LinearLayout) infoWindow.findViewById(R.id.llPrimarypollutants);
                mAlFragment = new ArrayList<>();
                foldLineDiagramFragment = new FoldLineDiagramFragment();
                // Publishes the chart so the camera and map-click handlers can clear it.
                foldLineDiagramFragmentTemp = foldLineDiagramFragment;
                foldLineDiagramFragment.setTextAndLineColor(Color.parseColor("#eeeeee"));
                mAlFragment.add(foldLineDiagramFragment);
                vpFragmentDailyGaode = (ViewPager) infoWindow.findViewById(R.id.vpFragmentDailyGaode);
                vpFragmentDailyGaode.setCurrentItem(0);
                vpFragmentDailyGaode.addOnPageChangeListener(this);
                // A chart page restored with the screen has no window to show in, so it gives way
                // to this window's own page.
                Fragment restored = restoredPageOr(R.id.vpFragmentDailyGaode, 0, null);
                if (restored != null) {
                    // commitNow removes the page at once, before the adapter below is set and adds
                    // its own chart page.
                    getChildFragmentManager().beginTransaction().remove(restored).commitNow();
                }
                // Pages live in the child fragment manager, the same manager the restored page is
                // removed from.
                mViewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(getChildFragmentManager(), mAlFragment);
                vpFragmentDailyGaode.setAdapter(mViewPagerFragmentPagerAdapter);
            }
            // Fills the reused view with the tapped marker's station before the map shows it.
            render(marker);
            return infoWindow;
        }

        public void render(Marker marker) {
            // Listeners are set again on each render; both close icons hide the current window and
            // clear the chart.
            ivClosetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentMarker != null) {
                        currentMarker.hideInfoWindow();
                        foldLineDiagramFragment.setDayCityAQI(false, true, 0, null);
                    }
                }
            });
            ivClosetViewFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentMarker != null) {
                        currentMarker.hideInfoWindow();
                        foldLineDiagramFragment.setDayCityAQI(false, true, 0, null);
                    }
                }
            });
            // The station record was attached by drawMarkerOnMap through setObject; a marker
            // without one leaves the previous station's text in place.
            StationParametersDataClass.CurrentStateStationAQIInfo currentStateStationAQIInfo = (StationParametersDataClass.CurrentStateStationAQIInfo) marker.getObject();
            if (currentStateStationAQIInfo != null) {
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.pointname)) {
                    // Each render starts a new request for this station's hourly series; the chart
                    // is filled later by SeventyTwoHourCallBack.
                    getSeventyTwoHour(currentStateStationAQIInfo.pointname, foldLineDiagramFragment);
                    tvLocationFold.setText(currentStateStationAQIInfo.pointname);
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.monitortime)) {
                    tvLocationTimeFold.setText(currentStateStationAQIInfo.monitortime);
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.primpollute)) {
                    tvPrimarypollutantsName.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(currentStateStationAQIInfo.primpollute)));
                }
                // The headline starts as "AQI" and "-". For AQI the value becomes the number
                // followed by its BaseTools grade in brackets; an aqi that is not a number keeps
                // "-". The pollutant tabs append a unit, μg/m³ or for CO mg/m³.
                String name = "AQI", value = "-";
                switch (showType) {
                    case 1:
                        name = "AQI";
                        if (!TextUtils.isEmpty(currentStateStationAQIInfo.aqi)) {
                            try {
                                double mValue = Double.parseDouble(currentStateStationAQIInfo.aqi);
                                value = currentStateStationAQIInfo.aqi + "（" + BaseTools.getInstance().getSixTextGrade(mValue) + ")";
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        name = "PM2.5";
                        value = currentStateStationAQIInfo.pm25 + "(μg/m³)";
                        break;
                    case 3:
                        name = "PM10";
                        value = currentStateStationAQIInfo.pm10 + "(μg/m³)";
                        break;
                    case 4:
                        name = "SO2";
                        value = currentStateStationAQIInfo.so2 + "(μg/m³)";
                        break;
                    case 5:
                        name = "NO2";
                        value = currentStateStationAQIInfo.no2 + "(μg/m³)";
                        break;
                    case 6:
                        name = "O3";
                        value = currentStateStationAQIInfo.o3 + "(μg/m³)";
                        break;
                    case 7:
                        name = "CO";
                        value = currentStateStationAQIInfo.co+ "(mg/m³)";
                        break;
                }

                // Pollutant tabs hide the primary-pollutant row and prefix the value with a
                // concentration label; the AQI tab shows the row and uses the plain value. The
                // chart title changes to match.
                if (showType != 1) {
                    llPrimarypollutants.setVisibility(View.GONE);
                    tvPrimaryPollutantsFoldValue.setText("浓度:" + value);
                    tvPrimaryPollutantsFoldName.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name)));
                    tvSiteHoursName.setText(Html.fromHtml(currentStateStationAQIInfo.pointname + "站点" + BaseTools.getInstance().setPollutionFactorShowName(name) + "浓度36小时趋势"));
                } else {
                    llPrimarypollutants.setVisibility(View.VISIBLE);
                    tvPrimaryPollutantsFoldValue.setText(value);
                    tvPrimaryPollutantsFoldName.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name)) + ":");
                    tvSiteHoursName.setText(Html.fromHtml(currentStateStationAQIInfo.pointname + "站点" + BaseTools.getInstance().setPollutionFactorShowName(name) + "36小时趋势"));
                }
                // Empty text fields fall back to "-" so stale values from the previous station are
                // not left in the reused view.
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.pointname)) {
                    tvLocation.setText(currentStateStationAQIInfo.pointname);
                } else {
                    tvLocation.setText("-");
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.monitortime)) {
                    tvUpdataTime.setText(currentStateStationAQIInfo.monitortime);
                } else {
                    tvUpdataTime.setText("-");
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.aqilevel)) {
                    tvNationalControlSite.setVisibility(View.VISIBLE);
                    tvNationalControlSite.setText(BaseTools.getInstance().returnAllSitesType(currentStateStationAQIInfo.aqilevel));
                } else {
                    tvNationalControlSite.setVisibility(View.GONE);
                    tvNationalControlSite.setText("-");
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.pointname)) {
                    tvStationName.setText(currentStateStationAQIInfo.pointname);
                } else {
                    tvStationName.setText("-");
                }

                // Each reading is coloured by BaseTools from its own value, with white as the
                // fallback colour; empty readings show "-" in white.
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.pm25)) {
                    tvMarkerPm25.setText(currentStateStationAQIInfo.pm25);
                    tvMarkerPm25.setTextColor(BaseTools.getInstance().getDataItemColor(currentStateStationAQIInfo.pm25, R.color.white));
                } else {
                    tvMarkerPm25.setText("-");
                    tvMarkerPm25.setTextColor(Color.parseColor("#ffffff"));
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.pm10)) {
                    tvMarkerPm10.setTextColor(BaseTools.getInstance().getDataItemColor(currentStateStationAQIInfo.pm10, R.color.white));
                    tvMarkerPm10.setText(currentStateStationAQIInfo.pm10);
                } else {
                    tvMarkerPm10.setText("-");
                    tvMarkerPm10.setTextColor(Color.parseColor("#ffffff"));
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.no2)) {
                    tvMarkerNo2.setText(currentStateStationAQIInfo.no2);
                    tvMarkerNo2.setTextColor(BaseTools.getInstance().getDataItemColor(currentStateStationAQIInfo.no2, R.color.white));
                } else {
                    tvMarkerNo2.setText("-");
                    tvMarkerNo2.setTextColor(Color.parseColor("#ffffff"));
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.so2)) {
                    tvMarkerSo2.setText(currentStateStationAQIInfo.so2);
                    tvMarkerSo2.setTextColor(BaseTools.getInstance().getDataItemColor(currentStateStationAQIInfo.so2, R.color.white));
                } else {
                    tvMarkerSo2.setText("-");
                    tvMarkerSo2.setTextColor(Color.parseColor("#ffffff"));
                }

                if (!TextUtils.isEmpty(currentStateStationAQIInfo.o3iaqi)) {
                    tvMarkerO3.setText(currentStateStationAQIInfo.o3);
                    tvMarkerO3.setTextColor(BaseTools.getInstance().getDataItemColor(currentStateStationAQIInfo.o3iaqi, R.color.white));
                } else {
                    tvMarkerO3.setText("-");
                    tvMarkerO3.setTextColor(Color.parseColor("#ffffff"));
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.co)) {
                    tvMarkerCo.setText(currentStateStationAQIInfo.co);
                    tvMarkerCo.setTextColor(BaseTools.getInstance().getDataItemColor(currentStateStationAQIInfo.co, R.color.white));
                } else {
                    tvMarkerCo.setText("-");
                    tvMarkerCo.setTextColor(Color.parseColor("#ffffff"));
                }
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.aqi)) {
                    tvMarkerAqi.setText(currentStateStationAQIInfo.aqi);
                    tvMarkerAqi.setTextColor(BaseTools.getInstance().getDataItemColor(currentStateStationAQIInfo.aqi, R.color.white));
                } else {
                    tvMarkerAqi.setText("-");
                    tvMarkerAqi.setTextColor(Color.parseColor("#ffffff"));
                }
                // Reformats the monitor time into year-month-day, two spaces and hour:minute,
                // dropping the seconds. Text that does not match the parser's pattern is shown
                // unchanged.
                if (!TextUtils.isEmpty(currentStateStationAQIInfo.monitortime)) {
                    try {
                        calendar.setTime(sdfUpdataTime.parse(currentStateStationAQIInfo.monitortime));
                        tvReleasetime.setText(String.format("%04d", calendar.get(Calendar.YEAR)) + "-" + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", calendar
                                .get(Calendar.DATE)) + "  " + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)));
                    } catch (Exception ex) {
                        tvReleasetime.setText(currentStateStationAQIInfo.monitortime);
                        ex.printStackTrace();
                    }
                } else {
                    tvReleasetime.setText("-");
                }
            }
        }


        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Converts the 1-based showType into the chart's 0-based series index: AQI 1 becomes 0, CO 7
     * becomes 6. A null chart is ignored.
     */
    private void setShowDataType(FoldLineDiagramFragment foldLineDiagramFragment, int showType, ArrayList<DayCityAQIInfoDataClass> mDayCityAQIInfo) {
        if (foldLineDiagramFragment != null) {
            foldLineDiagramFragment.setDayCityAQI(false, true, showType - 1, mDayCityAQIInfo);
        }
    }

    /*
        获取实时AQI值
     */
    private void getHourAQI() {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        // This local instance shadows the field; it goes to the request helper with the callback,
        // and the field is only replaced in the callback's success.
        StationParametersDataClass stationParametersDataClass = new StationParametersDataClass();
        requestObject.method = "BatchDataController/getStationHourData";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new HourAQICallBackInterface(), stationParametersDataClass);
    }

    /**
     * 获取36小时数据
     *
     * @param stationName
     * @param foldLineDiagramFragment
     */
    private void getSeventyTwoHour(String stationName, FoldLineDiagramFragment foldLineDiagramFragment) {
        final SeventyTwoHourDataClass mSeventyTwoHourDataClass = new SeventyTwoHourDataClass();
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        // The station name is sent as the "stationname" parameter; the callback is bound to the
        // chart that will show the result.
        requestObject.method = "BatchDataController/getThirtySixHourAQI";
        requestObject.map.put("stationname", stationName);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new SeventyTwoHourCallBack(foldLineDiagramFragment), mSeventyTwoHourDataClass);
    }

    /**
     * Replaces the station data and redraws markers for the current tab; a failure only shows the
     * server message.
     */
    private class HourAQICallBackInterface implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String status, DataClass dataClass) {
            stationParametersDataClass = (StationParametersDataClass) dataClass;
            setMarkOnMap(showType);
        }

        @Override
        public void error(String message) {
            BaseTools.getInstance().showToast(getActivity(), message);
        }

        @Override
        public void finish() {

        }
    }

    /**
     * Copies each hourly row into the shared mDayCityAQIInfo list and passes it to the chart bound
     * at construction.
     */
    private class SeventyTwoHourCallBack implements GetDataFromServerCallBackInterface {
        private FoldLineDiagramFragment foldLineDiagramFragment;

        public SeventyTwoHourCallBack(FoldLineDiagramFragment foldLineDiagramFragment) {
            this.foldLineDiagramFragment = foldLineDiagramFragment;
        }

        @Override
        public void success(String status, DataClass dataClass) {
            SeventyTwoHourDataClass mSeventyTwoHourDataClass = (SeventyTwoHourDataClass) dataClass;
            // The shared list is cleared first, so the chart always receives only the latest
            // station's rows.
            mDayCityAQIInfo.clear();
            if (mSeventyTwoHourDataClass != null && mSeventyTwoHourDataClass.ThirtySixHourAQI != null && mSeventyTwoHourDataClass.ThirtySixHourAQI.size() > 0) {
                for (int i = 0; i < mSeventyTwoHourDataClass.ThirtySixHourAQI.size(); i++) {
                    DayCityAQIInfoDataClass mDayCityAQIInfoDataClass = new DayCityAQIInfoDataClass();
                    mDayCityAQIInfoDataClass.regioncode = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).regioncode;
                    mDayCityAQIInfoDataClass.pointtype = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pointtype;
                    mDayCityAQIInfoDataClass.latitude = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).latitude;
                    mDayCityAQIInfoDataClass.no2iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).no2iaqi;
                    mDayCityAQIInfoDataClass.pm25iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm25iaqi;
                    mDayCityAQIInfoDataClass.so2iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).so2iaqi;
                    mDayCityAQIInfoDataClass.no2 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).no2;
                    mDayCityAQIInfoDataClass.aqilevelstate = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).aqilevelstate;
                    // A parsable monitortime is split into yearData as year-month-day and
                    // monitortime as hour:minute:second; text that fails to parse, or empty text,
                    // is copied as is.
                    if (!TextUtils.isEmpty(mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime)) {
                        try {
                            calendar.setTime(sdfUpdataTime.parse(mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime));
                            mDayCityAQIInfoDataClass.yearData = String.format("%04d", calendar.get
                                    (Calendar.YEAR))
                                    + "-" + String.format
                                    ("%02d", (calendar.get
                                            (Calendar.MONTH) + 1))
                                    + "-" + String.format("%02d", calendar.get(Calendar.DATE));
                            mDayCityAQIInfoDataClass.monitortime = String.format("%02d", calendar.get
                                    (Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get
                                    (Calendar.MINUTE)) + ":" + String.format("%02d", calendar.get(Calendar
                                    .SECOND));
                        } catch (Exception ex) {
                            mDayCityAQIInfoDataClass.monitortime = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime;
                            ex.printStackTrace();
                        }
                    } else {
                        mDayCityAQIInfoDataClass.monitortime = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime;
                    }
                    mDayCityAQIInfoDataClass.o38 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o38;
                    mDayCityAQIInfoDataClass.pointname = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pointname;
                    mDayCityAQIInfoDataClass.so2 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).so2;
                    mDayCityAQIInfoDataClass.regionname = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).regionname;
                    mDayCityAQIInfoDataClass.backtype = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).backtype;
                    mDayCityAQIInfoDataClass.primpollute = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).primpollute;
                    mDayCityAQIInfoDataClass.longitude = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).longitude;
                    mDayCityAQIInfoDataClass.coiaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).coiaqi;
                    mDayCityAQIInfoDataClass.serialnumber = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).serialnumber;
                    mDayCityAQIInfoDataClass.o3 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o3;
                    mDayCityAQIInfoDataClass.o38iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o38iaqi;
                    mDayCityAQIInfoDataClass.pm10 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm10;
                    mDayCityAQIInfoDataClass.aqilevel = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).aqilevel;
                    mDayCityAQIInfoDataClass.co = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).co;
                    mDayCityAQIInfoDataClass.pm10iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm10iaqi;
                    mDayCityAQIInfoDataClass.pm25 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm25;
                    mDayCityAQIInfoDataClass.aqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).aqi;
                    mDayCityAQIInfoDataClass.pointcode = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pointcode;
                    mDayCityAQIInfoDataClass.o3iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o3iaqi;
                    mDayCityAQIInfoDataClass.day = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).day;
                    mDayCityAQIInfoDataClass.hour = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).hour;
                    mDayCityAQIInfoDataClass.hourTime = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).hourTime;
                    mDayCityAQIInfoDataClass.level = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).level;
                    try {
                        mDayCityAQIInfoDataClass.aqi = mSeventyTwoHourDataClass.ThirtySixHourAQI
                                .get(i).aqi;
                    } catch (Exception ex) {
                        mDayCityAQIInfoDataClass.aqi = "";
                        ex.printStackTrace();
                    }
                    mDayCityAQIInfo.add(mDayCityAQIInfoDataClass);
                }
                // Rows are shown for the tab selected when the reply arrives, which may differ
                // from the tab at request time.
                setShowDataType(foldLineDiagramFragment, showType, mDayCityAQIInfo);
            } else {
                // An empty reply clears the chart.
                foldLineDiagramFragment.setDayCityAQI(false, true, 0, null);
            }
        }

        @Override
        public void error(String message) {
            showToast(message);
            // On error the message is shown and the chart is cleared.
            foldLineDiagramFragment.setDayCityAQI(false, true, 0, null);
        }

        @Override
        public void finish() {
            // Called when the request ends, after success or error, to dismiss the progress
            // dialog.
            dismissProgressDialog();
        }
    }

}
