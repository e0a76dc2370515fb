/*
 * Drives the home screen: a satellite map that centres on the device's location, a bottom sheet
 * listing scenic spots, and buttons that open list, search, panorama, hometown and live screens.
 * initData wires the map, the click handlers and the bottom sheet, then starts a scenic-spot load
 * whose result comes back as an EventBus event handled by getStreetListEvent. Once the map reports
 * it has loaded, requestLocate checks permissions and calls initLocation, whose listener feeds
 * handleLocation. handleLocation stores the fix in the application's shared POI model, moves the
 * map and marker, and queries panorama availability on a network thread; the answer arrives as a
 * PanoramaEvent that shows or hides the panorama button. The lifecycle overrides forward to the
 * map view and start or stop the location client and orientation sensor.
 */
package com.bravador.dfzmap.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dianfengzekeji.aoweimap.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.FragmentHomeBinding;
import com.bravador.dfzmap.naming.CacheStore;
import com.bravador.dfzmap.naming.ImageLoader;
import com.bravador.dfzmap.event.PanoramaEvent;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.AppExecutors;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.Constant;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.net.util.SharePreferenceUtils;
import com.bravador.dfzmap.orientation.OrientationSensor;
import com.bravador.dfzmap.ui.activity.BaiduStreetViewActivity;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.bravador.dfzmap.ui.activity.ListActivity;
import com.bravador.dfzmap.ui.activity.SearchActivity;
import com.bravador.dfzmap.ui.activity.WebActivity;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.bravador.dfzmap.ui.dialog.TipsDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map home fragment that acts as its own map-loaded callback, as the click listener for every
 * button registered in initData, and as the orientation listener.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements BaiduMap.OnMapLoadedCallback, View.OnClickListener, OrientationSensor.OrientationListener {
    /**
     * Created lazily by initLocation and reused on later calls. It stays null until location is
     * set up, and the my-location button relies on that to decide whether to offer the permission
     * dialog.
     */
    private LocationClient locationClient;
    /**
     * Taken from the map view in initData. Most methods use it without a null check, so they
     * depend on initData having run first.
     */
    private BaiduMap baiduMap;
    private OrientationSensor orientationSensor;

    /**
     * Controls the scenic-spot sheet. It starts hidden and is collapsed 600 ms after the sheet's
     * first layout.
     */
    public BottomSheetBehavior bottomSheet;
    private StreetViewListAdapter streetViewListAdapter;

    /**
     * Set true by the my-location button and cleared once handleLocation has centred the map.
     * Together with needZoomOnLocate it decides whether an incoming fix is applied at all.
     */
    private boolean needLocateCenter = true;
    private Overlay locationMarker;
    /**
     * Stays true until the first valid fix zooms the map to level 15, so only that fix changes the
     * zoom. onHiddenChanged also reads it to restart location while no fix has been applied yet.
     */
    private boolean needZoomOnLocate = true;
    private BMapManager mapManager = null;

    @Override
    public boolean needsBanner() {
        return true;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Creates the manager only once, but calls init on every call. A false return from init only
     * shows a long toast, and the init callback ignores its result.
     */
    public void initMapManager(Context context) {
        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }

        if (!mapManager.init(result -> {

        })) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(), "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Obtained in initData and used only by queryPanoramaByLatLng, from a network thread.
     */
    private PanoramaRequest panoramaRequest;

    /**
     * Keeps the compass in step with map rotation, and caps zoom for users who must pay and lack
     * the MAP_VR feature.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // Turning the icon by 360 minus the map's rotation cancels it out. For example, a map
            // rotated 30 degrees sets the compass to 330.
            binding.ivCompass.setRotation(360 - mapStatus.rotate);
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.i("map.zoom = " + mapStatus.zoom);
            // 未开通 MAP_VR 时不允许放大到 18 级以上
            if (mapStatus.zoom > 18) {
                try {
                    // Applies only when payment is required and MAP_VR is not usable: the map is
                    // animated back to level 15 and showLoadingDialog is called. A finish at zoom
                    // 18.5 triggers this; exactly 18 does not. A NumberFormatException from these
                    // checks leaves the zoom unchanged.
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                        showLoadingDialog();
                    }
                } catch (NumberFormatException e) {

                }
            }

        }
    };

    /**
     * Runs the panorama lookup off the main thread and posts a PanoramaEvent. Its success field
     * says whether a street panorama exists at the point and its result field carries the pid;
     * panoramaEvent then updates the button on the main thread. Any exception is printed and no
     * event is posted, so the button keeps its previous visibility.
     */
    private void queryPanoramaByLatLng(double longitude, double latitude) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    BaiduPanoData baiduPanoData = panoramaRequest.getPanoramaInfoByLatLon(longitude, latitude);
                    if (baiduPanoData.hasStreetPano()) {
                        LogUtils.i("有街景 = " + baiduPanoData.toString());
                    } else {
                        LogUtils.i("无街景");
                    }
                    PanoramaEvent panoramaEvent = new PanoramaEvent();
                    panoramaEvent.success = baiduPanoData.hasStreetPano();
                    panoramaEvent.result = baiduPanoData.getPid();
                    EventBus.getDefault().post(panoramaEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Coarse and fine location, requested together.
     */
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Asks for both permissions. initLocation runs only when all of them are granted; any denial
     * leaves location off with no further action.
     */
    private void requestLocationPermission() {
        PermissionUtils permissionUtils = PermissionUtils.permission(locationPermissions);
        permissionUtils.callback(new PermissionUtils.SingleCallback() {
            @Override
            public void callback(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                if (isAllGranted) {
                    initLocation();
                }
            }
        });
        permissionUtils.request();
    }

    /**
     * Applies a fix only while a re-centre or the first zoom is pending; otherwise the fix is
     * ignored. Except when a pending fix is rejected as invalid, the client is stopped at the end,
     * so each start normally yields one handled result.
     */
    private void handleLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        if (needZoomOnLocate || needLocateCenter) {
            // A coordinate of zero or Double.MIN_VALUE counts as no fix. The user is told to check
            // permission or GPS, the stored flag becomes false, and the method returns before
            // stopping the client, so its 60-second periodic requests continue.
            if (location.getLatitude() == 0 || location.getLongitude() == 0
                    || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                Toast.makeText(requireActivity(), "无法获取到位置信息，" +
                        "请检查定位权限或GPS定位是否打开", Toast.LENGTH_SHORT).show();
                SharePreferenceUtils.put("location_permission", false);
                return;
            }
            SharePreferenceUtils.put("location_permission", true);
            // Stores the fix in the application-wide POI model, which the my-location and panorama
            // buttons read later.
            MyApplication.getInstance().getPoiModel().setLongitude(location.getLongitude());
            MyApplication.getInstance().getPoiModel().setLatitude(location.getLatitude());
            MyApplication.getInstance().getPoiModel().setName("我的位置");
            MyApplication.getInstance().getPoiModel().setCity(location.getCity());

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
            // Only the first valid fix sets zoom 15; later re-centring keeps whatever zoom the
            // user has.
            if (needZoomOnLocate) {
                builder.zoom(15f);
                needZoomOnLocate = false;
            }
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_marker);

            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor);
            // The marker of the previous fix is taken off, so only the latest position is marked.
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = baiduMap.addOverlay(option);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // With both flags now false, later fixes are ignored until the my-location button sets
            // needLocateCenter again.
            needLocateCenter = false;

            // Checks whether a street panorama exists at the new position, which decides whether
            // the panorama button is shown.
            queryPanoramaByLatLng(location.getLongitude(), location.getLatitude());
        }
        locationClient.stop();
    }

    /**
     * Confirming requests location permission; cancelling does nothing.
     */
    private void showPermissionDialog() {
        showDetailDialog("权限申请", getString(R.string.permisstion_tips), "去申请", "暂不", new TipsDialog.TipsCallback() {
            @Override
            public void onConfirm() {
                requestLocationPermission();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Checks only coarse location, while requestLocate requires both permissions. Below Android M
     * permissions are granted at install time, so this returns true there.
     */
    public boolean hasLocationPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Configures the client for high-accuracy fixes with address, altitude, location description
     * and direction, repeating every 60 seconds, and starts it. A listener is registered on each
     * call. Any exception during setup is printed and leaves location off.
     */
    public void initLocation() {
        LogUtils.i("initLocationSdk");
        try {
            if (locationClient == null) {
                locationClient = new LocationClient(getActivity());
            }

            LocationClientOption option = new LocationClientOption();

            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // bd09ll is the map SDK's own latitude/longitude system, so fixes can be placed on the
            // map without conversion.
            option.setCoorType("bd09ll");
            // 设置发起定位请求的间隔（毫秒）
            option.setScanSpan(60000);
            option.setIsNeedAltitude(true);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setLocationNotify(true);
            option.setNeedDeviceDirect(true);

            // NORMAL mode with direction enabled and the default icon; the two Integer.MIN_VALUE
            // arguments are the accuracy circle's fill and stroke colours.
            MyLocationConfiguration baiduMapConfig = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
            baiduMap.setMyLocationConfiguration(baiduMapConfig);

            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (bdLocation == null) {
                        return;
                    }
                    LogUtils.i("HomeFragment", bdLocation.getAddress().address + "");
                    handleLocation(bdLocation);
                }
            });

            // Options are set before start so that the very first request already uses them.
            locationClient.setLocOption(option);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMapType(int mapType) {
        baiduMap.setMapType(mapType);
    }

    /**
     * On Android M and later, starts location when both permissions are held. Otherwise it shows
     * the permission dialog at most once every five minutes (300000 ms), measured from the stored
     * permissionTime.
     */
    public void requestLocate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                long permissionTime = (long) SharePreferenceUtils.get("permissionTime", 0L);
                // With no stored time the dialog would show at once. For this one channel metadata
                // value, the first call stores the current time instead, which delays the first
                // dialog by five minutes.
                if (permissionTime == 0 && "huawei".equals(PublicUtil.metadata(getActivity(), "UMENG_CHANNEL"))) {
                    permissionTime = System.currentTimeMillis();
                    SharePreferenceUtils.put("permissionTime", permissionTime);
                }
                // For example, a stored time of 0 gives a difference far above 300000, so the
                // dialog shows. If the dialog was shown two minutes ago, the difference is 120000
                // and it is skipped.
                if (System.currentTimeMillis() - permissionTime > 5 * 60 * 1000) {
                    showPermissionDialog();
                    SharePreferenceUtils.put("permissionTime", System.currentTimeMillis());
                }
            }
        } else {
            initLocation();
        }
    }

    /**
     * Zooms in one level only while below the map's maximum; zoomOut does the same against the
     * minimum.
     */
    public void zoomIn() {
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * Receives, on the main thread, the result of the scenic-spot load started in initData. The
     * progress dialog is dismissed even when no data came back. When a page is present, its
     * content is cached under baiduStreet and replaces the adapter's items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.HomeFragmentStreetViewListMessageEvent messageEvent) {
        dismissProgressDialog();
        if (messageEvent != null) {
            PagedList data = messageEvent.response.getData();
            if (data != null && data.getContent() != null) {
                List dataList = data.getContent();
                CacheStore.put("baiduStreet", dataList);
                streetViewListAdapter.replaceItems(dataList);
            }
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    /**
     * Must run before the map is used, because it sets baiduMap, panoramaRequest and
     * orientationSensor, which other methods use without null checks.
     */
    @Override
    protected void initData() {
        panoramaRequest = PanoramaRequest.getInstance(requireActivity());

        orientationSensor = new OrientationSensor(requireActivity());
        orientationSensor.setOnOrientationListener(this);
        ImageLoader.load(getActivity(), "https://p4.img.cctvpic.com/photoworkspace/2021/01/18/2021011811582318635.jpg", binding.ivImage);
        // The live card is shown only when its config flag is on and payment is required.
        binding.bottomCard4.setVisibility(com.yingyongduoduo.ad.config.AdConfig.isLiveCardEnabled() && CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
        binding.bottomCard4.setOnClickListener(this);
        binding.ivHometown.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.ivMyLocation.setOnClickListener(this);
        binding.ivPanorama.setOnClickListener(this);
        binding.ivMapPlus.setOnClickListener(this);
        binding.ivMapMinus.setOnClickListener(this);
        binding.imageGuomei.setOnClickListener(this);
        binding.imageGuowai.setOnClickListener(this);
        binding.imageVR.setOnClickListener(this);
        binding.cardSearch.setOnClickListener(this);

        // The built-in zoom controls are hidden; the plus and minus buttons call zoomIn and
        // zoomOut instead.
        binding.mapView.showZoomControls(false);
        baiduMap = binding.mapView.getMap();
        // Satellite is the starting type, and the map-type button cycles from it.
        setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // Location starts only from onMapLoaded, once the map is ready.
        baiduMap.setOnMapLoadedCallback(this);
        // INVISIBLE rather than GONE keeps the feature row's space in the layout.
        binding.llFeature.setVisibility(com.yingyongduoduo.ad.config.AdConfig.isFeatureEnabled() ? View.VISIBLE : View.INVISIBLE);
        binding.tvTitle.setText(com.yingyongduoduo.ad.config.AdConfig.getTitle(getActivity()));

        bottomSheet = BottomSheetBehavior.from(binding.llBottomSheet);
        // The sheet starts hidden so that it does not appear before layout.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (-1 <= slideOffset && 0 >= slideOffset) {
                    float minOffset = getResources().getDimension(R.dimen.bottom_search_option_height);

                }
            }
        });

        // The listener removes itself on the first layout and collapses the sheet 600 ms later, so
        // this happens only once, after the sheet is measured.
        binding.llBottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.llBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                binding.llBottomSheet.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 600);
            }
        });
        // Tapping an item goes through openScenic, which applies the VIP check.
        streetViewListAdapter = new StreetViewListAdapter(this::openScenic);
        binding.recyclerView.setAdapter(streetViewListAdapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Starts the asynchronous load; its result arrives as the
        // HomeFragmentStreetViewListMessageEvent handled by getStreetListEvent.
        ScenicSpotLoader.loadScenicSpotsNoCountry("", "baidu", false, 0, new StreetMessageEvent.HomeFragmentStreetViewListMessageEvent());
    }

    /**
     * A VIP spot needs MAP_VR when payment is required; without it, the pay dialog is shown
     * instead of the web page.
     */
    private void openScenic(ScenicSpotVO scenicSpotVO) {
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showPayDialog();
        } else {
            WebActivity.startMe(getActivity(), scenicSpotVO);
        }
    }

    /**
     * Request code 111 runs location setup again when that screen returns, whatever its result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                initLocation();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageGuowai: {
                ListActivity.startIntent(requireActivity(), "google");
                break;
            }
            case R.id.imageGuomei: {
                ListActivity.startIntent(requireActivity(), "baidu");
                break;
            }
            case R.id.imageVR: {
                ListActivity.startIntent(requireActivity(), "720yun");
                break;
            }
            case R.id.ivHometown: {
                FragmentContentActivity.startIntent(getActivity(), HometownFragment.class.getName(), "网友家乡");
                break;
            }
            case R.id.cardSearch: {
                // Search needs coarse location; without it, the permission dialog is shown
                // instead.
                if (!hasLocationPermission()) {
                    showPermissionDialog();
                } else {
                    SearchActivity.startIntent(requireActivity(), "");
                }
                break;
            }
            case R.id.ivMapMinus: {
                zoomOut();
            }
            break;
            case R.id.ivMapPlus: {
                zoomIn();
            }
            break;
            case R.id.ivMapType: {
                // Steps the type down by one and wraps to satellite at zero or below. With the
                // SDK's values of 2 for satellite and 1 for normal, satellite goes to normal, and
                // normal goes to 0, which wraps back to satellite.
                int newType = baiduMap.getMapType() - 1;
                setMapType(newType <= 0 ? BaiduMap.MAP_TYPE_SATELLITE : newType);
            }
            break;
            case R.id.ivMyLocation: {
                // Marks a pending re-centre so the next fix moves the map. Meanwhile the map jumps
                // at once to the last stored position from the POI model. A null client means
                // location was never set up, so the permission dialog is offered instead.
                needLocateCenter = true;
                if (locationClient != null) {
                    locationClient.start();

                    MapStatus.Builder builder = new MapStatus.Builder();

                    builder.target(new LatLng(MyApplication.getInstance().getPoiModel().getLatitude(), MyApplication.getInstance().getPoiModel().getLongitude()));
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    Toast.makeText(getActivity(), "已移动到当前位置", Toast.LENGTH_SHORT).show();
                } else {
                    showPermissionDialog();
                }
            }
            break;
            case R.id.bottomCard4: {
                FragmentContentActivity.startIntent(getActivity(), LiveTabFragment.class.getName(), "景点直播");
            }
            break;
            case R.id.ivPanorama: {
                // Opens street view at the last stored position from the POI model.
                BaiduStreetViewActivity.startMe(requireActivity(), MyApplication.getInstance().getPoiModel().getLatitude(), MyApplication.getInstance().getPoiModel().getLongitude());
                break;
            }
        }
    }

    /**
     * Initialises the map manager with the application context before the base class's onCreate
     * runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initMapManager(getActivity().getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the map view, then unregisters from EventBus if still registered, so no event
     * handler touches the binding afterwards.
     */
    @Override
    public void onDestroy() {
        binding.mapView.onDestroy();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Restarts location setup when the fragment is shown again, fine permission is held and no fix
     * has yet set the zoom.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && needZoomOnLocate && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        }
    }

    @Override
    public void onMapLoaded() {
        // 隐藏地图自带的图标或缩放控件
        View childView = binding.mapView.getChildAt(1);
        // Only the child at index 1 is examined, and it is hidden only if it is an image or zoom
        // control.
        if (childView != null && (childView instanceof ImageView || childView instanceof ZoomControls)) {
            childView.setVisibility(View.INVISIBLE);
        }
        // Publishes through the shared flag that the map is ready, then starts the permission and
        // location flow.
        Constant.IS_INIT_MAP = true;
        requestLocate();
    }

    @Override
    public void onOrientationChanged(float x) {
        MyLocationData locData = null;

        if (baiduMap != null) {
            locData = baiduMap.getLocationData();
        }
    }

    /**
     * Stops location, the my-location layer and the sensor while the fragment is paused. onResume
     * restarts them, and only restarts a client that already exists.
     */
    @Override
    public void onPause() {
        binding.mapView.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        orientationSensor.stopListening();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        baiduMap.setMyLocationEnabled(true);
        orientationSensor.startListening();
        // Refreshed on every resume so the VIP tip follows the current payment state.
        binding.vipTip.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
        super.onResume();
        // The banner is shown after the base class has resumed.
        bannerHelper.showBanner(binding.adContainer, getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map view saves its state into the same bundle after the base class does.
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the map view's state with the saved bundle once the view exists; initData can
        // then take the map from it.
        binding.mapView.onCreate(getActivity(), savedInstanceState);
    }

    /**
     * Shows the panorama button only when the latest lookup found a street panorama.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        binding.ivPanorama.setVisibility(event.success ? View.VISIBLE : View.GONE);
    }
}
