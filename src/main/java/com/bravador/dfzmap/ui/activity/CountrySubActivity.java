/*
 * Lists the street-view spots of one country in a two-column grid, loading pages through
 * ScenicSpotLoader and receiving each page as a CountrySubListMessageEvent on the main thread.
 * pageIndex links request and reply: page 0 replaces the adapter's items, later pages are
 * appended, and load-more increments the index before requesting. Tapping a spot either opens
 * WebActivity or shows the VIP dialog.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.ActivityListBinding;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.CountryVO;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.constants.SysConfigEnum;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountrySubActivity extends BaseActivity<ActivityListBinding> implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Never changed in this class, so requests always use the platform "google".
     */
    private boolean isInternational = true;
    /**
     * Zero-based page number; the event handler reads it to choose replace or append, so it must
     * match the page that was requested.
     */
    private int pageIndex = 0;
    private CountryVO countryVO;
    private StreetViewListAdapter adapter;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_list;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    private void initRecyclerView(){
        // Item taps are routed to openSpot.
        adapter = new StreetViewListAdapter(vo -> {
            openSpot(vo);
        });
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Registers this activity as the refresh listener and the load-more listener;
        // setEnableRefresh(false) turns off pull-to-refresh.
        viewBinding.refreshLayout.setOnRefreshListener(this);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off; only load-more triggers requests.
        viewBinding.refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initView() {
        super.initView();
        if(getIntent() != null){
            // Without the extra, an empty CountryVO is used instead.
            countryVO = getIntent().getParcelableExtra("countryVO");
        }if(countryVO==null)
        {
            countryVO = new CountryVO();
        }
        setTitle(countryVO.getName() + "街景");
        initRecyclerView();
        requestData();
    }

    private void requestData(){
        showProgress();
        String platform = isInternational ? "google" : "baidu";
        // The boolean is true only when the country id differs from the configured China id and
        // isInternational is set; e.g. with a configured id of 1, country 1 gives false and
        // country 5 gives true.
        ScenicSpotLoader.loadScenicSpotsByCountry("", platform, countryVO.getId(), countryVO.getId() != CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID) && isInternational, pageIndex, new StreetMessageEvent.CountrySubListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.CountrySubListMessageEvent event) {
        // The progress dialog is hidden before checking the event, so it also closes when no data
        // came back.
        hideProgress();
        if (event != null) {
            PagedList<ScenicSpotVO> pager = event.response.getData();
            if (pager != null && pager.getContent() != null) {
                List<ScenicSpotVO> spots = pager.getContent();
                if (pageIndex == 0) {

                    adapter.replaceItems(spots);
                } else {
                    adapter.addItems(spots);
                }
                // Load-more stays enabled while the server total exceeds the loaded count, e.g.
                // total 45 with 40 loaded gives true, and 45 loaded gives false.
                viewBinding.refreshLayout.setEnableLoadMore(pager.getTotalElements() > adapter.getItemCount());
            }
            // Both animations are ended even when the page had no content.
            viewBinding.refreshLayout.finishLoadMore();
            viewBinding.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only resets the page index without requesting; refresh is disabled in initRecyclerView.
        pageIndex = 0;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adControl exists because isUserADControl returns true.
        adControl.showBanner(viewBinding.adLinearLayout, this);
    }

    private void openSpot(ScenicSpotVO spotVO){
        // The VIP dialog appears only when the spot is VIP, payment is needed and the MAP_VR
        // feature is not usable; otherwise the spot opens.
        if(spotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
            showVipDialog();
        } else {
            WebActivity.startMe(this, spotVO);
        }
    }

    /**
     * CountryVO is passed as a parcelable extra under "countryVO", the key initView reads.
     */
    public static void startIntent(Context context, CountryVO countryVO){
        Intent intent = new Intent(context, CountrySubActivity.class);
        intent.putExtra("countryVO", countryVO);
        context.startActivity(intent);
    }
}
