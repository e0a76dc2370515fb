/*
 * Hosts two swipeable pages, a WorldCountryFragment at index 0 and a ScenicListFragment at index
 * 1, under a pair of text headers and a banner. initData builds the pager and selects page 0.
 * After that, header clicks and swipes both go through selectTab, which keeps currentTab, the
 * header styling and the pager position in step. The search icon reads currentTab to choose the
 * "google" or "baidu" street search, unless a payment check sends the user to the pay dialog
 * first.
 */
package com.bravador.dfzmap.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.FragmentWorldTabBinding;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.activity.SearchStreetActivity;

import java.util.ArrayList;
import java.util.List;

public class WorldTabFragment extends BaseFragment<FragmentWorldTabBinding> implements View.OnClickListener {
    private WorldCountryFragment worldCountryFragment;
    private ScenicListFragment scenicListFragment;
    private List<Fragment> pageFragments;
    /**
     * Index of the selected page, 0 or 1; onClick reads it to pick the search source.
     */
    private int currentTab;
    
    @Override
    public boolean needsBanner() {
        return true;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_world_tab;
    }

    /**
     * setupViewPager must run before selectTab(0), since selectTab moves the pager and needs its
     * adapter in place.
     */
    private void setupListeners() {
        binding.ivSearch.setOnClickListener(this);
        binding.tvWorldScenic.setOnClickListener(this);
        binding.tvChinaScenic.setOnClickListener(this);
        setupViewPager();
        selectTab(0);
    }

    /**
     * Clears both headers first, then marks the chosen one black, selected and underlined; a
     * position other than 0 or 1 leaves both cleared. Ending with setCurrentItem makes a header
     * click also move the pager, while a swipe reaches here through onPageSelected, so both paths
     * end in the same state.
     */
    private void selectTab(int position) {
        currentTab = position;
        binding.tvChinaScenic.setTextColor(getResources().getColor(R.color.text_gray));
        binding.tvWorldScenic.setTextColor(getResources().getColor(R.color.text_gray));

        binding.tvChinaScenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        binding.tvWorldScenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        binding.tvChinaScenic.setSelected(false);
        binding.tvWorldScenic.setSelected(false);

        switch (position) {
            case 0:
                binding.tvWorldScenic.setSelected(true);
                binding.tvWorldScenic.setTextColor(getResources().getColor(R.color.black));
                binding.tvWorldScenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.bottom_line);
                break;
            case 1:
                binding.tvChinaScenic.setSelected(true);
                binding.tvChinaScenic.setTextColor(getResources().getColor(R.color.black));
                binding.tvChinaScenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.bottom_line);
                break;
        }

        binding.viewPager.setCurrentItem(position);
    }

    private void setupViewPager() {
        // Both pages are created up front and kept in pageFragments, and getItem hands back these
        // instances rather than building new ones.
        worldCountryFragment = new WorldCountryFragment();
        scenicListFragment = ScenicListFragment.newInstance(false, "", false);

        // A limit of 2 covers both pages, so neither is destroyed when off screen. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the other is
        // held at started.
        binding.viewPager.setOffscreenPageLimit(2);

        pageFragments = new ArrayList<>();
        pageFragments.add(worldCountryFragment);
        pageFragments.add(scenicListFragment);

        // FragmentPagerAdapter calls getItem only when the child manager has no fragment for that
        // position, so after state restore it reuses the restored pages instead of the instances
        // in these fields.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the headers and currentTab in step with swipes.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setupListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                // The pay dialog appears only when payment applies and the MAP_VR feature cannot
                // be used; otherwise tab 0 searches with "google" and tab 1 with "baidu".
                if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    showPayDialog();
                } else {
                    SearchStreetActivity.startIntent(getActivity(), currentTab == 0 ? "google" : "baidu");
                }
                break;
            case R.id.tvChinaScenic:
                selectTab(1);
                break;
            case R.id.tvWorldScenic:
                selectTab(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is shown in bannerContainer again on every resume, not only once.
        bannerHelper.showBanner(binding.bannerContainer, getActivity());
    }
}
