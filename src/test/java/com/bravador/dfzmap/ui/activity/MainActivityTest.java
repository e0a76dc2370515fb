/*
 * Starts MainActivity in full and checks its bottom tab bar and its back handling. Each tab must
 * show exactly one BaseFragment of its own type and highlight only its own label and indicator.
 * Back first collapses the home screen's expanded bottom sheet; after that, one press shows a
 * toast and a second press within the window exits. A temporary SecurityManager catches
 * System.exit as an exception, so the exit can be checked from inside the test.
 */
package com.bravador.dfzmap.ui.activity;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.ui.fragment.BaseFragment;
import com.bravador.dfzmap.ui.fragment.EarthFragment;
import com.bravador.dfzmap.ui.fragment.HomeFragment;
import com.bravador.dfzmap.ui.fragment.MeFragment;
import com.bravador.dfzmap.ui.fragment.ScenicListFragment;
import com.bravador.dfzmap.ui.fragment.WorldTabFragment;
import com.dianfengzekeji.aoweimap.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Set by start() in each test and torn down after it by close().
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void eachTabShowsItsScreenAloneAndIsHighlighted() {
        MainActivity main = start();
        LinearLayout tabs = main.findViewById(R.id.llBottom);
        String[] titles = {"首页", "地球", "VR", "世界", "我的"};
        Class<?>[] screens = {HomeFragment.class, EarthFragment.class, ScenicListFragment.class, WorldTabFragment.class, MeFragment.class};
        assertEquals(5, tabs.getChildCount());
        // Visits every tab, then returns to tab 1 to check that an earlier screen is shown again
        // with all the others hidden.
        for (int tab : new int[]{0, 1, 2, 3, 4, 1}) {
            tabs.getChildAt(tab).performClick();
            // Runs the fragment transaction the click queued so the hidden states are final.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                    shown.add(fragment);
                }
            }
            // Exactly one BaseFragment is visible at a time.
            assertEquals(1, shown.size());
            assertEquals(screens[tab], shown.get(0).getClass());
            for (int i = 0; i < 5; i++) {
                TextView text = tabs.getChildAt(i).findViewById(R.id.tab_text);
                assertEquals(titles[i], text.getText().toString());
                // Only the selected tab's label is blue; each of the others is black_light.
                assertEquals(main.getColor(i == tab ? R.color.blue : R.color.black_light), text.getCurrentTextColor());
                // Unselected indicators are INVISIBLE, not GONE.
                assertEquals(i == tab ? View.VISIBLE : View.INVISIBLE, tabs.getChildAt(i).findViewById(R.id.tab_indicator).getVisibility());
            }
        }
        // The VR screen is the fragment tagged "ScenicListFragment", and it lists the 720yun
        // spots.
        Fragment vr = main.getSupportFragmentManager().findFragmentByTag("ScenicListFragment");
        assertEquals("720yun", vr.getArguments().getString("searchTag"));
    }

    @Test
    public void backCollapsesTheSheetThenExitsOnlyOnASecondPressWithinOneAndAHalfSeconds() throws Exception {
        MainActivity main = start();
        BottomSheetBehavior<?> sheet = ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment")).bottomSheet;
        // The home sheet settles collapsed after start, and the test waits for that before
        // expanding it.
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // The first back press only collapses the sheet; no toast is shown and the activity does
        // not exit.
        main.onBackPressed();
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertNull(ShadowToast.getLatestToast());

        // An exit is caught here instead of ending the test run.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only an exit is blocked; checkExit turns it into a
        // SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            // With the sheet collapsed, a press shows the press-again toast instead of exiting.
            assertEquals("再按一次返回退出", ShadowToast.getTextOfLatestToast());
            // More than 1.5 s passes on both the real clock and the looper's clock, so the next
            // press starts a new window and only shows a second toast.
            Thread.sleep(1600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            main.onBackPressed();
            assertEquals(2, ShadowToast.shownToastCount());
            // This press comes within 1.5 s of the last one, so it exits; exit(0) surfaces here as
            // "exit 0".
            main.onBackPressed();
            fail("the second press within 1.5 s did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            // Restored in every case, so later tests run without the exit hook.
            System.setSecurityManager(before);
        }
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }
}
