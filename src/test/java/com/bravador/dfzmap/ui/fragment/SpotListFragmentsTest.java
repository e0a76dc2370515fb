/*
 * Tests the spot-list fragments, either inside MainActivity tabs through mainTab or alone in
 * FragmentContentActivity through hosted. loaded waits for a list to fill and then pins its exact
 * row count. Shared checks from ListActivityTest confirm that locked rows open the VIP gate and
 * that free rows open the spot. One test also loads several screens at the same time to show that
 * each keeps only its own replies. Another posts a stale country reply to show that the world tab
 * ignores it.
 */
package com.bravador.dfzmap.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.CountryVO;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.util.GsonUtil;
import com.bravador.dfzmap.ui.activity.CountrySubActivity;
import com.bravador.dfzmap.ui.activity.AddressPoiActivity;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.bravador.dfzmap.ui.activity.ListActivity;
import com.bravador.dfzmap.ui.activity.MainActivity;
import com.bravador.dfzmap.ui.activity.SearchActivity;
import com.bravador.dfzmap.ui.adapter.HometownListAdapter;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.google.gson.reflect.TypeToken;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.bravador.dfzmap.ui.activity.ListActivityTest.assertOpensSpot;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.assertVipGate;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.row;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The spot lists hosted as fragments: the VR tab, the hometown list, the world tab (countries and
 * domestic spots) and the country list leading to the spots of one country.
 */
public class SpotListFragmentsTest extends AppTest {

