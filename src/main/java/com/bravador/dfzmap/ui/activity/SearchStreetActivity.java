/*
 * Shows a two-column grid of recommended street-view spots and, once the user submits a keyword, a
 * second paged grid of search results. Recommendations come from CacheStore under the platform
 * tag, or else from ScenicSpotLoader; that reply arrives as an EventBus event on the main thread
 * in getStreetListEvent, which stores it back in the cache. Searches go through search(), which
 * sets isRequesting and passes pageIndex to the loader. getSearchStreetListEvent then clears the
 * flag, replaces or appends items depending on pageIndex, and toggles the result and empty
 * layouts. Tapping an item in either grid opens WebActivity, unless the item is VIP and the
 * payment gate blocks it.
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

import com.dianfengzekeji.aoweimap.R;
import com.google.gson.reflect.TypeToken;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.ActivitySearchStreetBinding;
import com.bravador.dfzmap.naming.CacheStore;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStreetActivity extends BaseActivity<ActivitySearchStreetBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private int pageIndexSearch = 0;
    /**
     * Zero-based page of search results last requested. getSearchStreetListEvent steps it back on
     * failure, and getStreetListEvent also reads it to choose between replacing and appending
     * recommendations.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private StreetViewListAdapter recommendAdapter;
    private StreetViewListAdapter searchResultAdapter;
    /**
     * Platform tag taken from the intent extra. It keys the recommendation cache, is handed to
     * recommendAdapter, and turns on the loader's boolean argument when it equals "google".
     */
    private String searchTag;
    /**
     * Set when a search request starts and cleared by the search result handler, so a second submit
     * or load-more is ignored while one search is in flight.
     */
    private boolean isRequesting;

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_street;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            searchTag = getIntent().getStringExtra("searchTag");
        }
        // searchTag must be read before initRecyclerView, which passes it to recommendAdapter.
        // Both adapters must exist before requestData can fill one from the cache.
        setRightImage(R.mipmap.ic_search);
        initRecyclerView();
        initSearchViews();
        requestData();
    }

    /**
     * A VIP item opens only when no payment is needed or MAP_VR is usable. For example, with
     * isNeedPay true and canUse false, the VIP dialog shows and nothing opens.
     */
    private void openSearchedStreet(ScenicSpotVO bo) {
        if (bo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(this, bo);
    }

    private void initRecyclerView() {
        viewBinding.addressRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Search results go to searchResultAdapter and the address layout; the recommendation grid
        // below uses recommendAdapter and has load-more turned off.
        searchResultAdapter = new StreetViewListAdapter(vo -> openSearchedStreet(vo));
        viewBinding.addressRecycler.setAdapter(searchResultAdapter);
        viewBinding.addressRefreshLayout.setOnRefreshListener(this);
        viewBinding.addressRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off on the results layout, so pulling up for load-more is the only
        // paging gesture there.
        viewBinding.addressRefreshLayout.setEnableRefresh(false);

        recommendAdapter = new StreetViewListAdapter(vo -> openRecommendedStreet(vo));
        recommendAdapter.setPlatform(searchTag);
        viewBinding.recyclerView.setAdapter(recommendAdapter);
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.refreshLayout.setEnableRefresh(false);
    }

    private void initSearchViews() {
        viewBinding.ivClear.setOnClickListener(this);
        viewBinding.ivSearch.setOnClickListener(this);
        viewBinding.etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field swaps the recommendation container back into view. The result
                // adapter keeps its items until the next page-0 reply replaces them.
                viewBinding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() == 0) {
                    viewBinding.llSearchResultContainer.setVisibility(View.GONE);
                    viewBinding.llNotSearchContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        viewBinding.etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Done action submits, and so does any key event carrying the Enter key
                // code. The event is null for plain IME actions, hence the null check.
                if (
                        (actionId == EditorInfo.IME_ACTION_DONE)
                                || ((event != null) && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                ) {
                    PublicUtil.closeKeyboard(viewBinding.etAddress, SearchStreetActivity.this);
                    search(false);
                    // Returning true consumes the action so the editor does nothing further with
                    // it.
                    return true;
                }
                return false;
            }
        });
    }

    private void openRecommendedStreet(ScenicSpotVO bo) {
        // Same VIP gate as openSearchedStreet, applied to recommendation taps.
        if (bo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(this, bo);
    }

    /**
     * searchTag may be null or empty; the cache key then falls back to "baidu" in requestData and
     * getStreetListEvent.
     */
    public static void startIntent(Context context, String searchTag) {
        Intent intent = new Intent(context, SearchStreetActivity.class);
        intent.putExtra("searchTag", searchTag);
        context.startActivity(intent);
    }

    private void requestData() {
        // Recommended list is cached per platform; "baidu" is the key when no platform was given
        List<ScenicSpotVO> list = CacheStore.get(TextUtils.isEmpty(searchTag) ? "baidu" : searchTag, new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
        // Only a non-empty cached list skips the network. A missing or empty list falls through to
        // a request with an empty keyword at page 0.
        if (list != null && !list.isEmpty()) {
            recommendAdapter.replaceItems(list);
            viewBinding.refreshLayout.setEnableLoadMore(false);
            viewBinding.refreshLayout.setEnableRefresh(false);
            viewBinding.refreshLayout.finishLoadMore();
            viewBinding.refreshLayout.finishRefresh();
            return;
        }
        showProgress();
        // The reply lands in getStreetListEvent, which hides the progress shown just above.
        ScenicSpotLoader.loadScenicSpotsNoCountry("", searchTag, "google".equals(searchTag), 0,
                new StreetMessageEvent.StreetViewListSearchRecommendMessageEvent());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ignored while a search is in flight; that reply stops the spinner.
        if (isRequesting) {
            return;
        }
        pageIndex = 0;
        search(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ignored while a search is in flight, as in onRefresh.
        if (isRequesting) {
            return;
        }
        // The page is advanced before search runs.
        pageIndex++;
        search(true);
    }

    private void search(boolean isLoadMore) {
        // A whitespace-only keyword is ignored; for example, "  " trims to empty and no request is
        // sent.
        String keyword = viewBinding.etAddress.getText().toString();
        if (TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        if (isRequesting) {
            return;
        }
        // Any fresh search starts from page 0 so the result handler replaces instead of appending;
        // an ignored one leaves the page of the pending reply as it is.
        if (!isLoadMore) {
            pageIndex = 0;
        }
        // Set before the request goes out, so further submits and load-mores are dropped until
        // getSearchStreetListEvent clears it.
        isRequesting = true;
        showProgress();
        ScenicSpotLoader.loadScenicSpotsNoCountry(keyword, searchTag, "google".equals(searchTag), pageIndex,
                new StreetMessageEvent.SearchStreetViewListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(StreetMessageEvent.SearchStreetViewListMessageEvent event) {
        // Progress is hidden and the flag cleared before the null check, so even a null event
        // unblocks later searches.
        hideProgress();
        isRequesting = false;
        if (event == null) {
            return;
        }
        PagedList<ScenicSpotVO> pagedList = event.response.getData();
        if (pagedList == null || pagedList.getContent() == null) {
            // A failed page is asked for again by the next load-more.
            if (pageIndex > 0) {
                pageIndex--;
            }
            viewBinding.addressRefreshLayout.finishLoadMore();
            viewBinding.addressRefreshLayout.finishRefresh();
            return;
        }
        List<ScenicSpotVO> list = pagedList.getContent();
        // Page 0 is a fresh search and replaces the grid; any later page is appended after the
        // items already shown.
        if (pageIndex == 0) {
            searchResultAdapter.replaceItems(list);
        } else {
            searchResultAdapter.addItems(list);
        }
        if (list != null) {
            // A non-empty page shows the result container and llNotSearchInfo and hides the empty
            // view and the recommendation container. An empty page does the reverse.
            viewBinding.llSearchResultContainer.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            viewBinding.llNotSearchInfo.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            viewBinding.llSearchEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            viewBinding.llNotSearchContainer.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            // Load-more stays on while the adapter holds fewer items than the server total. For
            // example, 40 shown of 45 keeps it on; after the next page brings 45 it turns off.
            viewBinding.addressRefreshLayout.setEnableLoadMore(searchResultAdapter.getItemCount() < pagedList.getTotalElements());
        }
        // Both spinners are finished because either gesture may have started the request.
        viewBinding.addressRefreshLayout.finishLoadMore();
        viewBinding.addressRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListSearchRecommendMessageEvent event) {
        hideProgress();
        if (event == null) {
            return;
        }
        PagedList<ScenicSpotVO> pagedList = event.response.getData();
        if (pagedList == null || pagedList.getContent() == null) {
            viewBinding.refreshLayout.finishLoadMore();
            viewBinding.refreshLayout.finishRefresh();
            return;
        }
        List<ScenicSpotVO> list = pagedList.getContent();
        // The list is saved under the same key requestData reads, so the next visit with this tag
        // skips the network.
        CacheStore.put(TextUtils.isEmpty(searchTag) ? "baidu" : searchTag, list);
        // This branch uses the same pageIndex that the search flow moves.
        if (pageIndex == 0) {
            recommendAdapter.replaceItems(list);
        } else {
            recommendAdapter.addItems(list);
        }
        // Recommendations are a single page, so load-more is turned off after every successful
        // reply.
        viewBinding.refreshLayout.setEnableLoadMore(false);
        viewBinding.refreshLayout.finishLoadMore();
        viewBinding.refreshLayout.finishRefresh();
    }

    @Override
    public void onRightImageClick(View view) {
        Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClear) {
            // Setting empty text fires afterTextChanged, which hides the clear icon and brings
            // back the recommendations.
            viewBinding.etAddress.setText("");
        } else if (id == R.id.ivSearch) {
            search(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested into adLinearLayout on every resume, including returns from
        // WebActivity.
        adControl.showBanner(viewBinding.adLinearLayout, this);
    }
}
