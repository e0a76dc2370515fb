/*
 * Opens the live tab the way the app does and drives its two child pages. openLiveTab captures the
 * intent built by FragmentContentActivity.startIntent from a throwaway host. It replays that
 * intent into a real activity and waits for both pager pages. It stores them in the panda and live
 * fields, then waits until the lists hold 4 and 5 rows; the tests and the tap, row and title
 * helpers use those fields afterwards. Server requests run in the background, so the tests wait
 * with waitFor or settle(), which mix real sleeps with looper time. becomeVip runs before the tab
 * opens when a test needs the VIP items unlocked.
 */
package com.bravador.dfzmap.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.InterfaceManager;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.common.vo.VideoSourceVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.event.PayEvent;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.bravador.dfzmap.ui.activity.PayVipActivity;
import com.bravador.dfzmap.ui.activity.PlayerActivity;
import com.bravador.dfzmap.ui.dialog.VipDialog;
import com.dianfengzekeji.aoweimap.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live tab as the app opens it: the panda list from the asset, the scenic videos from the
 * server, the tabs, playing a tap, the VIP gate, and the video search with its paging.
 */
public class LiveTabFragmentTest extends AppTest {

    private ActivityController<FragmentContentActivity> controller;
    private PandaLiveFragment panda;
    private LiveFragment live;

