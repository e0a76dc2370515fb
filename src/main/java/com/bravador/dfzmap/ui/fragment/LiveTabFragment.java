/*
 * Header taps and page swipes both end in selectTab, which restyles the two header labels and
 * moves the pager, so the highlighted header always matches the page shown. The starting page
 * comes from the "pos" argument read in initTabs.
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
import com.bravador.dfzmap.databinding.FragmentLiveTabBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two pages in a ViewPager; index 0 is the scenic live list and index 1 the panda live page.
 * Tab headers and pages are kept in step by selectTab.
 */
public class LiveTabFragment extends BaseFragment<FragmentLiveTabBinding> implements View.OnClickListener {

	private PandaLiveFragment pandaLiveFragment;
	private LiveFragment liveFragment;
	/**
	 * The order here defines the page indexes used by selectTab and onClick: LiveFragment first,
	 * PandaLiveFragment second.
	 */
	private List<Fragment> fragments;

	private void initTabs() {
		binding.tvPandaLive.setOnClickListener(this);
		binding.tvScenicLive.setOnClickListener(this);
		initPager();
		int pos = 0;
		if (getArguments() != null)
			pos = getArguments().getInt("pos", 0);
		selectTab(pos);
	}

	private void selectTab(int position) {
		// Both headers are reset to the unselected look first, so exactly one ends up highlighted
		// for positions 0 and 1; any other position leaves both plain.
		binding.tvScenicLive.setTextColor(getResources().getColor(R.color.text_gray));
		binding.tvPandaLive.setTextColor(getResources().getColor(R.color.text_gray));
		binding.tvScenicLive.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		binding.tvPandaLive.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		binding.tvScenicLive.setSelected(false);
		binding.tvPandaLive.setSelected(false);

		switch (position) {
			case 0:
				binding.tvScenicLive.setSelected(true);
				binding.tvScenicLive.setTextColor(getResources().getColor(R.color.black));
				binding.tvScenicLive.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.bottom_line);
				break;

			case 1:
				binding.tvPandaLive.setSelected(true);
				binding.tvPandaLive.setTextColor(getResources().getColor(R.color.black));
				binding.tvPandaLive.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.bottom_line);
				break;
		}

		// Moving the pager to a new page fires onPageSelected, which calls selectTab again with
		// the same position.
		binding.viewPager.setCurrentItem(position);
	}

	private void initPager() {
		pandaLiveFragment = new PandaLiveFragment();
		liveFragment = new LiveFragment();
		// A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
		binding.viewPager.setOffscreenPageLimit(2);
		fragments = new ArrayList<>();
		fragments.add(liveFragment);
		fragments.add(pandaLiveFragment);

		// With this behavior only the visible page is resumed and the other stays at most started;
		// using the child fragment manager ties both pages to this fragment's lifecycle.
		FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@NonNull
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		binding.viewPager.setAdapter(pagerAdapter);
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swiping restyles the headers through the same path as a tap.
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
		// Tabs are set up after the base initialization because they work on binding.
		initTabs();
	}

	@Override
	public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.fragment_live_tab;
	}

	@Override
	public void onClick(View v) {
		// The panda header maps to page 1 and the scenic header to page 0, matching the order of
		// fragments.
		switch (v.getId()) {
			case R.id.tvPandaLive:
				selectTab(1);
				break;

			case R.id.tvScenicLive:
				selectTab(0);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