    /**
     * The bottom bar is indexed by position; these tests use 2 for VR and 3 for world. The looper
     * is idled so the fragment transaction commits before the fragment is looked up by tag.
     */
    static ActivityController<MainActivity> mainTab(int tab) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().<ViewGroup>findViewById(R.id.llBottom).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Every hosted fragment gets the same fixed title, so only mainTab-hosted tests check a real
     * title.
     */
    static ActivityController<FragmentContentActivity> hosted(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContentActivity.class)
                .putExtra("fragmentName", fragment.getName()).putExtra("title", "标题");
        return Robolectric.buildActivity(FragmentContentActivity.class, intent).setup();
    }

    /**
     * count must be at least one, because the wait ends only once a row exists. The exact count is
     * asserted only after that.
     */
    static RecyclerView loaded(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void vrTabListsVrSpotsGatesVipAndSearchAndKeepsItsListWhileOthersLoad() {
        ActivityController<MainActivity> controller = mainTab(2);
        MainActivity activity = controller.get();
        ScenicListFragment fragment = (ScenicListFragment) activity.getSupportFragmentManager().findFragmentByTag("ScenicListFragment");
        RecyclerView list = loaded(fragment.binding.recyclerView, 3);
        assertEquals("VR全景", text(fragment.binding.tvTitle));
        // The first VR row is locked behind VIP, while the next one opens directly.
        assertVipGate(row(list, "九寨沟VR全景"), activity);
        assertOpensSpot(row(list, "张家界VR全景"), activity, "张家界VR全景");
        assertVipGate(fragment.binding.ivSearch, activity);

        // The world tab's domestic page, the foreign list, the place search and a place with street
        // view load theirs meanwhile: each screen takes only the replies it asked for.
        activity.<ViewGroup>findViewById(R.id.llBottom).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WorldTabFragment tab = (WorldTabFragment) activity.getSupportFragmentManager().findFragmentByTag("WorldTabFragment");
        tab.binding.tvChinaScenic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the domestic page, the second fragment in the world tab's child manager,
        // after the country page at index 0.
        ScenicListFragment domestic = (ScenicListFragment) tab.getChildFragmentManager().getFragments().get(1);
        RecyclerView domesticList = loaded(domestic.binding.recyclerView, 8);
        // A domestic place, flagged not-world, whose coordinates are sent to the street view page
        // through the mPoi extra.
        PoiModel place = new PoiModel().setWorld(false);
        place.setLatitude(39.924091);
        place.setLongitude(116.403414);
        ActivityController<ListActivity> foreign = Robolectric.buildActivity(ListActivity.class,
                new Intent(activity, ListActivity.class).putExtra("searchTag", "google")).setup();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(activity, SearchActivity.class).putExtra("type", "")).setup();
        ActivityController<AddressPoiActivity> poi = Robolectric.buildActivity(AddressPoiActivity.class,
                new Intent(activity, AddressPoiActivity.class).putExtra("mPoi", place)).setup();
        loaded(foreign.get().findViewById(R.id.recyclerView), 4);
        loaded(search.get().findViewById(R.id.resultRecyclerView), 10);
        waitFor(() -> poi.get().findViewById(R.id.tvCurrentPanorama).isEnabled());
        // After the other three screens finish loading, the VR list still has 3 rows, the domestic
        // list still has 8, and the home panorama button stays hidden. This shows no reply crossed
        // into another screen.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, "张家界VR全景");
        assertEquals(8, domesticList.getAdapter().getItemCount());
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertEquals(View.GONE, home.binding.ivPanorama.getVisibility());
        for (ActivityController<?> each : new ActivityController<?>[]{foreign, search, poi, controller}) {
            each.pause().stop().destroy();
        }
    }

    @Test
    public void hometownListsUploadsNamedAndGatesVip() {
        ActivityController<FragmentContentActivity> controller = hosted(HometownFragment.class);
        FragmentContentActivity activity = controller.get();
        // Rows are looked up by their tvAddress text, because the name view is the field being
        // checked.
        RecyclerView list = loaded(activity.findViewById(R.id.recyclerView), 2);
        // A spot without an uploader name gets a generated one.
        assertFalse(text(row(list, R.id.tvAddress, "江南水乡小镇").findViewById(R.id.tv_name)).isEmpty());
        assertVipGate(row(list, R.id.tvAddress, "山城老街"), activity);
        assertOpensSpot(row(list, R.id.tvAddress, "江南水乡小镇"), activity, "江南水乡小镇");
        // Rows appended before any list was replaced are named as well.
        HometownListAdapter appended = new HometownListAdapter(null);
        list.setAdapter(appended);
        // The single row's JSON has an empty name, yet after addItems the row's tv_name shows
        // text.
        appended.addItems(GsonUtil.fromJson("[{\"name\":\"\",\"title\":\"江南水乡小镇\"}]", new TypeToken<List<ScenicSpotVO>>() {
        }.getType()));
        assertFalse(text(row(list, R.id.tvAddress, "江南水乡小镇").findViewById(R.id.tv_name)).isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void worldTabShowsCountrySpotsSwitchesTabsAndGatesSearch() {
        ActivityController<MainActivity> controller = mainTab(3);
        MainActivity activity = controller.get();
        WorldTabFragment tab = (WorldTabFragment) activity.getSupportFragmentManager().findFragmentByTag("WorldTabFragment");
        // The world sub-tab starts selected, showing the first country's spots.
        assertTrue(tab.binding.tvWorldScenic.isSelected());
        // The first country's spots come first; picking another country replaces them.
        WorldCountryFragment countries = (WorldCountryFragment) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView spots = loaded(countries.binding.recyclerView, 10);
        RecyclerView countryList = loaded(countries.binding.countryRecyclerView, 3);
        row(countryList, R.id.tvName, "法国").findViewById(R.id.tvName).performClick();
        // The wait ends only once the list shrinks from the first country's 10 spots to France's
        // 2.
        waitFor(() -> spots.getAdapter().getItemCount() == 2);
        assertTrue(row(countryList, R.id.tvName, "法国").findViewById(R.id.tvName).isSelected());
        assertVipGate(row(spots, "卢浮宫"), activity);
        assertOpensSpot(row(spots, "埃菲尔铁塔"), activity, "埃菲尔铁塔");
        // A late reply to the first country's request leaves France's spots.
        new StreetMessageEvent.CountryScenicList().post(GsonUtil.fromJson("{\"code\":0,\"data\":{\"totalElements\":1,"
                + "\"content\":[{\"title\":\"故宫博物院\"}]}}", new TypeToken<DataResponse<PagedList<ScenicSpotVO>>>() {
        }.getType()));
        // Still 2 rows, because the world tab did not apply a reply meant for the country it left.
        assertEquals(2, spots.getAdapter().getItemCount());

        tab.binding.tvChinaScenic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The domestic sub-tab moves the pager to page 1 and moves the selection flag with it.
        assertEquals(1, tab.binding.viewPager.getCurrentItem());
        assertTrue(tab.binding.tvChinaScenic.isSelected());
        assertFalse(tab.binding.tvWorldScenic.isSelected());
        ScenicListFragment domestic = (ScenicListFragment) tab.getChildFragmentManager().getFragments().get(1);
        loaded(domestic.binding.recyclerView, 8);
        assertEquals("国内街景", text(domestic.binding.tvTitle));
        assertVipGate(tab.binding.ivSearch, activity);
        controller.pause().stop().destroy();
    }

    @Test
    public void countriesAndHotCountriesOpenTheSpotsOfACountry() {
        ActivityController<FragmentContentActivity> controller = hosted(WorldFragment.class);
        FragmentContentActivity activity = controller.get();
        // recyclerView2 holds all 3 countries, and recyclerView holds the 2 hot ones.
        RecyclerView all = loaded(activity.findViewById(R.id.recyclerView2), 3);
        RecyclerView hot = loaded(activity.findViewById(R.id.recyclerView), 2);
        row(hot, R.id.tvName, "法国").findViewById(R.id.tvName).performClick();
        // A hot country passes its CountryVO under "countryVO", so the name round-trips as "法国".
        assertEquals("法国", shadowOf(activity).getNextStartedActivity().<CountryVO>getParcelableExtra("countryVO").getName());
        row(all, "美国").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The intent is kept past the host's teardown and used to build CountrySubActivity
        // directly.
        assertEquals(CountrySubActivity.class.getName(), started.getComponent().getClassName());
        controller.pause().stop().destroy();

        ActivityController<CountrySubActivity> sub = Robolectric.buildActivity(CountrySubActivity.class, started).setup();
        RecyclerView spots = loaded(sub.get().findViewById(R.id.recyclerView), 2);
        // The page title is the country name followed by "街景".
        assertEquals("美国街景", text(sub.get().findViewById(R.id.tvTitle)));
        assertVipGate(row(spots, "纽约时代广场"), sub.get());
        assertOpensSpot(row(spots, "自由女神像"), sub.get(), "自由女神像");
        sub.pause().stop().destroy();
    }
}