    /** Opens the tab with the intent the app builds and waits until both lists are filled. */
    private FragmentContentActivity openLiveTab() {
        // A bare host activity, used only to capture the intent that startIntent builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContentActivity.startIntent(host, LiveTabFragment.class.getName(), "景点直播");
        // The captured intent is replayed into a real FragmentContentActivity, so the title and
        // fragment come from the app's own extras.
        controller = Robolectric.buildActivity(FragmentContentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContent) != null);
        Fragment tab = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // The pager creates both pages, and this waits until the tab's child fragment manager
        // holds two of them.
        waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        // Every page that is not a PandaLiveFragment is cast to LiveFragment.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof PandaLiveFragment) {
                panda = (PandaLiveFragment) page;
            } else {
                live = (LiveFragment) page;
            }
        }
        // 4 panda rows come from the asset and 5 scenic videos from the server.
        waitFor(() -> count(panda.binding.recyclerView) == 4 && count(live.binding.recyclerView) == 5);
        return controller.get();
    }

    /** The page the tab's pager shows. */
    private static Fragment shown(LiveTabFragment tab) {
        // Maps the pager's current index through the adapter's getItem.
        return ((FragmentPagerAdapter) tab.binding.viewPager.getAdapter()).getItem(tab.binding.viewPager.getCurrentItem());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Taps the row and gives the activity it started, if any. */
    private Intent tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Returns null when the tap was gated and started nothing.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** The row shown for the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolls, then idles 100 ms so the row gets laid out; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void liveTabListsBothSourcesSwitchesTabsAndPlaysATap() {
        FragmentContentActivity activity = openLiveTab();
        assertEquals("景点直播", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        LiveTabFragment tab = (LiveTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // The scenic tab is selected first, at pager index 0 with LiveFragment; the panda tab is
        // index 1.
        assertTrue(tab.binding.tvScenicLive.isSelected());
        assertEquals(0, tab.binding.viewPager.getCurrentItem());
        assertSame(live, shown(tab));
        tab.binding.tvPandaLive.performClick();
        assertEquals(1, tab.binding.viewPager.getCurrentItem());
        assertSame(panda, shown(tab));
        assertTrue(tab.binding.tvPandaLive.isSelected());
        assertFalse(tab.binding.tvScenicLive.isSelected());

        Intent play = tap(panda.binding.recyclerView, 0);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("【成都】大熊猫繁育研究基地", ((ScenicSpotVO) play.getSerializableExtra("path")).getTitle());

        play = tap(live.binding.recyclerView, 0);
        assertEquals("黄山云海直播", title(live.binding.recyclerView, 0));
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://localhost:18080/media/huangshan.m3u8", play.<VideoSourceVO>getParcelableExtra("path").getVideoUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void vipVideosAndSearchesStayClosedWithoutTheFeature() {
        openLiveTab();
        // 【成都】熊猫月亮产房 and 泰山日出直播 are VIP items; a search needs VIP too.
        assertNull(tap(panda.binding.recyclerView, 2));
        assertVipDialogShownThenClose();
        assertNull(tap(live.binding.recyclerView, 2));
        assertVipDialogShownThenClose();
        live.binding.etSearch.setText("黄山");
        live.binding.btnSearch.performClick();
        assertVipDialogShownThenClose();
        // Gives any search request time to end; 5 rows still shown means the gated search did not
        // replace the list.
        settle();
        assertEquals(5, count(live.binding.recyclerView));
        controller.pause().stop().destroy();
    }

    private static void assertVipDialogShownThenClose() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        dialog.dismiss();
    }

    @Test
    public void searchesFilterReplacesOnFirstPageAppendsLaterAndRestoresTheList() {
        // Runs before the tab opens, so the lists load with the VIP feature already active.
        becomeVip();
        openLiveTab();
        panda.binding.etSearch.setText("产房");
        panda.binding.btnSearch.performClick();
        // The search leaves 2 of the 4 panda rows.
        waitFor(() -> count(panda.binding.recyclerView) == 2);
        // Cleared, the whole asset list is back; it has no further page to load.
        panda.binding.ivClear.performClick();
        // Clearing restores all 4 rows at once, without waiting.
        assertEquals(4, count(panda.binding.recyclerView));
        pullUp(panda.binding.refreshLayout);
        settle();
        assertEquals(4, count(panda.binding.recyclerView));

        RecyclerView list = live.binding.recyclerView;
        live.binding.etSearch.setText("黄山");
        live.binding.btnSearch.performClick();
        waitFor(() -> count(list) == 1);
        assertEquals("黄山云海直播", title(list, 0));

        // A new search starts again at page 0 and replaces the results.
        live.binding.etSearch.setText("西湖");
        live.binding.btnSearch.performClick();
        // The row count is 1 before and after this search, so the wait also checks the title.
        waitFor(() -> count(list) == 1 && "西湖断桥直播".equals(title(list, 0)));

        // Pulling up loads the next page (empty here) onto the results, which stay.
        pullUp(live.binding.refreshLayout);
        settle();
        assertEquals(1, count(list));
        assertEquals(View.GONE, live.binding.llEmpty.getVisibility());

        live.binding.etSearch.setText("无此直播");
        live.binding.btnSearch.performClick();
        waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, live.binding.llEmpty.getVisibility());
        // With no results, the empty view shows and the list area is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, live.binding.refreshLayout.getVisibility());

        // Clearing the box brings back the plain list; a VIP video now plays.
        live.binding.ivClear.performClick();
        assertEquals(5, count(list));
        assertEquals(View.VISIBLE, live.binding.refreshLayout.getVisibility());
        assertEquals(View.GONE, live.binding.llEmpty.getVisibility());
        // Index 2 is a VIP item, which now plays after becomeVip.
        Intent play = tap(list, 2);
        assertEquals("泰山日出直播", play.<VideoSourceVO>getParcelableExtra("path").getTitle());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedPageStopsTheSpinnerAndIsAskedForAgain() {
        openLiveTab();
        Application app = RuntimeEnvironment.getApplication();
        // The mutable meta-data bundle from Robolectric's package info; its original server value
        // is kept so it can be put back after the failed page.
        Bundle settings = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String server = settings.getString("API_SERVER");
        // The server can't be reached while the next page loads.
        settings.putString("API_SERVER", "http://localhost:1/api/");
        // Scrolls to the end of the list, so the pull-up counts as loading the next page.
        live.binding.recyclerView.scrollBy(0, 10000);
        pullUp(live.binding.refreshLayout);
        // The private "loading" flag, read by reflection, is true while the spinner runs.
        assertTrue(ReflectionHelpers.<Boolean>getField(live.binding.refreshLayout, "loading"));
        settle();
        // The server is restored before the asserts, so a failed assert cannot leave the bad
        // address in place.
        settings.putString("API_SERVER", server);
        assertFalse(ReflectionHelpers.<Boolean>getField(live.binding.refreshLayout, "loading"));
        // pageIndex stays 0: the failed page is not counted, so the next pull asks for the same
        // page again.
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(live, "pageIndex"));
        controller.pause().stop().destroy();
    }

    /** Runs the main looper for a second while background work ends. */
    private static void settle() {
        // 20 rounds of 50 ms real sleep plus 50 ms of looper time give about one second of each.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A drag upward at the end of the list, as a finger does it. */
    private static void pullUp(View view) {
        // All four events share one down time; y goes from 300 through 200 to 100, a 200 px upward
        // drag over 150 ms.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** Catches the order number of the app's payment. */
    public static class OrderCatcher {
        /**
         * volatile because the test thread polls this field while a payment event may set it from
         * another thread.
         */
        volatile String orderNo;

        @Subscribe
        public void onPay(PayEvent event) {
            orderNo = event.getOrderNo();
        }
    }

    /**
     * Registers a new user through the app's call, buys the preselected product in PayVipActivity
     * and marks the order paid at the stand-in, as the payment service would.
     */
    private static void becomeVip() {
        InterfaceManager.LoginInterface.registerLogin("live-" + System.nanoTime(), "secret123");
        waitFor(CacheUtils::isLogin);
        OrderCatcher catcher = new OrderCatcher();
        // Registered before the pay tap, so the PayEvent cannot be posted before anyone listens;
        // it is unregistered once the order number is caught.
        EventBus.getDefault().register(catcher);
        ActivityController<PayVipActivity> pay = Robolectric.buildActivity(PayVipActivity.class).setup();
        // Waits for the 3 products to load, so the tap buys a product that has already been
        // selected.
        waitFor(() -> pay.get().viewBinding.recyclerView.getAdapter().getItemCount() == 3);
        pay.get().viewBinding.tvPay.performClick();
        waitFor(() -> catcher.orderNo != null);
        EventBus.getDefault().unregister(catcher);
        // markPaid returns true here, which shows the server knew the order.
        assertTrue(StandInServer.markPaid(catcher.orderNo));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Confirms the payment result dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until CacheUtils reports the MAP_VR feature usable, which means the purchase has
        // reached the client.
        waitFor(() -> CacheUtils.canUse(FeatureEnum.MAP_VR));
        pay.pause().stop().destroy();
    }
}
