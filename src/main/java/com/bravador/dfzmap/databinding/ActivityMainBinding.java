/*
 * Gives the main screen its btInitMap TextView and its bottom LinearLayout as public final fields,
 * set once from the two views the Impl passes in slot order.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of layout activity_main, in the form the data-binding compiler generates. */
public abstract class ActivityMainBinding extends StaticBinding {
    public final TextView btInitMap;
    public final LinearLayout llBottom;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btInitMap, LinearLayout llBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btInitMap = btInitMap;
        this.llBottom = llBottom;
    }
}
