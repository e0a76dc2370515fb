/*
 * Shows the globe map screen. initData builds a MapBoxUtil over the layout's map view and adds a
 * camera listener that limits zoom for paying-mode users who have not unlocked the MAP_VR feature.
 * onClick handles taps on the zoom, search, style, location, reset and live-video controls.
 * Depending on the build channel and payment mode, the screen also plays a live stream in a
 * preview player, which pauses and resumes with the fragment's visibility. The map view,
 * annotation managers and player follow the fragment lifecycle, and location permission is
 * requested through a tips dialog whose outcome goes to a ResultCallback.
 */
package com.bravador.dfzmap.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.dianfengzekeji.aoweimap.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener;
import com.bravador.dfzmap.databinding.FragmentEarthBinding;
import com.bravador.dfzmap.naming.PermissionHelper;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.bravador.dfzmap.ui.activity.PlayerActivity;
import com.bravador.dfzmap.ui.activity.SearchActivity;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.bravador.dfzmap.ui.dialog.VipDialog;
import com.bravador.dfzmap.wiget.MapBoxUtil;
import com.yingyongduoduo.ad.utils.ChannelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>地图页面</p>
 */

public class EarthFragment extends BaseFragment<FragmentEarthBinding> implements TextView.OnEditorActionListener, TextWatcher, View.OnClickListener {

    private MapBoxUtil mapBoxUtil;
    private ExoPlayer player;
    /**
     * Starts empty; initPlayer fills in a title and stream URL, and onClick passes it to
     * PlayerActivity.
     */
    private ScenicSpotVO scenicSpot = new ScenicSpotVO();
    /**
     * Kept separate from BaseFragment's pay dialog; this one opens when the zoom limit is reached.
     */
    VipDialog payDialog2;
    /**
     * Records whether the camera was above zoom 14 at the previous camera change, so the pay check
     * runs once per upward crossing rather than on every frame.
     */
    private AtomicBoolean isZoomedIn = new AtomicBoolean(false);

    private List<Point> points1 = new ArrayList<>();
    private List<Point> points2 = new ArrayList<>();

