/*
 * Lists street-view spots for the platform given by searchTag in a two-column grid, loading pages
 * through ScenicSpotLoader and receiving each page as a ListActivityStreetViewListMessageEvent on
 * the main thread. Page 0 replaces the adapter's items, later pages are appended, and load-more
 * increments pageIndex before requesting. The search icon opens SearchStreetActivity with the same
 * tag, and tapping a spot opens WebActivity or the VIP dialog.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.bus.ScenicSpotLoader;
import com.bravador.dfzmap.databinding.ActivityListBinding;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.adapter.StreetViewListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListActivity extends BaseActivity<ActivityListBinding> implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Zero-based page number; the event handler reads it to choose replace or append.
     */
    private int pageIndex = 0;

    private StreetViewListAdapter adapter;

    /**
     * Drives the title, the request platform, the adapter's platform and the boolean flag passed
     * to the loader.
     */
    private String searchTag;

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
        adapter = new StreetViewListAdapter(vo -> {
            openSpot(vo);
        });
        // The tag is passed to the adapter before it is attached to the list.
        adapter.setPlatform(searchTag);
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.refreshLayout.setOnRefreshListener(this);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        viewBinding.refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initView() {
        super.initView();
        if(getIntent() != null){
            searchTag = getIntent().getStringExtra("searchTag");
        }
        // "google" gives the foreign title, "720yun" the VR title, and any other value, null
        // included, the domestic title; equals on the literal is safe with null.
        setTitle("google".equals(searchTag) ? "国外街景" : ("720yun".equals(searchTag) ? "VR全景" : "国内街景"));
        // setRightImage shows the icon and routes its clicks to onRightImageClick.
        setRightImage(R.mipmap.ic_search);
        initRecyclerView();
        requestData();
    }

    private void requestData(){
        showProgress();
        // The boolean is true only when searchTag is "google".
        ScenicSpotLoader.loadScenicSpotsNoCountry("", searchTag, "google".equals(searchTag), pageIndex, new StreetMessageEvent.ListActivityStreetViewListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.ListActivityStreetViewListMessageEvent event) {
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
                // Load-more stays enabled while fewer items are loaded than the server total, e.g.
                // 20 of 45 gives true.
                viewBinding.refreshLayout.setEnableLoadMore(adapter.getItemCount() < pager.getTotalElements());
            }
            viewBinding.refreshLayout.finishLoadMore();
            viewBinding.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only resets the page index; pull-to-refresh is disabled in initRecyclerView.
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
        adControl.showBanner(viewBinding.adLinearLayout, this);
    }

    private void openSpot(ScenicSpotVO spotVO){
        if(spotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
            showVipDialog();
        } else {
            WebActivity.startMe(this, spotVO);
        }
    }

    @Override
    public void onRightImageClick(View view) {
        // Search stays on the same platform by passing searchTag along.
        SearchStreetActivity.startIntent(this, searchTag);
    }

    public static void startIntent(Context context, String searchTag){
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("searchTag", searchTag);
        context.startActivity(intent);
    }
}
