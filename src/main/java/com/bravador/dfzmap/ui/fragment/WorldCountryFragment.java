/*
 * Shows a vertical list of countries next to a two-column paged list of the selected country's
 * scenic spots. initData sets up both lists and requests the countries. When they arrive through
 * EventBus, the first country is selected and its spots are requested; tapping another country
 * resets the page and requests again. Each spot request gets a fresh CountryScenicList event,
 * stored in pendingEvent, and the reply handler compares by identity so that only the latest
 * request updates the list. pageIndex decides whether a reply replaces or appends items, and
 * load-more stays on while fewer items are shown than the reported total.
 */
package com.bravador.dfzmap.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.bus.CountryListLoader;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.FragmentWorldCountryBinding;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.dto.SearchScenicSpotDto;
import com.bravador.dfzmap.net.common.vo.CountryVO;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.activity.WebActivity;
import com.bravador.dfzmap.ui.adapter.HotCountryListAdapter;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class WorldCountryFragment extends BaseFragment<FragmentWorldCountryBinding> implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    private StreetViewListAdapter adapter;
    private HotCountryListAdapter countryAdapter;
    /**
     * Null until the country list arrives. While it is null, loadCountryScenics does nothing.
     */
    private CountryVO selectedCountry;
    private int pageIndex = 0;
    /**
     * The event of the latest request; a reply to an earlier one is dropped.
     */
    private StreetMessageEvent.CountryScenicList pendingEvent;

    private void openScenic(ScenicSpotVO scenicSpotVO) {
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showPayDialog();
        } else {
            WebActivity.startMe(getActivity(), scenicSpotVO);
        }
    }

    private void loadCountries() {
        CountryListLoader.loadCountries(new StreetMessageEvent.CountryListMessageEvent());
    }

    private void loadCountryScenics() {
        if(selectedCountry == null)return;
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setCountryId(selectedCountry.getId());
        dto.setPageIndex(pageIndex);
        // A new event is made per request. Replacing pendingEvent makes any reply still pending
        // for the old request be ignored.
        pendingEvent = new StreetMessageEvent.CountryScenicList();
        ScenicSpotLoader.loadScenicSpotsAsync(dto, pendingEvent);
    }

    private void initLists() {
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true); // 启用上拉加载
        // 初始化景点列表
        adapter = new StreetViewListAdapter(itemClickListener);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // 初始化国家选择列表
        countryAdapter = new HotCountryListAdapter(this::selectCountry);
        binding.countryRecyclerView.setAdapter(countryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.countryRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * This field initialiser runs at construction, before initData, so it is ready when initLists
     * passes it to the adapter.
     */
    private StreetViewListAdapter.StreetViewClickListener itemClickListener = (scenicSpotVO) -> {
        openScenic(scenicSpotVO);
    };

    private void selectCountry(int index) {
        // The selection is shown first, then the page is reset so that the new country's first
        // page replaces the old list.
        countryAdapter.setSelectedIndex(index);
        selectedCountry = countryAdapter.getCountries().get(index);
        pageIndex = 0;
        loadCountryScenics();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCountryListEvent(StreetMessageEvent.CountryListMessageEvent event) {
        dismissProgressDialog();
        if (event == null) {
            return;
        }
        List<CountryVO> countries = event.response.getData();
        if (countries != null) {
            countryAdapter.replaceCountries(countries);
            // An empty country list leaves selectedCountry as it was and requests no spots.
            if (!countries.isEmpty()) {
                selectedCountry = countries.get(0);
                loadCountryScenics();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.CountryScenicList event) {
        dismissProgressDialog();
        // For example, tap country A and then B: A's reply carries a different event object and is
        // dropped.
        if (event == null || event != pendingEvent) {
            return;
        }

        PagedList<ScenicSpotVO> page = event.response.getData();
        // An empty reply only stops the spinners; the list and the load-more switch stay as they
        // were.
        if (page == null || page.getContent() == null) {
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
            return;
        }

        List<ScenicSpotVO> scenicSpots = page.getContent();
        // Only the latest request's reply gets here, so pageIndex is still the page it asked for.
        if (pageIndex == 0) {
            adapter.replaceItems(scenicSpots);
        } else {
            adapter.addItems(scenicSpots);
        }

        // 更新分页状态
        binding.refreshLayout.setEnableLoadMore(adapter.getItemCount() < page.getTotalElements());
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        // 初始化视图
        initLists();
        // 开始加载国家列表
        loadCountries();
    }

    @Override
    public boolean needsEventBus() {
        // Returning true opts into EventBus, which both @Subscribe handlers rely on.
        return true;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_world_country; // 返回布局文件资源ID
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The reply to this request is appended, because pageIndex is now above 0.
        pageIndex += 1;
        loadCountryScenics();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts from the first page, so the reply replaces the list.
        pageIndex = 0;
        loadCountryScenics();
    }
}
