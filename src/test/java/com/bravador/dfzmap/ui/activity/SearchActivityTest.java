/*
 * Exercises SearchActivity's place search: the hot list and its load-more, domestic search as the
 * user types, opening a result into AddressPoiActivity, the empty view on no results and on a
 * failed response, and abroad search triggered by the button after ivChange. open() is
 * package-visible and static, and reads the PoiModel handed to the place page.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bravador.dfzmap.ui.activity.ListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Place search at home (as one types) and abroad (on the button), the empty view, a result opened. */
public class SearchActivityTest extends AppTest {

    /** Taps the result: the place page opens with the place read from Baidu's reply. */
    static PoiModel open(SearchActivity activity, RecyclerView results, String name) {
        // row() comes from ListActivityTest and finds the result row by its shown name.
        row(results, name).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressPoiActivity.class.getName(), started.getComponent().getClassName());
        // "mPoi" is the same extra AddressPoiActivity is opened with elsewhere in these tests.
        return started.getParcelableExtra("mPoi");
    }

    @Test
    public void searchesAtHomeAndAbroadAndOpensThePlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", "");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = controller.get();
        EditText keyword = activity.findViewById(R.id.addressEditText);
        RecyclerView results = activity.findViewById(R.id.addressRecyclerView);
        View resultPanel = activity.findViewById(R.id.notSearchContainer);
        View hotPanel = activity.findViewById(R.id.notSearchInfoLayout);
        RecyclerView hot = activity.findViewById(R.id.resultRecyclerView);
        // The hot list loads on its own after setup.
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        // The first page is cached now; load-more still asks the server for page 1 (empty here).
        activity.onLoadMore(null);
        // The load-more request shows a progress dialog that closes once it answers; the count
        // stays at 10 because the extra page adds nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, hot.getAdapter().getItemCount());

        // Typed on while the first search is pending: the text as it ends is searched.
        keyword.setText("没有这个地方");
        // Two edits in a row: only one result, the palace museum, is expected afterwards.
        keyword.setText("故宫");
        waitFor(() -> resultPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hotPanel.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        PoiModel place = open(activity, results, "故宫博物院");
        assertEquals("北京市东城区景山前街4号", place.getAddress());
        assertEquals(39.924091, place.getLatitude(), 1e-9);
        assertEquals(116.403414, place.getLongitude(), 1e-9);
        // A domestic result is not flagged as a world place.
        assertFalse(place.isWorld());

        // Resetting toasts keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        keyword.setText("没有这个地方");
        waitFor(() -> "没有搜索到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, resultPanel.getVisibility());
        assertEquals(View.VISIBLE, hotPanel.getVisibility());

        // After ivChange, search runs on the ivSearch tap rather than while typing.
        activity.findViewById(R.id.ivChange).performClick();
        keyword.setText("广场");
        activity.findViewById(R.id.ivSearch).performClick();
        waitFor(() -> resultPanel.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());
        place = open(activity, results, "时代广场");
        assertEquals("纽约", place.getCity());
        // A negative longitude, -73.98513, lies west of Greenwich; this abroad result is flagged
        // as a world place.
        assertEquals(-73.98513, place.getLongitude(), 1e-9);
        assertTrue(place.isWorld());

        // A failed search shows the empty view too.
        ShadowToast.reset();
        // A response with code -1, message "timeout" and no data is posted straight to the
        // activity; the checks below follow at once with no wait.
        new StreetMessageEvent.SearchDomesticListMessageEvent().post(new DataResponse<>(-1, "timeout", null));
        assertEquals(View.GONE, resultPanel.getVisibility());
        assertEquals(View.VISIBLE, hotPanel.getVisibility());
        assertEquals("没有搜索到结果", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
