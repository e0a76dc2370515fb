/*
 * Drives ListActivity's spot list against the servers and checks paging. The static helpers are
 * shared with AddressPoiActivityTest: finding a row by its text, reading the refresh layout's
 * load-more flag, and asserting either the VIP gate or the opening of a spot page. deliver()
 * stands in for a server reply by posting the same list event the activity listens for. That lets
 * the paging test choose each page's titles and total: page 0 replaces the list, later pages
 * append, and load-more stays on until the item count reaches the total.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.util.GsonUtil;
import com.bravador.dfzmap.ui.dialog.VipDialog;
import com.dianfengzekeji.aoweimap.R;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ListActivity's spot grid: the server's first page, the VIP gate, a tap, and the paging rule. */
public class ListActivityTest extends AppTest {

    /**
     * Casts the view to TextView, so it throws ClassCastException for any other view.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of the list whose tv_name shows the text, laid out. */
    public static View row(RecyclerView list, String text) {
        return row(list, R.id.tv_name, text);
    }

    /**
     * Each position is scrolled to, then measured and laid out at a fixed 1080 by 1920, so its
     * view holder is bound and findViewHolderForAdapterPosition returns it. The first row whose
     * view textId shows the exact text wins; when none matches, the test fails with an
     * AssertionError.
     */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(text(item.findViewById(textId)))) {
                return item;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Whether the refresh layout (stand-in) offers load-more now. */
    public static boolean loadMoreOn(View refreshLayout) {
        // Reads the private enableLoadMore field by reflection; the generic result is unboxed to
        // boolean.
        return ReflectionHelpers.getField(refreshLayout, "enableLoadMore");
    }

    /** Taps the view: the VIP dialog opens instead of a page. */
    public static void assertVipGate(View view, Activity activity) {
        view.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog && ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity consumes a started intent, so null proves the tap started no
        // page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Dismissed so a later gate check sees its own dialog as the latest.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Taps the row: the spot page opens with that spot. */
    public static void assertOpensSpot(View row, Activity activity, String title) {
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // The tapped spot travels to WebActivity as the serializable extra "ScenicSpotVO".
        assertEquals(title, ((ScenicSpotVO) started.getSerializableExtra("ScenicSpotVO")).getTitle());
    }

    /**
     * searchTag picks the list: "baidu" for the domestic street views and "720yun" for the VR
     * spots, as the tests below show.
     */
    static ActivityController<ListActivity> open(String searchTag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("searchTag", searchTag);
        return Robolectric.buildActivity(ListActivity.class, intent).setup();
    }

    /** A server page of spots with these titles out of total. */
    static void deliver(int total, String titles) {
        // Builds one JSON object per title: "A,B" becomes content [{"title":"A"},{"title":"B"}]
        // next to totalElements.
        DataResponse<PagedList<ScenicSpotVO>> page = GsonUtil.fromJson("{\"code\":0,\"data\":{\"totalElements\":" + total
                + ",\"content\":[{\"title\":\"" + titles.replace(",", "\"},{\"title\":\"") + "\"}]}}",
                new TypeToken<DataResponse<PagedList<ScenicSpotVO>>>() {
                }.getType());
        // The assertions right after each delivery rely on the list being updated before post
        // returns.
        new StreetMessageEvent.ListActivityStreetViewListMessageEvent().post(page);
    }

    @Test
    public void domesticListShowsServerSpotsGatesVipAndOpensSpot() {
        ActivityController<ListActivity> controller = open("baidu");
        ListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("国内街景", text(activity.findViewById(R.id.tvTitle)));
        // All seven domestic spots fit in the first page, so load-more stays off.
        assertEquals(7, list.getAdapter().getItemCount());
        assertFalse(loadMoreOn(activity.findViewById(R.id.refreshLayout)));

        View vip = row(list, "杭州西湖");
        // A VIP spot shows its flag in the row.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ivVipFlag).getVisibility());
        assertVipGate(vip, activity);
        assertOpensSpot(row(list, "故宫博物院"), activity, "故宫博物院");

        // The right-hand icon starts SearchStreetActivity with the same search tag.
        activity.findViewById(R.id.ivRightImage).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchStreetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("baidu", started.getStringExtra("searchTag"));
        controller.pause().stop().destroy();
    }

    @Test
    public void pageZeroReplacesLaterPagesAppendUntilTheTotal() {
        ActivityController<ListActivity> controller = open("720yun");
        ListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View refreshLayout = activity.findViewById(R.id.refreshLayout);
        // The server holds three VR spots, and all of them load first.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("VR全景", text(activity.findViewById(R.id.tvTitle)));

        // A refresh asks for page 0; the page delivered here has 2 of 5 items and replaces the
        // three loaded ones.
        activity.onRefresh(null);
        deliver(5, "A,B");
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(loadMoreOn(refreshLayout));
        // Load-more asks the server for page 1, empty here (3 VR spots in all); pages then append.
        activity.onLoadMore(null);
        // The server's reply to that request is empty, so the list keeps its two items; the test
        // waits for the loading dialog to close first.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
        // C and D append to make 4 of 5, so load-more stays on.
        deliver(5, "C,D");
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(loadMoreOn(refreshLayout));
        // E makes 5 of 5, equal to the total, so load-more turns off; row() confirms E was added
        // to the list.
        deliver(5, "E");
        row(list, "E");
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(loadMoreOn(refreshLayout));
        controller.pause().stop().destroy();
    }
}
