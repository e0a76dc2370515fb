/*
 * Lists video sources in a single-column feed and lets the user search them, keeping two
 * independent page counters: pageIndex for the plain list and searchPageIndex for search results.
 * searchVideos serves both modes, fetching one page of 20 on an I/O thread and handing it to
 * showVideoList or showSearchResult on the main thread. isSearching records which mode the last
 * request belonged to, and onLoadMore and onRefresh use it to pick the counter and query. The
 * plain list accumulates in videoList, so clearing the search box can restore it without a new
 * request.
 */
package com.bravador.dfzmap.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.FragmentLiveListBinding;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.HttpUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.CommonApiService;
import com.bravador.dfzmap.net.common.dto.SearchVideoDto;
import com.bravador.dfzmap.net.common.vo.VideoSourceVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.ui.activity.PlayerActivity;
import com.bravador.dfzmap.ui.adapter.LiveListAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment<FragmentLiveListBinding> implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private LiveListAdapter                             listAdapter;

    /**
     * Page of the plain list; 0 means the next result replaces videoList instead of extending it.
     */
    private int                                         pageIndex     = 0;
    /**
     * Page of the current search; set back to 0 whenever a search is started from the keyboard or
     * the search button.
     */
    private int                                         searchPageIndex  = 0;
    /**
     * Set at the start of every searchVideos call, so it reflects the mode of the most recent
     * request.
     */
    private boolean                                     isSearching   = false;
    /**
     * Read only by updateSearchState to decide whether load-more stays enabled once the search is
     * cleared.
     */
    private boolean                                     hasMore       = true;
    /**
     * Holds the subscription of the latest request so onDestroy can cancel it; each new request
     * overwrites it.
     */
    io.reactivex.disposables.Disposable disposable;
    /**
     * Accumulates every page of the plain list; the adapter is handed this same object, which lets
     * updateSearchState tell by reference whether the plain list is on screen.
     */
    private List<VideoSourceVO> videoList = new ArrayList<>();

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_live_list;
    }

    private void initAdapter() {
        listAdapter = new LiveListAdapter(getActivity());
        listAdapter.setClickListener(this::openVideo);
        binding.recyclerView.setAdapter(listAdapter);
        // A grid with a span count of 1 lays items out as a single column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // Refresh is off, so pages are fetched only through load-more.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
    }

    private void initSearchBox() {
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears only while there is text; emptying the box also restores
                // the plain list.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() == 0)
                    updateSearchState(false);
            }

        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done and a hardware Enter key all count as submit; returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(binding.etSearch, requireActivity());
                    // Starting at page 0 makes the results replace whatever the adapter shows.
                    searchPageIndex = 0;
                    searchVideos(true, binding.etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void openVideo(VideoSourceVO vo) {
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showPayDialog();
        } else {
            PlayerActivity.startIntent(requireActivity(), vo);
        }
    }

    private void loadVideos(String keyword) {
        // The plain list is a non-search request, so the pay check in searchVideos does not apply
        // to it.
        searchVideos(false, keyword);
    }

    private void searchVideos(boolean search, String keyword) {
        isSearching = search;

        // Only searches need the paid feature; the plain list always loads.
        if (search && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showPayDialog();
            return;
        }

        int page;
        if (search)
            page = searchPageIndex;
        else
            page = pageIndex;
        // The loading indicator is shown only for a first page; later pages rely on the load-more
        // footer.
        if (page == 0)
            showLoading();
        Observable.create((ObservableOnSubscribe<List<VideoSourceVO>>) e -> {
            // Page size is 20; the plain list sends an empty keyword.
            SearchVideoDto dto = new SearchVideoDto(page, 20, keyword, "");
            PagedList<VideoSourceVO> responseDto = HttpUtils.getInstance().getService(CommonApiService.class).getVideoSourceList(dto).getData();
            // If the response carries no data the call throws inside this block, and RxJava routes
            // that exception to onError just like a network failure.
            e.onNext(responseDto.getContent());
            e.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<VideoSourceVO>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                LiveFragment.this.disposable = d;
            }

            @Override
            public void onNext(List<VideoSourceVO> entityList) {
                // Routing uses the search flag captured for this request, not the current
                // isSearching, so a late reply lands in the view it was asked for.
                if (search)
                    showSearchResult(entityList);
                else
                    showVideoList(entityList);
            }

            @Override
            public void onError(Throwable e) {
                // A failed page also stops the refresh and load-more indicators, and is asked for
                // again by the next load-more.
                dismissProgressDialog();
                // Page 0 was never incremented, so only later pages roll their counter back; for
                // example a failed plain page 3 sets pageIndex back to 2.
                if (page > 0) {
                    if (search)
                        searchPageIndex--;
                    else
                        pageIndex--;
                }
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
                // The success path closes the loading indicator that first pages open.
                dismissProgressDialog();
            }
        });
    }

    private void showVideoList(List<VideoSourceVO> dtoList) {

        // An empty or null page leaves the list untouched but still finishes the indicators below.
        if (dtoList != null && !dtoList.isEmpty()) {
            if (pageIndex == 0)
                videoList.clear();
            videoList.addAll(dtoList);
            // The adapter gets the whole accumulated list together with the size of the new page.
            listAdapter.updateVideos(videoList, dtoList.size());
        }
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    private void updateSearchState(boolean search) {
        // While searching, load-more is always available; otherwise it follows hasMore.
        binding.refreshLayout.setEnableLoadMore(search || hasMore);
        if (!search) {
            // A different object means search results are showing; swapping back to videoList
            // restores the plain list without a request and resets the mode so load-more pages the
            // plain list again.
            if (listAdapter.getVideos() != videoList) {
                isSearching = false;
                listAdapter.replaceVideos(videoList);
                binding.refreshLayout.setVisibility(listAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                binding.llEmpty.setVisibility(listAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void showSearchResult(List<VideoSourceVO> dtoList) {
        if (searchPageIndex == 0)
            listAdapter.replaceVideos(dtoList);
        else
            listAdapter.addVideos(dtoList);
        // The refresh layout becomes INVISIBLE rather than GONE, keeping its space while the
        // empty-state view is shown.
        binding.refreshLayout.setVisibility(listAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.llEmpty.setVisibility(listAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        binding.btnSearch.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.btRetry.setOnClickListener(this);

        // The adapter is created before the search box and the first load, because their callbacks
        // write into listAdapter.
        initAdapter();
        initSearchBox();

        // Loads the first page of the plain list, since pageIndex starts at 0.
        loadVideos("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSearch) {
            // The same paid-feature check as in searchVideos, made here before the keyboard is
            // closed so a blocked search leaves the keyboard as it was.
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showPayDialog();
                return;
            }

            PublicUtil.closeKeyboard(binding.etSearch, requireActivity());
            searchPageIndex = 0;
            searchVideos(true, binding.etSearch.getText().toString().trim());
        } else if (id == R.id.iv_clear)
            binding.etSearch.setText("");
        else if (id == R.id.btRetry) {
            // Clearing the text fires afterTextChanged, which switches back to the plain list; the
            // keyboard is then opened for a new query.
            binding.etSearch.setText("");
            PublicUtil.openKeyboard(binding.etSearch, requireActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the latest subscription stops its callbacks from reaching the views after
        // destruction.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The counter is advanced before the request; onError moves it back if the page fails.
        if (!isSearching) {
            pageIndex++;
            loadVideos("");
        } else {
            searchPageIndex++;
            searchVideos(true, binding.etSearch.getText().toString().trim());
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Refresh restarts whichever mode is active from page 0.
        if (!isSearching) {
            pageIndex = 0;
            loadVideos("");
        } else {
            searchPageIndex = 0;
            searchVideos(true, binding.etSearch.getText().toString().trim());
        }
    }
}
