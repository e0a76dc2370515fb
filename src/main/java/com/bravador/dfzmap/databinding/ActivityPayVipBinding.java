/*
 * Holds the VIP payment screen's RecyclerView, the rlAliy and rlWechat RelativeLayouts and the pay
 * and privacy TextViews as public final fields, set once in the constructor.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout activity_pay_vip, in the form the data-binding compiler generates. */
public abstract class ActivityPayVipBinding extends StaticBinding {
    public final RecyclerView recyclerView;
    public final RelativeLayout rlAliy;
    public final RelativeLayout rlWechat;
    public final TextView tvPay;
    public final TextView tvPrivacy;

    /**
     * rlAliy and rlWechat have the same type, so swapping their arguments still compiles but binds
     * each field to the other view.
     */
    protected ActivityPayVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, RelativeLayout rlAliy, RelativeLayout rlWechat,
            TextView tvPay, TextView tvPrivacy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.rlAliy = rlAliy;
        this.rlWechat = rlWechat;
        this.tvPay = tvPay;
        this.tvPrivacy = tvPrivacy;
    }
}
