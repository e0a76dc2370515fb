/*
 * Shows a country list screen: a horizontal strip of popular countries above a two-column grid of
 * all countries, both filled from one asynchronous load. initData sets a click listener on
 * cardView, builds both adapters, then starts a load through CountryListLoader. The result comes
 * back as a CountryListMessageEvent on the main thread, which is why needsEventBus returns true.
 * The inherited currentPage decides whether a result replaces or extends both lists. Tapping the
 * search card opens search only once coarse location is granted; otherwise it offers a permission
 * request.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.bus.CountryListLoader;
import com.bravador.dfzmap.databinding.FragmentWorldBinding;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.common.vo.CountryVO;
import com.bravador.dfzmap.ui.activity.CountrySubActivity;
import com.bravador.dfzmap.ui.activity.MainActivity;
import com.bravador.dfzmap.ui.activity.SearchActivity;
import com.bravador.dfzmap.ui.adapter.CountryListAdapter;
import com.bravador.dfzmap.ui.adapter.HotCountryListAdapter;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorldFragment extends BaseFragment<FragmentWorldBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    /**
     * Holds only the popular entries, and openHotCountry indexes into its list by the tapped
     * position.
     */
    private HotCountryListAdapter hotCountryAdapter;
    /**
     * Holds the full grid; its list is replaced on page zero and appended to on later pages.
     */
    private CountryListAdapter countryAdapter;

    private void openCountryDetail(CountryVO countryVO) {
        CountrySubActivity.startIntent(requireActivity(), countryVO);
    }

    /**
     * The position is resolved against hotCountryAdapter's list at tap time, so it names whatever
     * entry sits there now.
     */
    private void openHotCountry(int pos) {
        CountryVO vo = hotCountryAdapter.getCountries().get(pos);
        CountrySubActivity.startIntent(requireActivity(), vo);
    }

    /**
     * Shows the loading indicator before firing the load; getCountryListEvent calls
     * dismissProgressDialog when a result arrives.
     */
    private void loadCountryList() {
        showLoading();
        CountryListLoader.loadCountries(new StreetMessageEvent.CountryListMessageEvent());
    }

    /**
     * Asks for HomeFragment's location permissions and ignores the outcome here, since
     * hasLocationPermission is checked again on the next search tap. The subscription is kept in
     * the fragment's composite disposable.
     */
    private void requestLocationPermission() {
        //请求定位
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(requireActivity());

        //申请定位权限
        io.reactivex.disposables.Disposable disposable = rxPermissions.request(HomeFragment.locationPermissions)
                .subscribe(granted -> {
                });
        getCompositeDisposable().add(disposable);
    }

    private void showPermissionDialog() {
        // Confirm starts the runtime request; cancel does nothing, so the search stays closed.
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

    /**
     * Must run before loadCountryList, because the event handler writes into both adapters and
     * each RecyclerView needs its adapter and layout manager set.
     */
    private void initLists() {
        //最新
        countryAdapter = new CountryListAdapter(vo -> openCountryDetail(vo));
        binding.recyclerView2.setAdapter(countryAdapter);
        binding.recyclerView2.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh and load-more are both switched off, so the refresh and load-more
        // gestures do not reach onRefresh or onLoadMore unless something turns them back on.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        //热门
        hotCountryAdapter = new HotCountryListAdapter(pos -> openHotCountry(pos));
        binding.recyclerView.setAdapter(hotCountryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Runs on the main thread because it touches adapters and views. A null event returns without
     * finishing the refresh layout. A null data list leaves both adapters unchanged but still ends
     * any refresh or load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCountryListEvent(StreetMessageEvent.CountryListMessageEvent event) {
        dismissProgressDialog();
        if (null != event) {
            List<CountryVO> list = event.response.getData();
            if (null != list) {
                // currentPage is zero after a pull-to-refresh, so the list is replaced; after
                // any load-more it is positive and the new page is appended instead.
                if (currentPage==0){
                    countryAdapter.replaceCountries(list);
                } else {
                    countryAdapter.addCountries(list);
                }
                // Popular entries are picked only from the page just received, so each load-more
                // adds its own hot countries; a replaced list replaces the hot list too.
                List<CountryVO> popular = new ArrayList<>();
                for (int i=0;i<list.size();i++) {
                    CountryVO v = list.get(i);
                    if (v.isPopular()) {
                        popular.add(v);
                    }
                }
                // On page zero the hot list is replaced even by an empty list, which clears it;
                // later pages add only when they brought popular entries. Example: page 0 with 3
                // popular out of 20 gives 3 hot cards, then page 1 with 2 popular makes 5.
                if (currentPage == 0) {
                    hotCountryAdapter.replaceCountries(popular);
                } else if (!popular.isEmpty()) {
                    hotCountryAdapter.addCountries(popular);
                }
            }
            // Both are finished because either a load-more or a refresh may be the one in
            // progress.
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * Returning true asks the base fragment for event bus registration, which getCountryListEvent
     * depends on to receive results.
     */
    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public boolean needsBanner() {
        return true;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_world;
    }

    @Override
    protected void initData() {
        super.initData();
        binding.cardView.setOnClickListener(this);
        initLists();
        loadCountryList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 is matched as written; any other result goes only to super. The cast
        // requires the host activity to be MainActivity.
        if (requestCode == 111) {
            ((MainActivity) getActivity()).initHomeMapAndRequestPermission();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the search card is handled here.
        if (view.getId() == R.id.cardSearch) {
            // Below API 23 hasLocationPermission always returns true, so there the search opens
            // directly.
            if (!hasLocationPermission()) {
                showPermissionDialog();
            } else {
                SearchActivity.startIntent(requireActivity(), "google");
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Advances the inherited page before loading, so the handler appends the result instead of
        // replacing.
        currentPage++;
        loadCountryList();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Resets to page zero so the handler replaces both the grid and the hot list.
        currentPage = 0;
        loadCountryList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so a change in CacheUtils.isNeedPay() shows or hides the
        // card when the user comes back.
        binding.cardView.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks only coarse location. Runtime grants exist from API 23 on, while older versions grant
     * at install time, hence the plain true.
     */
    public boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
