/*
 * Shows a paged list of user-uploaded scenic spots, with a search card and a banner. initData
 * wires the views and asks for the page held in currentPage. ScenicSpotLoader answers
 * asynchronously with a SearchHometownListMessageEvent, which getStreetListEvent receives on the
 * main thread, so a request and its result are linked only through the shared currentPage counter.
 * onLoadMore and onRefresh move that counter before calling loadHometownList again, and
 * getStreetListEvent reads it to decide whether to replace or append rows. Tapping a spot either
 * opens it in WebActivity or shows the pay dialog.
 */
package com.bravador.dfzmap.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.FragmentHometownBinding;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.dto.SearchScenicSpotDto;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.activity.MainActivity;
import com.bravador.dfzmap.ui.activity.SearchActivity;
import com.bravador.dfzmap.ui.activity.WebActivity;
import com.bravador.dfzmap.ui.adapter.HometownListAdapter;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HometownFragment extends BaseFragment<FragmentHometownBinding> implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private HometownListAdapter             listAdapter;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hometown;
    }

    @Override
    public boolean needsBanner() {
        return true;
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // Row taps go to openScenicSpot, so the VIP check applies to every item in the list.
        listAdapter = new HometownListAdapter(this::openScenicSpot);
        binding.recyclerView.setAdapter(listAdapter);
        binding.smartRefreshLayout.setOnRefreshListener(this);
        binding.smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is switched off here, so paging happens through load-more alone.
        binding.smartRefreshLayout.setEnableRefresh(false);
    }

    private void openScenicSpot(ScenicSpotVO vo) {
        // The pay dialog appears only when all three hold: the spot is VIP, payment is required,
        // and MAP_VR is not usable; any other combination opens the spot.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showPayDialog();
        } else {
            WebActivity.startMe(requireActivity(), vo);
        }
    }

    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(requireActivity());
        // The grant result is ignored, so the request only raises the system prompt; the
        // disposable goes into the composite so the subscription is tied to the fragment.
        io.reactivex.disposables.Disposable disposable = rxPermissions.request(HomeFragment.locationPermissions)
                .subscribe(granted -> {});
        getCompositeDisposable().add(disposable);
    }

    private void showPermissionDialog() {
        // Confirming leads to the system permission request; cancelling does nothing, so the
        // search screen stays closed until permission exists.
        showDetailDialog("权限申请", getString(R.string.permisstion_tips), "去申请", "暂不", new TipsDialog.TipsCallback() {
            @Override
            public void onConfirm() {
                requestLocationPermission();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void loadHometownList() {
        // Every request uses the same fixed filters (domestic, user uploads, empty keyword, the
        // "baidu" tag); only the page index changes between calls.
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setInternational(false);
        dto.setUserUpload(true);
        dto.setKeyword("");
        dto.setTag("baidu");
        // The page index is whatever currentPage holds: refresh resets it to 0, load-more
        // increments it, so the second load-more asks for page 2.
        dto.setPageIndex(currentPage);
        // Nothing is returned here; the result arrives later in getStreetListEvent as the event
        // type passed in.
        ScenicSpotLoader.loadScenicSpotsAsync(dto, new StreetMessageEvent.SearchHometownListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.SearchHometownListMessageEvent event) {
        // Whatever arrives, including a null event or a response without content, the indicators
        // below are finished so the layout does not stay in its loading state.
        if (event != null) {
            PagedList<ScenicSpotVO> data = event.response.getData();
            if (data != null && data.getContent() != null) {
                List<ScenicSpotVO> spots = data.getContent();
                // Page 0 means a first load or a refresh, so existing rows are replaced; any later
                // page is appended.
                if (currentPage == 0)
                    listAdapter.replaceItems(spots);
                else
                    listAdapter.addItems(spots);
                // Load-more stays on only while fewer rows are shown than the server total; for
                // example, with a total of 45, two pages of 20 leave 40 rows and keep it on, and a
                // last page of 5 makes 45, which turns it off.
                binding.smartRefreshLayout.setEnableLoadMore(listAdapter.getItemCount() < data.getTotalElements());
            }
        }
        binding.smartRefreshLayout.finishLoadMore();
        binding.smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        binding.cardView.setOnClickListener(this);

        // The adapter must exist before loadHometownList, since its result handler writes into
        // listAdapter.
        initRecyclerView();
        loadHometownList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 hands control back to MainActivity to set up the home map and ask for
        // permission; the cast requires this fragment to be hosted by MainActivity.
        if (requestCode == 111) {
            ((MainActivity) getActivity()).initHomeMapAndRequestPermission();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cardSearch) {
            // Search needs location permission; without it the explanation dialog is shown instead
            // of opening SearchActivity.
            if (hasLocationPermission())
                SearchActivity.startIntent(requireActivity(), "");
            else
                showPermissionDialog();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so loadHometownList sends the next page.
        currentPage++;
        loadHometownList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes the result replace the list rather than extend it.
        currentPage = 0;
        loadHometownList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is shown again each time the fragment comes back to
        // the foreground.
        bannerHelper.showBanner(binding.linearLayout, getActivity());

        // Re-evaluated on each resume so the card follows the current pay requirement.
        binding.cardView.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
    }

    public boolean hasLocationPermission() {
        // Before Android 6.0 (API 23) permissions are granted at install time, so no runtime check
        // is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Only coarse location is checked; holding it is enough to open search.
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true because list results reach this fragment only as EventBus events handled by
     * getStreetListEvent.
     */
    @Override
    public boolean needsEventBus() {
        return true;
    }
}
