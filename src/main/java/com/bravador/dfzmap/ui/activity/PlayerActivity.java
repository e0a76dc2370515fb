/*
 * Plays one video full screen with ExoPlayer and no on-screen controls. The video URL and title
 * come from an intent extra named "path", which holds either a VideoSourceVO or a ScenicSpotVO.
 * initView wires the buttons and calls initData before initVideo, so the path is set before the
 * player loads it. The layout switches between portrait and landscape through orientationChange.
 * The activity lifecycle pauses, resumes and releases the player.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dianfengzekeji.aoweimap.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.bravador.dfzmap.databinding.ActivityPlayerBinding;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.common.vo.VideoSourceVO;
import com.bravador.dfzmap.ui.dialog.WarnPopupWindow;
import com.bravador.dfzmap.ui.fragment.LiveTabFragment;

public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> implements View.OnTouchListener {
    /**
     * Used only when the intent carries neither kind of extra.
     */
    private String mVideoPath = "/storage/emulated/0/duoduo/cache/333.mp4";
    private ExoPlayer player;
    private VideoSourceVO videoSourceVO;

    private void onBackClick(final View view) {
        onBackPressed();
    }

    private void initData() {
        // Both startIntent overloads use the key "path". A VideoSourceVO is tried first, and if
        // none is read the same key is read as a ScenicSpotVO.
        videoSourceVO = getIntent().getParcelableExtra("path");
        if (videoSourceVO != null) {
            mVideoPath = videoSourceVO.getVideoUrl();
            viewBinding.tvTitle.setText(videoSourceVO.getTitle());
        } else {
            ScenicSpotVO scenicSpotVO = (ScenicSpotVO) getIntent().getSerializableExtra("path");
            if (scenicSpotVO != null) {
                mVideoPath = scenicSpotVO.getUrl();
                viewBinding.tvTitle.setText(scenicSpotVO.getTitle());
            }
        }
    }

    /**
     * Playback starts as soon as the player is prepared. The loading dialog is hidden once the
     * listener reports that loading has finished.
     */
    private void initVideo() {
        // A new player is built for each activity instance and released in onDestroy.
        player = new ExoPlayer.Builder(this).build();
        viewBinding.playerView.setPlayer(player);
        viewBinding.playerView.setUseController(false);
        MediaItem mediaItem = MediaItem.fromUri(mVideoPath);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
        showProgress("", "加载中...", true);
        // Hides the progress dialog from showProgress once loading has finished.
        player.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                if (!isLoading) {
                    hideProgress();
                }
            }
        });
    }

    private void onCloseClick(final View view) {
        finish();
    }

    private void openLiveTab(final View view) {
        FragmentContentActivity.startIntent(PlayerActivity.this, LiveTabFragment.class.getName(), "景点直播");
    }

    /**
     * Portrait shows the portrait layout, hides the close button and shows the enter-full-screen
     * icon; landscape does the reverse.
     */
    private void orientationChange(int orientation) {
        viewBinding.portraitLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
        viewBinding.ivClose.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        viewBinding.ivFullscreen.setImageResource(orientation == Configuration.ORIENTATION_PORTRAIT ? R.mipmap.fullscreen : R.mipmap.un_fullscreen);
    }

    private void toggleOrientation(final View view) {
        // Only the requested orientation is set here; the layout is updated later by
        // onConfigurationChanged or initView.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected int initContentView(Bundle saveInstanceState) {
        return R.layout.activity_player;
    }

    @Override
    public void initView() {
        super.initView();
        viewBinding.ivBack.setOnClickListener(v -> onBackClick(v));
        viewBinding.ivClose.setOnClickListener(v -> onCloseClick(v));
        viewBinding.tvLive.setOnClickListener(v -> openLiveTab(v));
        viewBinding.ivFullscreen.setOnClickListener(v -> toggleOrientation(v));
        viewBinding.ivMore.setOnClickListener(v -> showMorePopup(v));
        initData();
        initVideo();
        orientationChange(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationChange(newConfig.orientation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releasing the player frees its decoders and resources; player is null only if
            // initVideo never ran.
            player.release();
        }
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Playback stops while the activity is in the background, and onResume starts it
            // again.
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.play();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current path under the same key that the intent extras use.
        outState.putString("path", mVideoPath);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Returns false, so the touch event is not consumed and goes on to other handlers.
        return false;
    }

    private void openReportPage() {
        startActivity(new Intent(PlayerActivity.this, ReportActivity.class));
    }

    /**
     * Puts the ScenicSpotVO as a Serializable extra, while the overload below puts a
     * VideoSourceVO; initData tells them apart by their type.
     */
    public static void startIntent(final Context context, final ScenicSpotVO scenic) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("path", scenic);
        context.startActivity(intent);
    }

    public static void startIntent(final Context context, VideoSourceVO videoSource) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("path", videoSource);
        context.startActivity(intent);
    }

    private void showMorePopup(final View anchor) {
        WarnPopupWindow warnPopup = new WarnPopupWindow(this);
        // The popup's action opens ReportActivity.
        warnPopup.setListener(() -> openReportPage());
        warnPopup.setAnchorView(anchor);
        warnPopup.showAtAnchor();
    }
}
