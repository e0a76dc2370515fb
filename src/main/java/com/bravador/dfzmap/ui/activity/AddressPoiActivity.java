/*
 * Shows one place, passed in the intent as a PoiModel, on a Baidu map in satellite mode with a
 * marker. It also shows the place's distance from the app-wide PoiModel, a horizontal list of
 * scenic spots and a button that opens street view when a panorama exists there. The panorama
 * engine is set up in onCreate before super, and map setup waits for the map-loaded callback. Slow
 * work (the scenic-spot list and the panorama lookup) comes back as EventBus events handled on the
 * main thread. Deep zoom, VIP spots and street view are gated by CacheUtils membership checks,
 * which show a VIP dialog when access is refused.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.dianfengzekeji.aoweimap.R;
import com.google.gson.reflect.TypeToken;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.orientation.OrientationSensor;
import com.bravador.dfzmap.databinding.ActivityAddressPoiBinding;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.naming.CacheStore;
import com.bravador.dfzmap.naming.StatusBarUtil;
import com.bravador.dfzmap.net.AppExecutors;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.adapter.RecommendListAdapter;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.bravador.dfzmap.ui.dialog.MapAppChooserDialog;
import com.yingyongduoduo.ad.config.AppConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressPoiActivity extends BaseActivity<ActivityAddressPoiBinding> implements View.OnClickListener, BaiduMap.OnMapLoadedCallback, OrientationSensor.OrientationListener {
    /**
     * Request code used by startIntent when it launches this screen for a result.
     */
    public static final int REQUEST_SETTING_HOME = 166;

    /**
     * Lets only the first showPoiLocation call set a zoom level; later calls from the location
     * button just recentre and keep the user's zoom.
     */
    private boolean isFirstRequest = true;
    private boolean isRequestLocation = false;
    private OrientationSensor orientationSensor;

    /**
     * Latest heading from the orientation sensor, in whole degrees; -1 until the first reading
     * arrives.
     */
    private int mXDirection = -1;
    /**
     * Copied from mPoi in initParam and stays 0 when no place was passed; requestPanorama queries
     * with these values.
     */
    private double mLat;
    private double mLng;
    private BaiduMap baiduMap;
    private PoiModel mPoi;
    private RecommendListAdapter adapter;

    private com.baidu.lbsapi.BMapManager mBMapManager = null;
    /**
     * Installed in initLocationSdk. It keeps the compass in step with map rotation and caps zoom
     * for users without the map feature.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // Counter-rotates the compass so it matches the map; for example, a map rotation of 30
            // turns the icon to 330 degrees.
            viewBinding.ivCompass.setRotation(360 - mapStatus.rotate);
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus msStatus) {
            LogUtils.i("zoom = " + msStatus.zoom);
            // Highest free zoom is 8 for world places and 18 otherwise.
            float f = mPoi != null && mPoi.isWorld() ? 8 : 18;
            if (msStatus.zoom > f && CacheUtils.isNeedPay()
                    && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                //超出可用缩放级别时回退，并弹出会员窗口
                f = mPoi != null && mPoi.isWorld() ? 7 : 15;
                // For example, a non-member who stops at zoom 19 on a domestic place is animated
                // back to 15, the same level showPoiLocation first opens at.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(f));
                showScaleVipDialog();
            }
        }
    };


    /**
     * VIP spots need the map feature when payment is required; all other spots open directly in
     * WebActivity.
     */
    private void openScenicSpot(ScenicSpotVO data) {
        if (data.isVip() && CacheUtils.isNeedPay()
                && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
        } else {
            WebActivity.startMe(this, data);
        }
    }

    private void initRecyclerView() {
        adapter = new RecommendListAdapter(data -> openScenicSpot(data));
        viewBinding.recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewBinding.recyclerView.setLayoutManager(manager);
        // Same key getStreetListEvent writes to, so a list loaded once is reused from the cache on
        // later visits.
        String key = mPoi.isWorld() ? "worldStreet" : "baiduStreet";
        List<ScenicSpotVO> spots = CacheStore.get(key, new TypeToken<List<ScenicSpotVO>>() {}.getType());

        // On a cache miss the loader is started, and its result arrives later as the event that
        // getStreetListEvent handles.
        if (null == spots || spots.isEmpty()) {
            ScenicSpotLoader.loadScenicSpotsNoCountry("", mPoi.isWorld()? "google" : "baidu", mPoi.isWorld(), 0,
                    new StreetMessageEvent.AddressPoiActivityStreetViewListMessageEvent());
        } else {
            adapter.replaceItems(spots);
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        if (getIntent() != null) {
            mPoi = getIntent().getParcelableExtra("mPoi");
        }
        // 通过poi对象设置经纬度，并显示
        if (mPoi != null) {
            mLat = mPoi.getLatitude();
            mLng = mPoi.getLongitude();
            viewBinding.tvCurrentPanorama.setVisibility(mPoi.isWorld() ? View.GONE : View.VISIBLE);
            // A zero latitude or longitude counts as an unknown location; the alert is shown, but
            // the name, address and distance are still filled in.
            if (mLat == 0 || mLng == 0) {
                this.showAlertDialog("", "抱歉，没有查到该位置的地理信息", null);
            }
            viewBinding.tvName.setText(mPoi.getName());
            viewBinding.tvAddress.setText(mPoi.getAddress());
            // Straight-line distance in metres from the app-wide PoiModel to this place, cut down
            // to an int.
            int distance = (int) DistanceUtil.getDistance(
                    new LatLng(MyApplication.getInstance().getPoiModel().getLatitude(), MyApplication.getInstance().getPoiModel().getLongitude()),
                    new LatLng(mPoi.getLatitude(), mPoi.getLongitude()));
            // For example, 850 shows "850m", 2600 shows "2Km" through integer division, and 0
            // hides the label.
            if (1000 > distance && distance > 0) {
                viewBinding.tvDistance.setText(distance + "m");
            } else if (1000 <= distance) {
                int km = distance / 1000;
                viewBinding.tvDistance.setText(km + "Km");
            } else {
                viewBinding.tvDistance.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click listener registered in initView is routed through this one switch on the view
        // id.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvCurrentPanorama:
                // Street view needs the map feature only when payment is required; otherwise it
                // opens at this place's coordinates.
                if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
                    showVipDialog();
                } else {
                    BaiduStreetViewActivity.startMe(this, mLat, mLng);
                }
                break;
            case R.id.ivMapPlus:
                zoomIn();
                break;
            case R.id.ivMapMinus:
                zoomOut();
                break;
            case R.id.ivMapType:
                // 地图切换
                int type = baiduMap.getMapType() - 1;
                if (type <= 0) {
                    type = BaiduMap.MAP_TYPE_SATELLITE;
                }
                baiduMap.setMapType(type);
                break;
            case R.id.ivMyLocation:
                // Recentres on the shown place, not on the device, and adds a marker again.
                showPoiLocation(mPoi);
                break;
            case R.id.cardGoThere:
                MapAppChooserDialog dialog = new MapAppChooserDialog(this);
                dialog.setPoiModel(mPoi);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrientationChanged(float x) {
        // Only the heading is stored here; the map's location data is read but not changed.
        mXDirection = (int) x;
        if (baiduMap != null) {
           baiduMap.getLocationData();
        }
    }

    @Override
    public void onMapLoaded() {
        // Map styling, the zoom cap listener and the first camera move wait until the map has
        // finished loading.
        initLocationSdk();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The panorama engine is set up before super.onCreate, so it exists before anything the
        // base class runs during creation.
        initEngineManager(this.getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_address_poi;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBar(this, Color.TRANSPARENT);
        orientationSensor = new OrientationSensor(this);
        orientationSensor.setOnOrientationListener(this);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        baiduMap = viewBinding.mapView.getMap();
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.ivMyLocation.setOnClickListener(this);
        viewBinding.cardGoThere.setOnClickListener(this);
        viewBinding.ivMapType.setOnClickListener(this);
        viewBinding.ivMapPlus.setOnClickListener(this);
        viewBinding.ivMapMinus.setOnClickListener(this);
        viewBinding.tvCurrentPanorama.setOnClickListener(this);
        // Leads to onMapLoaded, which calls initLocationSdk.
        baiduMap.setOnMapLoadedCallback(this);
        viewBinding.tipView.setVisibility(AppConfig.isShowTip()? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(AppConfig.getTipText(this))) {
            viewBinding.tvTip.setText(AppConfig.getTipText(this));
        }

        // Both start work that finishes later through EventBus events: the spot list on a cache
        // miss, and always the panorama check.
        initRecyclerView();
        requestPanorama();
    }

    /**
     * Runs on the network executor; the result returns to the main thread through
     * AddressPoiPanoramaEvent.
     * Any failure is only logged, leaving the street-view button in its layout state.
     */
    private void requestPanorama() {
        AppExecutors.runNetworkIO(new Runnable() {

            @Override
            public void run() {
                try {                    // 根据坐标获取全景信息
                    // Arguments go as longitude then latitude, taken from the fields set in
                    // initParam.
                    BaiduPanoData panoramaInfo = PanoramaRequest.getInstance(AddressPoiActivity.this).getPanoramaInfoByLatLon(mLng, mLat);
                    if (panoramaInfo.hasStreetPano()) {
                        LogUtils.i("有街景 = " + panoramaInfo.toString());
                    } else {
                        LogUtils.i("无街景");
                    }
                    StreetMessageEvent.AddressPoiPanoramaEvent evt = new StreetMessageEvent.AddressPoiPanoramaEvent();
                    // The event carries the lookup result and the panorama id back to
                    // panoramaEvent on the main thread.
                    evt.success = panoramaInfo.hasStreetPano();
                    evt.result = panoramaInfo.getPid();
                    EventBus.getDefault().post(evt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The map view follows the activity lifecycle, and the my-location layer and orientation
        // sensor run only while the screen is in the foreground.
        viewBinding.mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        orientationSensor.startListening();
        super.onResume();
    }

    @Override
    public void onPause() {
        viewBinding.mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
        orientationSensor.stopListening();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        viewBinding.mapView.onDestroy();
        super.onDestroy();
    }

    public static void startIntent(Activity activity, PoiModel poiModel) {
        Intent intent = new Intent(activity, AddressPoiActivity.class);
        intent.putExtra("mPoi", poiModel);
        activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }

    /**
     * Hides the progress indicator, caches the loaded spots under the same key initRecyclerView
     * reads, and shows them; a null page or null content leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.AddressPoiActivityStreetViewListMessageEvent event) {
        hideProgress();
        if (event != null) {
            PagedList<ScenicSpotVO> pagedList = event.response.getData();
            if (null != pagedList && null != pagedList.getContent()) {
                List<ScenicSpotVO> spots = pagedList.getContent();
                if (mPoi != null) {
                    String key = mPoi.isWorld() ? "worldStreet" : "baiduStreet";
                    CacheStore.put(key, spots);
                }
                adapter.replaceItems(spots);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(StreetMessageEvent.AddressPoiPanoramaEvent event) {
        // The button stays enabled only when street view exists here, and its label tells the user
        // whether it does.
        viewBinding.tvCurrentPanorama.setEnabled(event.success);
        viewBinding.tvCurrentPanorama.setText(event.success? "查看当前街景" : "当前位置暂无街景");
    }

    /**
     * 地图初始化
     */
    public void initEngineManager(Context context) {
        // The manager is created once per activity instance, but init runs on every call; its
        // error callback ignores errors, so a failure only shows a toast.
        if (mBMapManager == null) {
            mBMapManager = new com.baidu.lbsapi.BMapManager(context);
            //初始化LBS管理器
        }
        if (!mBMapManager.init(iError -> {})) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    public void initLocationSdk() {
        viewBinding.mapView.showZoomControls(false);
        // Satellite mode is set here on load, so the map-type button starts from satellite.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(configuration);
        // 移动到显示坐标
        showPoiLocation(mPoi);
    }

    /**
     * The zoom is set only on the first call (7 for world places, 15 otherwise); the map then
     * animates to the place and a marker is added on each call.
     */
    public void showPoiLocation(PoiModel poi) {
        if (poi != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(poi.getLatitude(), poi.getLongitude()));
            if (isFirstRequest) {
                builder.zoom(poi.isWorld()? 7 : 15);
                isFirstRequest = false;
            }
            LatLng ll = new LatLng(poi.getLatitude(), poi.getLongitude());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_marker);
            MarkerOptions options = new MarkerOptions()
                    .position(ll)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            baiduMap.addOverlay(options);
            baiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        }
    }

    public void zoomIn() {
        // Zooms in only while below the map's maximum level, so the button does nothing at the top
        // level.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        // Zooms out only while above the minimum level.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle after the activity's state.
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }
}
