/*
 * Drives the VIP purchase page under Robolectric with a freshly registered, logged-in account. The
 * first test checks the product rows and their per-day prices and the two payment rows. It then
 * makes a WeChat attempt and an Alipay attempt, both seen on EventBus as PayEvent, and checks that
 * the page waits behind a progress dialog while the order is unpaid. Once StandInServer marks the
 * order paid, it expects the success alert, MAP_VR unlocked, a RESULT_OK finish and the VIP icon
 * on the Me screen. The second test opens the VIP dialogs from the place page and checks that
 * login comes before the pay page. Every activity is started through start(), which records its
 * controller so close() can tear it down after each test.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.event.PayEvent;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.bravador.dfzmap.ui.dialog.LoginDialog;
import com.bravador.dfzmap.ui.dialog.VipDialog;
import com.bravador.dfzmap.ui.dialog.VipScaleDialog;
import com.bravador.dfzmap.ui.fragment.MeFragment;
import com.dianfengzekeji.aoweimap.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Vector;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class PayVipActivityTest extends AppTest {

    /** Hears the pay events, to learn the order number as the payment app would. */
    public static class PayEvents {
        /**
         * A Vector, so adds from whichever thread EventBus delivers on and the size checks made
         * while waiting both go through synchronized methods.
         */
        public final List<PayEvent> events = new Vector<>();

        /**
         * With the default thread mode, EventBus calls this on the thread that posted the event.
         */
        @Subscribe
        public void onPay(PayEvent event) {
            events.add(event);
        }
    }

    /**
     * Filled by start() in launch order; close() walks it in the same order.
     */
    private final List<ActivityController<?>> controllers = new Vector<>();

    /**
     * JUnit runs this after each test, failed or not, so no activity a test started stays resumed
     * into the next one.
     */
    @After
    public void close() {
        controllers.forEach(controller -> controller.pause().stop().destroy());
    }

    @Test
    public void buysTheMiddleProductAndPollsUntilTheOrderIsPaid() throws Exception {
        // The page is opened only after a new account is logged in.
        registerAndLogin();
        PayVipActivity activity = start(PayVipActivity.class, null);
        RecyclerView products = activity.findViewById(R.id.recyclerView);
        // Waits for exactly three product rows; row 1, the middle one, is the preselected product.
        waitFor(() -> products.getChildCount() == 3);
        assertEquals("68", text(products.getChildAt(1), R.id.tv_current_price));
        assertEquals("1年", text(products.getChildAt(1), R.id.tv_product_features));
        assertTrue(products.getChildAt(1).findViewById(R.id.ll_product_wrapper).isSelected());
        assertFalse(products.getChildAt(0).findViewById(R.id.ll_product_wrapper).isSelected());
        // Row 1's average comes from its yearly price: 68 / 365 ≈ 0.186, shown to one decimal as
        // 0.2.
        assertEquals("* 平均每天 0.6元", text(products.getChildAt(0), R.id.tvPriceAverage));
        assertEquals("* 平均每天 0.2元", text(products.getChildAt(1), R.id.tvPriceAverage));
        // The last row shows a phrase in place of a per-day average.
        assertEquals("物超所值", text(products.getChildAt(2), R.id.tvPriceAverage));
        // Both pay rows are configured; Alipay is preselected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlWechat).getVisibility());
        assertTrue(activity.findViewById(R.id.rlAliy).isSelected());

        // The subscriber is registered only around the two pay attempts, and the finally block
        // removes it from the process-wide default bus so it cannot receive events in other tests.
        PayEvents payEvents = new PayEvents();
        EventBus.getDefault().register(payEvents);
        try {
            // Paying with WeChat selected ends in the toast asking the user to install WeChat;
            // Alipay is then reselected and paid.
            activity.findViewById(R.id.rlWechat).performClick();
            activity.findViewById(R.id.tvPay).performClick();
            waitFor(() -> "请先安装微信".equals(getTextOfLatestToast()));
            activity.findViewById(R.id.rlAliy).performClick();
            activity.findViewById(R.id.tvPay).performClick();
            // Two events are awaited; only the second is checked as succeeded, and its order
            // number is the one marked paid below.
            waitFor(() -> payEvents.events.size() == 2);
        } finally {
            EventBus.getDefault().unregister(payEvents);
        }
        assertTrue(payEvents.events.get(1).isSucceed());

        // Unpaid, the order stays pending and the page keeps polling behind its progress dialog.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The feature stays locked while the order is unpaid.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // markPaid must report success for the order number carried by the second pay event.
        assertTrue(StandInServer.markPaid(payEvents.events.get(1).getOrderNo()));
        // Waits until the latest alert is showing with the payment-succeeded message.
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog.isShowing() && "支付成功".equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // Idling after the OK click runs the queued main-thread work that finishes the page with
        // RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // FragmentContentActivity hosts the fragment named by the "fragmentName" extra, here the
        // Me screen.
        Intent me = new Intent(RuntimeEnvironment.getApplication(), FragmentContentActivity.class)
                .putExtra("fragmentName", MeFragment.class.getName());
        ImageView vip = start(FragmentContentActivity.class, me).findViewById(R.id.ivVip);
        // The VIP badge must come from the ic_me_vip_s resource now that the account has paid.
        assertEquals(R.mipmap.ic_me_vip_s, shadowOf(vip.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vipDialogsAskForLoginFirstThenOpenThePayPage() {
        // These are the coordinates the place page is opened at.
        PoiModel poi = new PoiModel();
        poi.setLatitude(39.924091);
        poi.setLongitude(116.403414);
        Activity activity = start(AddressPoiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressPoiActivity.class).putExtra("mPoi", poi));
        // Without VIP, tapping the current panorama shows a VipDialog.
        activity.findViewById(R.id.tvCurrentPanorama).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog);
        // While logged out, the go-VIP card shows the log-in-first toast and opens a LoginDialog
        // instead of the pay page.
        vip.findViewById(R.id.cardGoVip).performClick();
        assertEquals("请先登录", getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        // After logging in, the same dialog instance is reused; its card now closes it and starts
        // PayVipActivity.
        registerAndLogin();
        vip.findViewById(R.id.cardGoVip).performClick();
        assertFalse(vip.isShowing());
        assertEquals(PayVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Zooming in past 18 without VIP falls back and offers VIP again.
        for (int i = 0; i < 8 && !(ShadowDialog.getLatestDialog() instanceof VipScaleDialog); i++) {
            // The loop stops as soon as a VipScaleDialog is the latest dialog, and after 8 taps at
            // most, so it cannot run forever; if no such dialog appears, the click below fails.
            activity.findViewById(R.id.ivMapPlus).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.cardGoVip).performClick();
        // getNextStartedActivity consumes the queued start, so this sees only the start made by
        // the scale dialog, not the one already read above.
        assertEquals(PayVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an 11-digit number from "138" plus 8 zero-padded digits taken from the clock, so each
     * run registers a new account; e.g. nanoTime 123456789012345 gives 123456789012, then
     * 56789012, then "13856789012".
     */
    private static void registerAndLogin() {
        LoginInterface.registerLogin(String.format("138%08d", System.nanoTime() / 1000 % 100000000), "pw123");
        waitFor(CacheUtils::isLogin);
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is recorded
     * before the cast so close() still tears it down if the cast throws.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        controllers.add(Robolectric.buildActivity(type, intent).setup());
        return type.cast(controllers.get(controllers.size() - 1).get());
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
