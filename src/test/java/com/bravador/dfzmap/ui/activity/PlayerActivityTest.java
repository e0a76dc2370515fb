/*
 * Launches PlayerActivity with the exact intent that PlayerActivity.startIntent builds from a
 * plain host activity. The test then checks the title, the media URI and autoplay, the fullscreen
 * toggle through orientation requests and a landscape configuration change, and the more menu's
 * report item opening ReportActivity.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.PopupWindow;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.common.vo.VideoSourceVO;
import com.bravador.dfzmap.net.util.GsonUtil;
import com.bravador.dfzmap.ui.dialog.WarnPopupWindow;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player: the given video and title, the fullscreen toggle, and more -> report.
 */
public class PlayerActivityTest extends AppTest {

    @Test
    public void playsTheGivenVideoTogglesFullscreenAndReports() {
        // The bare host exists only to capture the intent startIntent launches, so the player gets
        // the extras the app itself builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The video is parsed from JSON with GsonUtil, the same way the app turns JSON into a
        // VideoSourceVO.
        PlayerActivity.startIntent(host, GsonUtil.<VideoSourceVO>fromJson("{\"title\":\"黄山云海直播\",\"vip\":false,"
                + "\"videoUrl\":\"http://localhost:18080/media/huangshan.m3u8\"}", VideoSourceVO.class));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PlayerActivity activity = controller.get();
        assertEquals("黄山云海直播", activity.viewBinding.tvTitle.getText().toString());
        assertEquals("http://localhost:18080/media/huangshan.m3u8",
                activity.viewBinding.playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // Playback is requested right away, without any user action.
        assertTrue(activity.viewBinding.playerView.getPlayer().getPlayWhenReady());

        // Fullscreen asks for landscape; the landscape configuration hides the details and shows close.
        assertEquals(View.VISIBLE, activity.viewBinding.portraitLayout.getVisibility());
        activity.viewBinding.ivFullscreen.performClick();
        // The first fullscreen tap requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Requesting an orientation does not change the configuration here, so the test switches
        // the qualifiers to landscape and delivers the configuration change itself; the
        // Configuration is copied after the switch so it carries landscape.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(View.GONE, activity.viewBinding.portraitLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.viewBinding.ivClose.getVisibility());
        // A second tap requests portrait again.
        activity.viewBinding.ivFullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // More -> the warn popup -> its report item opens the report page.
        activity.viewBinding.ivMore.performClick();
        // The popup is looked up through the application shadow, which records the most recent
        // PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof WarnPopupWindow && popup.isShowing());
        popup.getContentView().findViewById(R.id.menu_item1).performClick();
        // Tapping the report item dismisses the popup before the report page starts.
        assertFalse(popup.isShowing());
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
