// Replacement for SmartRefreshLayout 1.x's OnLoadMoreListener (1.x is not served, 2.x needs the old support library).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
