/*
 * Exercises SearchStreetActivity per platform tag through the static open() helper. Recommended
 * spots load once for "google" and are reused on the next visit without a progress dialog, while
 * "720yun" loads its own list. A keyword search then fills the results, one row is checked against
 * the VIP gate and one opens its spot, the IME action searches with no result and shows the empty
 * view, and clearing the text restores the recommendations.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.dfzmap.AppTest;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.bravador.dfzmap.ui.activity.ListActivityTest.assertOpensSpot;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.assertVipGate;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Street search: recommended spots kept per platform, keyword search and its empty view. */
public class SearchStreetActivityTest extends AppTest {

    static ActivityController<SearchStreetActivity> open(String searchTag) {
        // The "searchTag" extra picks the platform whose recommendations and search results are
        // shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStreetActivity.class).putExtra("searchTag", searchTag);
        return Robolectric.buildActivity(SearchStreetActivity.class, intent).setup();
    }

    @Test
    public void recommendsSearchesAndShowsEmptyView() {
        ActivityController<SearchStreetActivity> controller = open("google");
        RecyclerView recommended = controller.get().findViewById(R.id.recyclerView);
        // Four recommendations are expected for google.
        waitFor(() -> recommended.getAdapter().getItemCount() == 4);
        controller.pause().stop().destroy();
        // The next visit on this platform shows the kept list without loading; another platform loads.
        ShadowDialog.reset();
        controller = open("google");
        // No wait is needed: the kept list is already in place once setup returns.
        assertEquals(4, controller.get().<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
        controller = open("720yun");
        // The other platform loads behind a ProgressDialog and gets three entries.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        RecyclerView vr = controller.get().findViewById(R.id.recyclerView);
        waitFor(() -> vr.getAdapter().getItemCount() == 3);
        controller.pause().stop().destroy();

        controller = open("google");
        SearchStreetActivity activity = controller.get();
        EditText keyword = activity.findViewById(R.id.etAddress);
        RecyclerView results = activity.findViewById(R.id.addressRecycler);
        View resultPanel = activity.findViewById(R.id.llSearchResultContainer);
        View empty = activity.findViewById(R.id.llSearchEmpty);
        keyword.setText("纽约");
        activity.findViewById(R.id.ivSearch).performClick();
        waitFor(() -> resultPanel.getVisibility() == View.VISIBLE);
        // Results replace the recommendations: two rows, and the not-searched container hidden.
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.llNotSearchContainer).getVisibility());
        // Both row checks use ListActivityTest's helpers: the Times Square row is expected to hit
        // the VIP gate and the Statue of Liberty row to open its spot.
        assertVipGate(row(results, "纽约时代广场"), activity);
        assertOpensSpot(row(results, "自由女神像"), activity, "自由女神像");

        keyword.setText("没有这个地方");
        // The keyboard's action key searches as the button does.
        keyword.onEditorAction(keyword.getImeOptions());
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, resultPanel.getVisibility());
        // Clearing the text brings the recommendations back.
        activity.findViewById(R.id.ivClear).performClick();
        // Clearing hides the result panel and shows the not-searched container again.
        assertEquals(View.GONE, resultPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNotSearchContainer).getVisibility());
        controller.pause().stop().destroy();
    }
}
