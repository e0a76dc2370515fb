/*
 * Maps Android layout resource ids and view tags to the data binding classes for 29 layouts, so
 * the binding runtime can turn an inflated root view into its typed binding object. A static table
 * converts each resource id into a small internal number from 1 to 29. getDataBinder switches on
 * that number, checks that the root view's tag names the same layout, then constructs the matching
 * binding implementation. getLayoutId runs the reverse path, from a tag string back to the
 * resource id, through a separate table built on first use. Each layout appears in four places
 * that must agree: a constant, both tables and a switch case.
 */
package com.bravador.dfzmap;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.ActivityAboutMeBindingImpl;
import com.bravador.dfzmap.databinding.ActivityAddressPoiBindingImpl;
import com.bravador.dfzmap.databinding.ActivityBaiduStreetviewBindingImpl;
import com.bravador.dfzmap.databinding.ActivityContentWhiteBindingImpl;
import com.bravador.dfzmap.databinding.ActivityCountrySubBindingImpl;
import com.bravador.dfzmap.databinding.ActivityListBindingImpl;
import com.bravador.dfzmap.databinding.ActivityMainBindingImpl;
import com.bravador.dfzmap.databinding.ActivityOpinionBindingImpl;
import com.bravador.dfzmap.databinding.ActivityPayVipBindingImpl;
import com.bravador.dfzmap.databinding.ActivityPlayerBindingImpl;
import com.bravador.dfzmap.databinding.ActivityPrivacyBindingImpl;
import com.bravador.dfzmap.databinding.ActivityReportBindingImpl;
import com.bravador.dfzmap.databinding.ActivitySearchBindingImpl;
import com.bravador.dfzmap.databinding.ActivitySearchStreetBindingImpl;
import com.bravador.dfzmap.databinding.ActivityShareAppBindingImpl;
import com.bravador.dfzmap.databinding.ActivityWebBindingImpl;
import com.bravador.dfzmap.databinding.ActivityWelcomeBindingImpl;
import com.bravador.dfzmap.databinding.FragmentEarthBindingImpl;
import com.bravador.dfzmap.databinding.FragmentHomeBindingImpl;
import com.bravador.dfzmap.databinding.FragmentHometownBindingImpl;
import com.bravador.dfzmap.databinding.FragmentLiveListBindingImpl;
import com.bravador.dfzmap.databinding.FragmentLiveTabBindingImpl;
import com.bravador.dfzmap.databinding.FragmentMeBindingImpl;
import com.bravador.dfzmap.databinding.FragmentPandaLiveBindingImpl;
import com.bravador.dfzmap.databinding.FragmentScenicListBindingImpl;
import com.bravador.dfzmap.databinding.FragmentSplashBindingImpl;
import com.bravador.dfzmap.databinding.FragmentWorldBindingImpl;
import com.bravador.dfzmap.databinding.FragmentWorldCountryBindingImpl;
import com.bravador.dfzmap.databinding.FragmentWorldTabBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers lookups only for the layouts listed here, giving null or 0 for anything else, and names
 * one library mapper as its dependency through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "layout not handled here". Each constant must stay unique and match
   * exactly one switch case.
   */
  private static final int LAYOUT_ACTIVITYABOUTME = 1;

  private static final int LAYOUT_ACTIVITYADDRESSPOI = 2;

  private static final int LAYOUT_ACTIVITYBAIDUSTREETVIEW = 3;

  private static final int LAYOUT_ACTIVITYCONTENTWHITE = 4;

  private static final int LAYOUT_ACTIVITYCOUNTRYSUB = 5;

  private static final int LAYOUT_ACTIVITYLIST = 6;

  /**
   * Value 7 is the one taken by the activity_main example traced in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYOPINION = 8;

  private static final int LAYOUT_ACTIVITYPAYVIP = 9;

  private static final int LAYOUT_ACTIVITYPLAYER = 10;

  private static final int LAYOUT_ACTIVITYPRIVACY = 11;

  private static final int LAYOUT_ACTIVITYREPORT = 12;

  private static final int LAYOUT_ACTIVITYSEARCH = 13;

  private static final int LAYOUT_ACTIVITYSEARCHSTREET = 14;

  private static final int LAYOUT_ACTIVITYSHAREAPP = 15;

  private static final int LAYOUT_ACTIVITYWEB = 16;

  private static final int LAYOUT_ACTIVITYWELCOME = 17;

  private static final int LAYOUT_FRAGMENTEARTH = 18;

  private static final int LAYOUT_FRAGMENTHOME = 19;

  private static final int LAYOUT_FRAGMENTHOMETOWN = 20;

  private static final int LAYOUT_FRAGMENTLIVELIST = 21;

  private static final int LAYOUT_FRAGMENTLIVETAB = 22;

  private static final int LAYOUT_FRAGMENTME = 23;

  private static final int LAYOUT_FRAGMENTPANDALIVE = 24;

  private static final int LAYOUT_FRAGMENTSCENICLIST = 25;

  private static final int LAYOUT_FRAGMENTSPLASH = 26;

  private static final int LAYOUT_FRAGMENTWORLD = 27;

  private static final int LAYOUT_FRAGMENTWORLDCOUNTRY = 28;

  /**
   * Last internal id; 29 is also the number of entries put into each lookup table and the capacity
   * each is created with.
   */
  private static final int LAYOUT_FRAGMENTWORLDTAB = 29;

  /**
   * Resource id to internal id. It is filled once by the static block below when the class loads
   * and only read afterwards, so every lookup in getDataBinder sees the complete table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Example: R.layout.activity_about_me maps to 1, which selects the first case in
    // getDataBinder. The R.layout values serve only as keys; the switch matches on the small
    // constants instead.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_me, LAYOUT_ACTIVITYABOUTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_poi, LAYOUT_ACTIVITYADDRESSPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baidu_streetview, LAYOUT_ACTIVITYBAIDUSTREETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content_white, LAYOUT_ACTIVITYCONTENTWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_sub, LAYOUT_ACTIVITYCOUNTRYSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list, LAYOUT_ACTIVITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_opinion, LAYOUT_ACTIVITYOPINION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_vip, LAYOUT_ACTIVITYPAYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_street, LAYOUT_ACTIVITYSEARCHSTREET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_app, LAYOUT_ACTIVITYSHAREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earth, LAYOUT_FRAGMENTEARTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hometown, LAYOUT_FRAGMENTHOMETOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_list, LAYOUT_FRAGMENTLIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_tab, LAYOUT_FRAGMENTLIVETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panda_live, LAYOUT_FRAGMENTPANDALIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scenic_list, LAYOUT_FRAGMENTSCENICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_world, LAYOUT_FRAGMENTWORLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_world_country, LAYOUT_FRAGMENTWORLDCOUNTRY);
    // When adding a layout, put it here, add its tag to InnerLayoutIdLookup and add a switch case.
    // Missing any one of these makes getDataBinder return null or throw, or makes getLayoutId
    // return 0 for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_world_tab, LAYOUT_FRAGMENTWORLDTAB);
  }

  /**
   * Builds the binding for one inflated root view: layout id to internal id, require a non-null
   * tag, then require the tag to equal the exact string for that layout before constructing.
   * Returns null only when the layout id is absent from the lookup table. A known layout with a
   * null tag throws RuntimeException, and one with a wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not put in the static block, such as one from another module, yields 0 here, which
    // skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test relies on every internal id being at least 1.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of layouts not listed here are never
      // required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root lacks a tag is an error here, not a null result, so inflation
        // fails at once instead of later.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with equals on the tag object, so a tag that is not an equal String
      // never matches and falls to the exception. Worked example: layoutId R.layout.activity_main
      // gives 7, the tag "layout/activity_main_0" matches, and an ActivityMainBindingImpl is built
      // on the view; the tag "layout/activity_web_0" on that same view would throw instead.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTME: {
          if ("layout/activity_about_me_0".equals(tag)) {
            return new ActivityAboutMeBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, which shows which
          // layout's tag the view actually carries.
          throw new IllegalArgumentException("The tag for activity_about_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSPOI: {
          if ("layout/activity_address_poi_0".equals(tag)) {
            return new ActivityAddressPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBAIDUSTREETVIEW: {
          if ("layout/activity_baidu_streetview_0".equals(tag)) {
            return new ActivityBaiduStreetviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baidu_streetview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTENTWHITE: {
          if ("layout/activity_content_white_0".equals(tag)) {
            return new ActivityContentWhiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_content_white is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTRYSUB: {
          if ("layout/activity_country_sub_0".equals(tag)) {
            return new ActivityCountrySubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIST: {
          if ("layout/activity_list_0".equals(tag)) {
            return new ActivityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPINION: {
          if ("layout/activity_opinion_0".equals(tag)) {
            return new ActivityOpinionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opinion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYVIP: {
          if ("layout/activity_pay_vip_0".equals(tag)) {
            return new ActivityPayVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHSTREET: {
          if ("layout/activity_search_street_0".equals(tag)) {
            return new ActivitySearchStreetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_street is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREAPP: {
          if ("layout/activity_share_app_0".equals(tag)) {
            return new ActivityShareAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // Fragment layouts follow the same pattern as the activity ones: the tag keeps the
        // "layout/" prefix and the "_0" suffix, and any other suffix throws.
        case  LAYOUT_FRAGMENTEARTH: {
          if ("layout/fragment_earth_0".equals(tag)) {
            return new FragmentEarthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETOWN: {
          if ("layout/fragment_hometown_0".equals(tag)) {
            return new FragmentHometownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hometown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVELIST: {
          if ("layout/fragment_live_list_0".equals(tag)) {
            return new FragmentLiveListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVETAB: {
          if ("layout/fragment_live_tab_0".equals(tag)) {
            return new FragmentLiveTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANDALIVE: {
          if ("layout/fragment_panda_live_0".equals(tag)) {
            return new FragmentPandaLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_panda_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCENICLIST: {
          if ("layout/fragment_scenic_list_0".equals(tag)) {
            return new FragmentScenicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scenic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORLD: {
          if ("layout/fragment_world_0".equals(tag)) {
            return new FragmentWorldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_world is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORLDCOUNTRY: {
          if ("layout/fragment_world_country_0".equals(tag)) {
            return new FragmentWorldCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_world_country is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORLDTAB: {
          if ("layout/fragment_world_tab_0".equals(tag)) {
            return new FragmentWorldTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_world_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws above.
    return null;
  }

  /**
   * Variant for a root made of several views. It returns null for null or empty input and for
   * every layout here, since no branch constructs a binding; its only other effect is to throw
   * when the layout is known and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing views[0], so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the rest of the array is not read.
      final Object tag = views[0].getTag();
      // Same rule as the single-view method: a known layout without a tag on its first view
      // throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id; for example
   * "layout/fragment_home_0" returns R.layout.fragment_home, which getDataBinder then accepts.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is touched; an unmatched string also gives 0, so
    // callers must treat 0 as "no layout".
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys is what first loads that nested class and fills its map.
    // The match is an exact, case-sensitive string comparison.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only non-null results; returning tmpVal directly as an int would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name using InnerBrLookup: 0 gives "_all", and any other
   * id gives null because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, holding the mapper from the androidx base adapters
   * library as this mapper's only dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the JVM initializes it, running its static block, only when sKeys is first read,
   * so the table is not built until convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so it is the only id this mapper can name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-id table read by getLayoutId, filled on first access like
   * InnerBrLookup. Its keys are the same strings the switch in getDataBinder compares against, and
   * its values are the R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so a tag passed
   * through getLayoutId yields an id that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key is the layout name wrapped in "layout/" and "_0"; the value uses the fully
      // qualified form of the same R class imported at the top.
      sKeys.put("layout/activity_about_me_0", com.dianfengzekeji.aoweimap.R.layout.activity_about_me);
      sKeys.put("layout/activity_address_poi_0", com.dianfengzekeji.aoweimap.R.layout.activity_address_poi);
      sKeys.put("layout/activity_baidu_streetview_0", com.dianfengzekeji.aoweimap.R.layout.activity_baidu_streetview);
      sKeys.put("layout/activity_content_white_0", com.dianfengzekeji.aoweimap.R.layout.activity_content_white);
      sKeys.put("layout/activity_country_sub_0", com.dianfengzekeji.aoweimap.R.layout.activity_country_sub);
      sKeys.put("layout/activity_list_0", com.dianfengzekeji.aoweimap.R.layout.activity_list);
      sKeys.put("layout/activity_main_0", com.dianfengzekeji.aoweimap.R.layout.activity_main);
      sKeys.put("layout/activity_opinion_0", com.dianfengzekeji.aoweimap.R.layout.activity_opinion);
      sKeys.put("layout/activity_pay_vip_0", com.dianfengzekeji.aoweimap.R.layout.activity_pay_vip);
      sKeys.put("layout/activity_player_0", com.dianfengzekeji.aoweimap.R.layout.activity_player);
      sKeys.put("layout/activity_privacy_0", com.dianfengzekeji.aoweimap.R.layout.activity_privacy);
      sKeys.put("layout/activity_report_0", com.dianfengzekeji.aoweimap.R.layout.activity_report);
      sKeys.put("layout/activity_search_0", com.dianfengzekeji.aoweimap.R.layout.activity_search);
      sKeys.put("layout/activity_search_street_0", com.dianfengzekeji.aoweimap.R.layout.activity_search_street);
      sKeys.put("layout/activity_share_app_0", com.dianfengzekeji.aoweimap.R.layout.activity_share_app);
      sKeys.put("layout/activity_web_0", com.dianfengzekeji.aoweimap.R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", com.dianfengzekeji.aoweimap.R.layout.activity_welcome);
      sKeys.put("layout/fragment_earth_0", com.dianfengzekeji.aoweimap.R.layout.fragment_earth);
      sKeys.put("layout/fragment_home_0", com.dianfengzekeji.aoweimap.R.layout.fragment_home);
      sKeys.put("layout/fragment_hometown_0", com.dianfengzekeji.aoweimap.R.layout.fragment_hometown);
      sKeys.put("layout/fragment_live_list_0", com.dianfengzekeji.aoweimap.R.layout.fragment_live_list);
      sKeys.put("layout/fragment_live_tab_0", com.dianfengzekeji.aoweimap.R.layout.fragment_live_tab);
      sKeys.put("layout/fragment_me_0", com.dianfengzekeji.aoweimap.R.layout.fragment_me);
      sKeys.put("layout/fragment_panda_live_0", com.dianfengzekeji.aoweimap.R.layout.fragment_panda_live);
      sKeys.put("layout/fragment_scenic_list_0", com.dianfengzekeji.aoweimap.R.layout.fragment_scenic_list);
      sKeys.put("layout/fragment_splash_0", com.dianfengzekeji.aoweimap.R.layout.fragment_splash);
      sKeys.put("layout/fragment_world_0", com.dianfengzekeji.aoweimap.R.layout.fragment_world);
      sKeys.put("layout/fragment_world_country_0", com.dianfengzekeji.aoweimap.R.layout.fragment_world_country);
      // Final entry, giving 29 keys in all, one per layout constant and one per switch case.
      sKeys.put("layout/fragment_world_tab_0", com.dianfengzekeji.aoweimap.R.layout.fragment_world_tab);
    }
  }
}