    private PointAnnotationManager annotationManager;
    private PointAnnotationManager secondaryAnnotationManager;


    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_earth;
    }

    @Override
    public boolean needsBanner() {
        return true; // EarthFragment 需要bannerAd
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done, search and Enter are consumed here with no further action; any other action is
        // returned for default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            return true; // 返回 true 表示消费了事件
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by hide and show gets no onPause or onResume, so playback is paused
        // and resumed here; player stays null when the live section is hidden.
        if (hidden) {
            if (player != null) {
                player.pause();
            }
        } else {
            if (player != null) {
                player.play();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before BaseFragment releases dialogs, disposables and the
        // banner helper.
        binding.mapView.onDestroy();
        super.onDestroy();
        if (annotationManager != null) {
            annotationManager.onDestroy();
        }
        if (secondaryAnnotationManager != null) {
            secondaryAnnotationManager.onDestroy();
        }
        if (player != null) {
            player.release();
        }
        if (payDialog2 != null) {
            payDialog2.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // mapBoxUtil is created in initData, which onViewCreated calls, so it is set whenever a
        // view was created.
        mapBoxUtil.removeOnMoveListener();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerHelper is not null here, because needsBanner returns true and BaseFragment creates
        // the helper on first inflation; it is cleared only in onDestroy.
        bannerHelper.showBanner(binding.adContainer, requireActivity()); // 每次显示时重新布局 Banner
        // A hidden tab stays paused until onHiddenChanged shows it again.
        if (player != null && !isHidden()) {
            player.play();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map view needs the fragment's start and stop calls, together with onLowMemory and
        // onDestroy, to follow the lifecycle.
        binding.mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    protected void initData() {
        // 初始化 MapBoxUtil
        mapBoxUtil = new MapBoxUtil();

        // The map must be set up before the camera listener below reads its camera state through
        // mapBoxUtil.
        initMapBox();

        binding.mapView.getMapboxMap().addOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChanged(@NonNull CameraChangedEventData eventData) {
                // Example: a pinch from zoom 13.8 to 14.2 finds the flag false and sets it. For
                // users who need to pay and lack MAP_VR, it then flies back to zoom 11 over 2000
                // ms and shows payDialog2. As the flight drops below 14, the last line clears the
                // flag, so the next crossing triggers the check again.
                if (mapBoxUtil.getMapboxMap() != null) {
                    double currentZoom = mapBoxUtil.getMapboxMap().getCameraState().getZoom();
                    if (currentZoom > 14 && !isZoomedIn.get()) {
                        Log.e("EarthFragment", "zoom = " + currentZoom);
                        isZoomedIn.set(true);
                        if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            // 当zoom大于14时，重置到zoom=11
                            mapBoxUtil.getCameraAnimationsPlugin()
                                    .flyTo(
                                            new CameraOptions.Builder()
                                                    .zoom(11.0)
                                                    .build(),
                                            new MapAnimationOptions.Builder()
                                                    .duration(2000L)
                                                    .interpolator(new AccelerateInterpolator())
                                                    .build()
                                    );
                            showPayDialog2();
                        }
                    }
                    // Runs on every camera change, so after the check above the flag always
                    // matches the current zoom.
                    isZoomedIn.set(currentZoom > 14);
                }
            }
        });

        // 设置点击事件
        binding.searchContainer.setOnClickListener(this);
        binding.tvMore2.setOnClickListener(this);
        binding.ivLocation.setOnClickListener(this);
        binding.ivDrawer.setOnClickListener(this);
        binding.ivReset.setOnClickListener(this);
        binding.tvZoomIn.setOnClickListener(this);
        binding.tvZoomOut.setOnClickListener(this);
        binding.ivFullScreen2.setOnClickListener(this);
        binding.videoPreview2.setOnClickListener(this);

        //oppo渠道隐藏该按钮
        if ("oppo".equalsIgnoreCase(ChannelUtil.getMetaData(getActivity(), "UMENG_CHANNEL"))) {
            binding.ivLocation.setVisibility(View.GONE);
        }

        // The live preview is shown and the player built only in payment mode and for builds
        // outside the excluded channel; in every other case player stays null.
        if (!"c360".equals(ChannelUtil.getMetaData(requireActivity(), "UMENG_CHANNEL")) && CacheUtils.isNeedPay()) {
            binding.llLive.setVisibility(View.VISIBLE);
            initPlayer();
        } else {
            binding.llLive.setVisibility(View.GONE);
        }
        initViews();
    }

    private void initMapBox() {
        mapBoxUtil.initMapBox(getActivity(), binding.mapView);
    }

    private void initPlayer() {
        // The preview shows no playback controls, so a tap on it reaches onClick, which opens
        // full-screen playback.
        player = new ExoPlayer.Builder(requireActivity()).build();
        binding.videoPreview2.setPlayer(player);
        binding.videoPreview2.setUseController(false);
        scenicSpot.setTitle("【成都】");
        String url;
        // A non-empty live URL from the ad config is used first; otherwise the fixed stream
        // address below is used.
        if (!TextUtils.isEmpty(com.yingyongduoduo.ad.config.AdConfig.getLiveUrl())) {
            url = com.yingyongduoduo.ad.config.AdConfig.getLiveUrl();
        } else {
            url = "https://gcwbndali.v.myalicdn.com/gcwbnd/xiongmao13_2/index.m3u8";
        }
        scenicSpot.setUrl(url);

        MediaItem mediaItem = MediaItem.fromUri(scenicSpot.getUrl());
        player.setMediaItem(mediaItem);
        // prepare and play start playback at once, before the fragment is resumed; onResume and
        // onHiddenChanged then manage it.
        player.prepare();
        player.play();
        player.addListener(new Player.Listener() {

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Player.Listener.super.onIsLoadingChanged(isLoading);
                // The progress dialog is dismissed as soon as the player starts loading media.
                if (isLoading) {
                    dismissProgressDialog();
                }
            }
        });
    }

    private void showPayDialog2() {
        if (payDialog2 == null) {
            payDialog2 = new VipDialog(requireActivity());
        }
        // The dialog is built once and reused; a call made while it is showing does nothing.
        if (!payDialog2.isShowing()) {
            payDialog2.show();
        }
    }

    // 定位权限列表
    private final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Kept in a field so the permission and activity-result callbacks, which run later, can still
     * reach the caller; onClick passes null, so those results then reach no one.
     */
    private ResultCallback permissionCallback; // 请求权限后回调

    // 申请定位权限
    public void requestLocationPermission(ResultCallback callback) {
        this.permissionCallback = callback;
        showDetailDialog("权限申请", getString(R.string.loc_permission_tips), "去授权", "暂不", new TipsDialog.TipsCallback() {
            @Override
            public void onConfirm() {
                // Asks for the location permission group through PermissionUtils, and reports true
                // once it is granted.
                PermissionUtils permission = PermissionUtils.permission(PermissionConstants.LOCATION);
                permission.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> grantedList) {
                        if (permissionCallback != null) {
                            permissionCallback.onResult(true);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> deniedList) {
                    }
                });
                permission.request();
            }

            @Override
            public void onCancel() {
                // Declining the tips dialog reports false without asking the system for
                // permission.
                if (permissionCallback != null) {
                    permissionCallback.onResult(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新请求权限后再次检查是否获得所有权限
        if (requestCode == 999 && PermissionHelper.hasPermissions(getActivity(), locationPermissions)) {
            if (permissionCallback != null) {
                permissionCallback.onResult(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvZoomIn) {
            // Each tap changes the zoom by 0.5 from the current camera state and applies it with
            // no animation.
            mapBoxUtil.getMapboxMap().setCamera(new CameraOptions.Builder().zoom(
                    mapBoxUtil.getMapboxMap().getCameraState().getZoom() + 0.5).build());
        } else if (v.getId() == R.id.tvZoomOut) {
            mapBoxUtil.getMapboxMap().setCamera(new CameraOptions.Builder().zoom(
                    mapBoxUtil.getMapboxMap().getCameraState().getZoom() - 0.5).build());
            // 缩小到一定级别后恢复地球自转
            if (mapBoxUtil.getMapboxMap().getCameraState().getZoom() <= 3) {
                mapBoxUtil.setUserInteracting(false);
                mapBoxUtil.spinGlobe();
            }
        } else if (v.getId() == R.id.searchContainer) {
            SearchActivity.startIntent(getActivity(), "");
        } else if (v.getId() == R.id.tvMore2) {
            FragmentContentActivity.startIntent(getActivity(), LiveTabFragment.class.getName(), "景点直播");
        } else if (v.getId() == R.id.ivFullScreen2 || v.getId() == R.id.video_preview2) {
            // Users who need to pay and lack MAP_VR get the shared pay dialog instead of
            // full-screen playback.
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showPayDialog();
            }else {
                PlayerActivity.startIntent(requireActivity(), scenicSpot);
            }
        } else if (v.getId() == R.id.ivDrawer) {
            // With no style loaded, or with the satellite style loaded, this switches to the
            // streets style; any other style switches to satellite.
            mapBoxUtil.loadStyle(mapBoxUtil.mapboxMap.getStyle() == null || mapBoxUtil.mapboxMap.getStyle().getStyleURI().equals("mapbox://styles/mapbox/satellite-v9")
                    ? "mapbox://styles/mapbox/streets-v11"
                    : "mapbox://styles/mapbox/satellite-v9");
        } else if (v.getId() == R.id.ivLocation) {
            // Both coarse and fine location must be granted; otherwise the permission dialog opens
            // with a null callback.
            if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (mapBoxUtil.getLocationPoint() != null) {
                    // Nothing happens until MapBoxUtil has a location point; then the camera moves
                    // there at zoom 13 with a duration argument of 3500.
                    mapBoxUtil.moveCameraTo(mapBoxUtil.getLocationPoint(), 13.0d, 3500);
                }
            } else {
                requestLocationPermission(null);
            }
        } else if (v.getId() == R.id.ivReset) {
            if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (mapBoxUtil.getLocationPoint() != null) {
                    // Unlike the location button, reset also marks the user as interacting and
                    // moves to the location at zoom 1 instead of 13.
                    mapBoxUtil.setUserInteracting(true);
                    mapBoxUtil.moveCameraTo(mapBoxUtil.getLocationPoint(), 1.0d, 3500);
                }
            } else {
                requestLocationPermission(null);
            }
        }
    }
}
