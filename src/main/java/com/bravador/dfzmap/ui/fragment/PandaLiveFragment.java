/*
 * Shows a single-column list of live scenic spots read from a bundled JSON asset, with a search
 * box that filters the list by title. fetchScenics is the one path for both modes: it reads and
 * filters the asset on an IO thread. On the main thread it then hands the result either to
 * appendScenicList, which fills allScenicSpots for the normal list, or to showSearchResults, which
 * puts the matches straight into the adapter. The isSearching field records the mode of the last
 * accepted fetch, and onLoadMore and onRefresh read it to pick the next request. Clearing the box
 * swaps the adapter back to allScenicSpots without reading the asset again. Tapping an item opens
 * the player, or shows a pay dialog for a VIP spot when payment is needed and MAP_VR is not
 * usable.
 */
package com.bravador.dfzmap.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.databinding.FragmentPandaLiveBinding;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.util.GsonUtil;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.ui.activity.PlayerActivity;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class PandaLiveFragment extends BaseFragment<FragmentPandaLiveBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    /**
     * Created in initRecyclerView before the first fetch; every list change in this fragment goes
     * through it.
     */
    private StreetViewListAdapter adapter;
    /**
     * Page counter for the normal list. At 0, appendScenicList clears allScenicSpots before
     * adding, so a refresh replaces the list instead of doubling it.
     */
    private int pageIndex = 0;
    /**
     * Page counter for search results. At 0, showSearchResults replaces the adapter items; any
     * higher value appends to them.
     */
    private int searchPageIndex = 0;
    /**
     * Mode of the last accepted fetch. A search refused by the paywall leaves it unchanged.
     */
    private boolean isSearching = false;
    /**
     * Set false by fetchScenics and never set true again in this class, so
     * restoreScenicList(false) leaves load-more off after the first fetch.
     */
    private boolean enableLoadMore = true;

    /**
     * Backing list for the non-search view. appendScenicList and restoreScenicList pass it to the
     * adapter, and restoreScenicList compares it against the adapter's items by identity.
     */
    private List<ScenicSpotVO> allScenicSpots = new ArrayList<>();

    private void initRecyclerView() {
        // Item taps go to openScenic, which applies the VIP paywall check.
        adapter = new StreetViewListAdapter(this::openScenic);
        binding.recyclerView.setAdapter(adapter);
        // A span count of 1 makes the grid a single column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // Refresh starts disabled and load-more enabled; fetchScenics turns load-more off on the
        // first fetch.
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
                // The clear icon shows only while the box has text.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Emptying the box, whether by typing or by the clear and retry buttons setting
                // empty text, returns to the full list without a new read.
                if (s.length() == 0) {
                    restoreScenicList(false);
                }
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search and done IME actions, or a hardware enter key. The event can
                // be null when the action comes from the IME, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(binding.etSearch, requireActivity());
                    // Uses the same search path as the search button. The keyword is trimmed, so
                    // input of spaces alone becomes an empty keyword, which matches every title.
                    fetchScenics(true, binding.etSearch.getText().toString().trim());
                    // Returning true consumes the action, so it is not handled further.
                    return true;
                }
                return false;
            }
        });
    }

    private void openScenic(ScenicSpotVO scenicSpotVO) {
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showPayDialog();
        } else {
            PlayerActivity.startIntent(requireActivity(), scenicSpotVO);
        }
    }

    /**
     * Runs on the subscribeOn scheduler, so it touches no view.
     */
    private void readLiveList(ObservableEmitter<List<ScenicSpotVO>> emitter, String keyword) {
        // The whole asset is read and parsed on every call, for the normal load and for every
        // search.
        String value = PublicUtil.readAssets(MyApplication.getInstance(), "live.txt");
        List<ScenicSpotVO> scenicSpots = GsonUtil.fromJson(value, new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
        List<ScenicSpotVO> matches = new ArrayList<>();
        for (ScenicSpotVO spot : scenicSpots) {
            // Matching is a case-sensitive substring test on the title. For example, the keyword
            // "Pan" matches a title containing "Panda" but not one containing "panda"; an empty
            // keyword matches every title.
            if (spot.getTitle().contains(keyword)) {
                matches.add(spot);
            }
        }

        if (emitter != null) {
            // Emits the matches once and then completes. onComplete is the step that dismisses the
            // progress dialog in fetchScenics.
            emitter.onNext(matches);
            emitter.onComplete();
        }
    }

    /**
     * Normal, non-search load. The paywall check in fetchScenics is skipped because isSearching is
     * false.
     */
    private void loadScenics(String keyword) {
        fetchScenics(false, keyword);
    }

    /**
     * Stores the mode on the field, so a later load-more or refresh follows the last fetch; the
     * paywall check applies only to searches, and a refused search keeps the mode as it was.
     */
    private void fetchScenics(boolean isSearching, String keyword) {
        if (isSearching) {
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showPayDialog();
                return;
            }
        }
        this.isSearching = isSearching;
        // The asset is read whole each time, so there is no further page; load-more is switched
        // off, also for restoreScenicList.
        enableLoadMore = false;
        binding.refreshLayout.setEnableLoadMore(false);
        // The loading indicator shown here is dismissed in onError or in onComplete, whichever
        // ends the stream.
        showLoading();
        // An empty keyword (a normal load) yields the whole asset list.
        Observable.<List<ScenicSpotVO>>create(emitter -> {
                    readLiveList(emitter, keyword);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ScenicSpotVO>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        Log.e("PandaLiveFragment", "onSubscribe");
                        // Kept so that onDestroy can dispose a read still in flight. Each fetch
                        // overwrites the previous handle.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<ScenicSpotVO> scenicSpots) {
                        Log.e("PandaLiveFragment", "onNext");
                        // Here isSearching is the method parameter, which shadows the field. A
                        // reply therefore goes to the view for the request that produced it, even
                        // if the field has changed since.
                        if (isSearching) {
                            showSearchResults(scenicSpots);
                        } else {
                            appendScenicList(scenicSpots);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PandaLiveFragment", "onError");
                        // On an error, such as a failed parse, only the progress dialog is hidden;
                        // the list stays as it was.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("PandaLiveFragment", "onComplete");
                        dismissProgressDialog();
                    }
                });
    }


    private void appendScenicList(List<ScenicSpotVO> scenicSpots) {
        // A null or empty result leaves the list and the adapter unchanged, but the spinners below
        // are still stopped.
        if (scenicSpots != null && !scenicSpots.isEmpty()) {
            // Page 0 (the first load or a refresh) starts over. For example, a refresh that
            // returns 12 spots leaves 12 in the list, not 24.
            if (pageIndex == 0) {
                allScenicSpots.clear();
            }
            allScenicSpots.addAll(scenicSpots);
            adapter.replaceItems(allScenicSpots);
        }
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    /**
     * Handle of the latest fetch subscription, assigned in onSubscribe.
     */
    io.reactivex.disposables.Disposable disposable;

    /**
     * With search false, returns to the non-search list; the identity check skips the work when
     * the adapter already shows allScenicSpots.
     */
    private void restoreScenicList(boolean search) {
        // Load-more stays on if search is true or enableLoadMore is set, which the first fetch
        // clears.
        binding.refreshLayout.setEnableLoadMore(search || enableLoadMore);
        if (!search) {
            if (adapter.getItems() == allScenicSpots) {
                return;
            }
            // Putting the mode back means the next load-more or refresh reloads the normal list.
            isSearching = false;
            adapter.replaceItems(allScenicSpots);
            // INVISIBLE keeps the list's layout space while the empty view is shown.
            binding.refreshLayout.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            binding.llEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void showSearchResults(List<ScenicSpotVO> scenicSpots) {
        // With searchPageIndex at 0, the matches replace the list. Once onLoadMore has raised the
        // counter, later results are appended after the existing ones.
        if (searchPageIndex == 0) {
            adapter.replaceItems(scenicSpots);
        } else {
            adapter.addItems(scenicSpots);
        }
        binding.refreshLayout.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.llEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        // Listeners and views are set up before loadScenics, because fetchScenics touches the
        // refresh layout and the adapter.
        super.initData();
        binding.btnSearch.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.btRetry.setOnClickListener(this);
        initRecyclerView();
        initSearchBox();
        // An empty keyword loads the whole asset list in normal mode.
        loadScenics("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                PublicUtil.closeKeyboard(binding.etSearch, requireActivity());
                fetchScenics(true, binding.etSearch.getText().toString().trim());
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which restores the full list.
                binding.etSearch.setText("");
                break;
            case R.id.btRetry:
                // Does the same restore as the clear icon, then reopens the keyboard so the user
                // can type a new search.
                binding.etSearch.setText("");
                PublicUtil.openKeyboard(binding.etSearch, requireActivity());
                break;
        }
    }


    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_panda_live;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing the latest subscription stops its callbacks from reaching the fragment after
        // it is destroyed.
        if (null != disposable)
            disposable.dispose();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Follows the mode of the last fetch. Both branches re-read the whole asset.
        if (!isSearching) {
            pageIndex += 1;
            loadScenics("");
        } else {
            searchPageIndex += 1;
            fetchScenics(true, binding.etSearch.getText().toString().trim());
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Resets the page counter for the current mode, so the result replaces the list instead of
        // being appended.
        if (!isSearching) {
            pageIndex = 0;
            loadScenics("");
        } else {
            searchPageIndex = 0;
            fetchScenics(true, binding.etSearch.getText().toString().trim());
        }
    }
}
