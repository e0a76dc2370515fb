/*
 * Shows a two-column paged list of street-view or panorama spots for one source, chosen by the
 * searchTag argument, with a hometown flag that applies to the Baidu source. loadPage builds a
 * search request and passes it to ScenicSpotLoader along with an event object whose type depends
 * on the tag. The reply is taken by the EventBus subscriber for that event type, which clears the
 * loading flag and passes the page to onPageLoaded. The loading flag keeps one page request in
 * flight at a time, and pageIndex decides whether a reply replaces or extends scenicSpots. Both
 * the search icon and item taps check the paywall before opening the search screen or the web
 * view.
 */
package com.bravador.dfzmap.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.FragmentScenicListBinding;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.dto.SearchScenicSpotDto;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.activity.SearchStreetActivity;
import com.bravador.dfzmap.ui.activity.WebActivity;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ScenicListFragment extends BaseFragment<FragmentScenicListBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private StreetViewListAdapter adapter;
    private int pageIndex = 0;
    /**
     * Sent as a filter only when it is positive. It starts at 0.
     */
    private long countryId;

    /**
     * Requests user-uploaded results, and for the Baidu tag selects the hometown event type.
     */
    private boolean isHometown = false;
    /**
     * Source key read from the arguments. It selects the request flags, the event type, the
     * subscriber that accepts the reply, and the title.
     */
    private String searchTag;
    /**
     * True from loadPage until a matching subscriber runs. While it is true, loadPage and
     * onLoadMore do nothing.
     */
    private boolean loading;

    /**
     * 加载滚动分页数据
     */
    private void loadPage() {
        if (loading) {
            return; // 防止重复加载
        }
        loading = true; // 设置加载标志

        // Only the first page shows the blocking loading indicator; later pages use the refresh
        // layout's own footer.
        if (pageIndex == 0) {
            showLoading();
        }

        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        // The international flag comes from the tag, not from the isInternational argument: it is
        // true only for google.
        dto.setInternational("google".equals(searchTag));
        dto.setUserUpload(isHometown);
        dto.setKeyword("");
        dto.setTag(searchTag);
        dto.setPageIndex(pageIndex);// 设置分页索引
        if (countryId > 0) {
            dto.setCountryId(countryId);
        }
        // Each branch sends a distinct event type, so only the subscriber for that source takes
        // the reply. For example, tag baidu with isHometown true uses
        // BaiduHometownListMessageEvent.
        if ("baidu".equals(searchTag)) {
            if (isHometown) {
                ScenicSpotLoader.loadScenicSpotsAsync(dto, new StreetMessageEvent.BaiduHometownListMessageEvent());
            } else {
                ScenicSpotLoader.loadScenicSpotsAsync(dto, new StreetMessageEvent.BaiduStreetViewListMessageEvent());
            }
        } else if ("720yun".equals(searchTag)) {
            ScenicSpotLoader.loadScenicSpotsAsync(dto, new StreetMessageEvent.VrStreetViewListMessageEvent());
        } else if ("google".equals(searchTag)) {
            ScenicSpotLoader.loadScenicSpotsAsync(dto, new StreetMessageEvent.PanoramaListMessageEvent());
        } else {
            ScenicSpotLoader.loadScenicSpotsAsync(dto, new StreetMessageEvent.StreetViewListMessageEvent());
        }
    }

    /**
     * 页面数据加载完成
     */
    private void onPageLoaded(PagedList<ScenicSpotVO> page) {
        if (page != null && page.getContent() != null) {
            List<ScenicSpotVO> list = page.getContent();
            // Total across all pages, used below to decide whether more pages remain.
            int totalSize = page.getTotalElements();

            if (pageIndex == 0) { // pageIndex 为 0 表示首页
                scenicSpots.clear(); // 加载首页时清除
            }

            // An empty page changes neither the adapter nor the load-more switch.
            if (list != null && !list.isEmpty()) { // 检查新数据是否可用
                scenicSpots.addAll(list);
                // The adapter receives the whole accumulated list together with the size of the
                // new page.
                adapter.updateItems(scenicSpots, list.size());
                // For example, with 20 items shown and a total of 45, load-more stays on; at 45 of
                // 45 it turns off.
                binding.refreshLayout.setEnableLoadMore(adapter.getItemCount() < totalSize); // 根据总计动态设置加载更多的可用性
            }
        }

        // 停止刷新和加载动画
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    /**
     * Items from all loaded pages, in order. It is cleared when page 0 arrives.
     */
    private List<ScenicSpotVO> scenicSpots = new ArrayList<>();

    /**
     * The arguments go in a Bundle so they survive re-creation of the fragment; initData reads
     * them back.
     */
    public static ScenicListFragment newInstance(boolean isInternational, String searchTag, boolean isHometown) {
        ScenicListFragment fragment = new ScenicListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isInternational", isInternational);
        args.putString("searchTag", searchTag);
        args.putBoolean("isHometown", isHometown);
        fragment.setArguments(args);
        return fragment;
    }


    private void initRecyclerView() {
        adapter = new StreetViewListAdapter(this::openScenic);
        binding.recyclerView.setAdapter(adapter);
        // Two columns per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; paging is driven by load-more.
        binding.refreshLayout.setEnableRefresh(false);
    }

    private void openScenic(ScenicSpotVO scenicSpotVO) {
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showPayDialog();
        } else {
            WebActivity.startMe(getActivity(), scenicSpotVO);
        }
    }

    /**
     * Taken only by the instance that asks with it, the default branch of loadPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListMessageEvent event) {
        if ("baidu".equals(searchTag) || "720yun".equals(searchTag) || "google".equals(searchTag)) {
            return;
        }
        dismissProgressDialog();
        // Clearing the flag before onPageLoaded lets the next load-more start a request.
        loading = false;
        onPageLoaded(event.response.getData());
    }

    @Override
    public void initData() {
        super.initData();

        Bundle args = getArguments();
        if (args != null) {
            boolean isInternational = args.getBoolean("isInternational", false);
            isHometown = args.getBoolean("isHometown", false);
            // Defaults to baidu when the key is missing. With no arguments at all, searchTag stays
            // null, and loadPage treats null as the generic source.
            searchTag = args.getString("searchTag", "baidu");
        }

        binding.ivSearch.setOnClickListener(this);
        // google and 720yun each have their own title; any other tag, including null, gets the
        // third title.
        String title = "google".equals(searchTag) ? "全球街景" :
                "720yun".equals(searchTag) ? "VR全景" : "国内街景";
        binding.tvTitle.setText(title);
        initRecyclerView();
        loadPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivSearch) {
            // The search screen sits behind the same MAP_VR paywall as VIP items.
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showPayDialog();
            } else {
                SearchStreetActivity.startIntent(getActivity(), searchTag);
            }
        }
    }

    @Override
    public boolean needsEventBus() {
        // Returning true opts into EventBus, which the @Subscribe methods below rely on.
        return true;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_scenic_list;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more during a load is dropped, and pageIndex stays; the pending reply stops the
        // spinner.
        if (loading) {
            return;
        }
        // The page counter moves forward only when a request actually starts.
        pageIndex += 1;
        loadPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 0 makes onPageLoaded clear scenicSpots before adding the new items.
        pageIndex = 0;
        loadPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.BaiduStreetViewListMessageEvent event) {
        // Baidu replies are split by the hometown flag, matching the branch in loadPage.
        if ("baidu".equals(searchTag) && !isHometown) {
            dismissProgressDialog();
            loading = false;
            onPageLoaded(event.response.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.BaiduHometownListMessageEvent event) {
        if ("baidu".equals(searchTag) && isHometown) {
            dismissProgressDialog();
            loading = false;
            onPageLoaded(event.response.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.VrStreetViewListMessageEvent event) {
      // Only a 720yun instance accepts this reply.
      if(!"720yun".equals(searchTag)){
          return;
      }
      dismissProgressDialog();
      loading = false;
      onPageLoaded(event.response.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.PanoramaListMessageEvent event) {
        // Only a google instance accepts this reply.
        if("google".equals(searchTag)){
            dismissProgressDialog();
            loading = false;
            onPageLoaded(event.response.getData());
        }
    }
}
