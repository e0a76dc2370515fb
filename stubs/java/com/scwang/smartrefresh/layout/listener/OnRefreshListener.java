// Replacement for SmartRefreshLayout 1.x's OnRefreshListener (1.x is not served, 2.x needs the old support library).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
