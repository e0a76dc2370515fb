/*
 * Checks that FragmentContentActivity.startIntent produces an intent which, once built into the
 * page, shows the given title in tvTitle. It also checks that SplashFragment is visible in the
 * content container and that its root background comes from ic_splash3.
 */
package com.bravador.dfzmap.ui.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashFragmentTest extends AppTest {

    @Test
    public void hostedByTheContentPageItShowsTheSplashBackground() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContentActivity.startIntent(host, SplashFragment.class.getName(), "欢迎");
        // startIntent only queues the start on the host activity. The test takes the intent back
        // and builds the page itself.
        ActivityController<FragmentContentActivity> controller =
                Robolectric.buildActivity(FragmentContentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        FragmentContentActivity page = controller.get();
        assertEquals("欢迎", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        SplashFragment splash = (SplashFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        assertTrue(splash.isVisible());
        assertEquals(R.mipmap.ic_splash3, shadowOf(splash.binding.root.getBackground()).getCreatedFromResId());
        // Teardown is done inline because this class keeps no controller field.
        controller.pause().stop().destroy();
    }
}
