/*
 * Runs two lists on one screen. Text typed or submitted in addressEditText sends a paged POI
 * search, domestic or international, whose reply arrives as an EventBus event at
 * processPoiSearchResult. isRequesting keeps a single search in flight, and isSearchPending
 * replays the current text once the reply is in. The lower grid shows scenic spots for the
 * platform named by the "type" extra; the first page comes from CacheStore when it is cached, and
 * otherwise pages are loaded through ScenicSpotLoader, with replies handled in getStreetListEvent.
 * Each list keeps its own zero-based page counter, and the reply handlers read it to decide
 * whether to replace or append items.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianfengzekeji.aoweimap.R;
import com.google.gson.reflect.TypeToken;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.bus.PoiSearchHelper;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.ActivitySearchBinding;
import com.bravador.dfzmap.naming.CacheStore;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.ui.adapter.SearchAddressAdapter;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    /**
     * Platform name from the "type" extra. "google" turns on international search at start, and
     * the same value, or "baidu" when it is empty, is the CacheStore key for the scenic list.
     */
    private String type;

    private StreetViewListAdapter adapter;
    private SearchAddressAdapter searchAddressAdapter;
    private boolean isSearchInternational = false;
    /**
     * Guards POI search so one request is in flight at a time; cleared only in
     * processPoiSearchResult.
     */
    private boolean isRequesting;
    /**
     * Set when a search is made while one is pending; the search runs again once that reply is in.
     */
    private boolean isSearchPending;

    /**
     * Zero-based page of the POI search; 0 makes processPoiSearchResult replace the address list,
     * and higher values append to it.
     */
    private int pageIndexSearch = 0;
    /**
     * Zero-based page of the scenic grid; any value above 0 always goes to the network in
     * requestData.
     */
    private int pageIndex = 0;
    /**
     * POI page size, sent with every search and compared with each reply to decide whether
     * load-more stays on.
     */
    private int pageSize = 20;

    /**
     * Pass the platform name that initView reads back; a null or missing value falls back later to
     * the "baidu" cache key.
     */
    public static void startIntent(Context context, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int initContentView(Bundle bundle) {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        // type must be read first: isSearchInternational, the change icon, the adapter's platform
        // and the cache key in requestData all depend on it.
        if (null != getIntent()) {
            type = getIntent().getStringExtra("type");
        }
        isSearchInternational = TextUtils.equals(type, "google");
        setRightImage(R.mipmap.ic_search);
        initSearchViews();
        initRecyclerView();
        requestData();
    }

    private void initRecyclerView() {
        viewBinding.addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping an address opens AddressPoiActivity; tapping a scenic spot goes through the VIP
        // check in openScenicSpot.
        searchAddressAdapter = new SearchAddressAdapter(poiModel -> openPoiDetail(poiModel));
        viewBinding.addressRecyclerView.setAdapter(searchAddressAdapter);

        adapter = new StreetViewListAdapter(vo -> openScenicSpot(vo));
        adapter.setPlatform(type);
        viewBinding.resultRecyclerView.setAdapter(adapter);
        viewBinding.resultRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.resultRefreshLayout.setOnRefreshListener(this);
        viewBinding.resultRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off for the scenic grid, so only load-more moves its paging forward.
        viewBinding.resultRefreshLayout.setEnableRefresh(false);

        // The address list has its own refresh and load-more handlers, which work on
        // pageIndexSearch, separate from the grid's onRefresh and onLoadMore.
        viewBinding.addressRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshSearch(refreshLayout));
        viewBinding.addressRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreSearch(refreshLayout));
    }

    private void initSearchViews() {
        // International mode shows ic_change_guowai and domestic mode shows ic_change;
        // changeSearchType keeps the same mapping.
        viewBinding.ivChange.setImageResource(isSearchInternational ? R.mipmap.ic_change_guowai : R.mipmap.ic_change);
        viewBinding.ivChange.setOnClickListener(this);
        viewBinding.ivClear.setOnClickListener(this);
        viewBinding.ivSearch.setOnClickListener(this);
        viewBinding.addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Domestic mode searches on every edit, and isRequesting with isSearchPending
                // folds rapid typing into one follow-up request. International mode waits for the
                // keyboard action or the search button. Clearing the box also calls search, which
                // returns at its blank check and leaves the old results on screen.
                viewBinding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (!isSearchInternational) {
                    search(false);
                }
            }
        });
        viewBinding.addressEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or an Enter key when a KeyEvent is
                // supplied; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    PublicUtil.closeKeyboard(viewBinding.addressEditText, SearchActivity.this);
                    search(false);
                    return true;
                }

                return false;
            }
        });
    }

    private void openPoiDetail(PoiModel poiModel) {
        AddressPoiActivity.startIntent(this, poiModel);
    }

    private void openScenicSpot(ScenicSpotVO vo) {
        // 如果开启了会员收费并且不能使用VR服务

        if (vo.isVip()) {
            // A VIP spot is blocked only when paid membership is required and MAP_VR cannot be
            // used; non-VIP spots always open.
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
        }
        WebActivity.startMe(this, vo);
    }

    private void changeSearchType() {
        // The icon is picked from the value before the flip, so it already shows the new mode. For
        // example, domestic (false) sets ic_change_guowai, then the flag becomes true. Switching
        // does not rerun the current search.
        viewBinding.ivChange.setImageResource(isSearchInternational ? R.mipmap.ic_change : R.mipmap.ic_change_guowai);
        isSearchInternational = !isSearchInternational;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivChange:
                changeSearchType();
                break;
            case R.id.ivClear:
                // Setting empty text fires afterTextChanged, which hides ivClear and leaves the
                // shown results as they are.
                viewBinding.addressEditText.setText("");
                break;
            case R.id.ivSearch:
                search(false);
                break;
            default:
                break;
        }
    }


    private void onRefreshSearch(RefreshLayout refreshLayout) {
        // A pull on the address list restarts the search from page 0 with the current text.
        search(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBanner(viewBinding.adLayout, this);
    }

    private void onLoadMoreSearch(RefreshLayout refreshLayout) {
        // While a search is pending or the box is blank nothing is sent, so the page stays.
        if (isRequesting || TextUtils.isEmpty(viewBinding.addressEditText.getText().toString().trim())) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Both guards in search have already passed at this point, so search(true) always sends a
        // request for the next page.
        pageIndexSearch++;
        search(true);
    }

    private void search(boolean isLoadMore) {
        if (!isLoadMore) {
            // The page resets before the blank check, so even a blank search that is ignored puts
            // the counter back to 0.
            pageIndexSearch = 0;
        }
        String keyword = viewBinding.addressEditText.getText().toString();

        if (TextUtils.isEmpty(keyword.trim())) {
            return;
        }

        // A search made while one is pending waits for its reply, then runs with the text as it
        // is then.
        if (this.isRequesting) {
            // The pending flag keeps no text; the replay in processPoiSearchResult reads the box
            // again and starts from page 0.
            isSearchPending = true;
            return;
        }
        this.isRequesting = true;
        showProgress();

        // The city comes from the application's current PoiModel; processPoiSearchResult
        // subscribes to the event type passed here.
        PoiSearchHelper.searchPoi(isSearchInternational, keyword, MyApplication.getInstance().getPoiModel().getCity(), pageIndexSearch, pageSize, new StreetMessageEvent.SearchDomesticListMessageEvent());
    }

    private void requestData() {
        List<ScenicSpotVO> streetViewInfoList = CacheStore.get(TextUtils.isEmpty(type) ? "baidu" : type,
                new TypeToken<List<ScenicSpotVO>>() {
                }.getType());
        // A non-empty cache skips the network for the first page and turns off load-more, so only
        // cached items are shown. Later pages always come from the server.
        if (pageIndex > 0 || !(streetViewInfoList != null && !streetViewInfoList.isEmpty())) {
            showProgress();
            // The loader gets type as it is, possibly null, while the cache key falls back to
            // "baidu".
            ScenicSpotLoader.loadScenicSpotsNoCountry("", type, isSearchInternational, pageIndex, new StreetMessageEvent.SearchActivityStreetViewListMessageEvent());
        } else {
            adapter.replaceItems(streetViewInfoList);
            viewBinding.resultRefreshLayout.setEnableLoadMore(false);
            viewBinding.resultRefreshLayout.setEnableRefresh(false);
            viewBinding.resultRefreshLayout.finishLoadMore();
            viewBinding.resultRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A pageIndex above 0 makes requestData skip the cache and call the loader.
        pageIndex++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPoiSearchResult(StreetMessageEvent.SearchDomesticListMessageEvent event) {
        hideProgress();
        // Cleared before the UI work so that the pending replay at the end can pass the
        // isRequesting check in search.
        isRequesting = false;
        if (event.success) {
            List<PoiModel> poiModels = event.response.getData();
            if (poiModels != null && !poiModels.isEmpty()) {
                if (pageIndexSearch == 0) {
                    // Navigation mode follows the current search type and is set only when a first
                    // page replaces the list.
                    searchAddressAdapter.setNavigationMode(isSearchInternational);
                    searchAddressAdapter.replacePois(poiModels);
                    viewBinding.addressRefreshLayout.finishRefresh();

                } else {
                    searchAddressAdapter.addPois(poiModels);
                    viewBinding.addressRefreshLayout.finishLoadMore();
                }
                viewBinding.searchEmptyLayout.setVisibility(View.VISIBLE);
                viewBinding.notSearchContainer.setVisibility(View.VISIBLE);
                viewBinding.notSearchInfoLayout.setVisibility(View.GONE);
                viewBinding.searchButton.setVisibility(View.GONE);
                // Load-more stays on while a page comes back full, for example 20 items with a
                // pageSize of 20, and turns off on a shorter page such as 7.
                viewBinding.addressRefreshLayout.setEnableLoadMore(poiModels.size() >= pageSize);
            } else {
                // An empty page and a failed request are handled alike: the result views hide, the
                // no-result view and search button show, and any pull animation ends.
                viewBinding.searchEmptyLayout.setVisibility(View.GONE);
                viewBinding.notSearchContainer.setVisibility(View.GONE);
                viewBinding.notSearchInfoLayout.setVisibility(View.VISIBLE);
                viewBinding.searchButton.setVisibility(View.VISIBLE);
                viewBinding.addressRefreshLayout.finishRefresh();
                viewBinding.addressRefreshLayout.finishLoadMore();
                Toast.makeText(SearchActivity.this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            viewBinding.searchEmptyLayout.setVisibility(View.GONE);
            viewBinding.notSearchContainer.setVisibility(View.GONE);
            viewBinding.notSearchInfoLayout.setVisibility(View.VISIBLE);
            viewBinding.searchButton.setVisibility(View.VISIBLE);
            viewBinding.addressRefreshLayout.finishRefresh();
            viewBinding.addressRefreshLayout.finishLoadMore();
            Toast.makeText(SearchActivity.this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
        }
        // Runs last so that the replay finds isRequesting already false and starts a fresh page-0
        // search with the text now in the box.
        if (isSearchPending) {
            isSearchPending = false;
            search(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.SearchActivityStreetViewListMessageEvent event) {
        hideProgress();
        if (null != event) {
            PagedList pagedList = event.response.getData();
            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> streetViewInfoList = pagedList.getContent();
                if (pageIndex == 0) {
                    // Only the first page is cached, under the key that requestData reads.
                    CacheStore.put(TextUtils.isEmpty(type) ? "baidu" : type, streetViewInfoList);
                    adapter.replaceItems(streetViewInfoList);
                } else {
                    adapter.addItems(streetViewInfoList);
                }
                // Load-more stays on while the grid shows fewer items than the server's total; 40
                // shown of 45 keeps it on, and 45 of 45 turns it off.
                viewBinding.resultRefreshLayout.setEnableLoadMore(adapter.getItemCount() < pagedList.getTotalElements());
            }
            // The pull animations end even when the page or its content is null.
            viewBinding.resultRefreshLayout.finishLoadMore();
            viewBinding.resultRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRightImageClick(View view) {
        // The title's right image only shows a toast; searches are started from ivSearch, the
        // keyboard or typing.
        Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }
}
