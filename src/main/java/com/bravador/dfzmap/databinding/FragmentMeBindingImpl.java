/*
 * Binds an inflated fragment_me tree in two steps. mapBindings fills a 13-slot array by the id
 * table. The private constructor then casts the slots into FragmentMeBinding's fields in
 * constructor-parameter order.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout fragment_me by id; it has no variables or expressions. */
public class FragmentMeBindingImpl extends FragmentMeBinding {
    /**
     * Twelve ids map to slots 1 to 12, and slot 0 is left out of the table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivVip, 1);
        sViewsWithIds.put(R.id.llLoginContainer, 2);
        sViewsWithIds.put(R.id.loggedInLayout, 3);
        sViewsWithIds.put(R.id.loggedOutHint, 4);
        sViewsWithIds.put(R.id.statusBar, 5);
        sViewsWithIds.put(R.id.tvExit, 6);
        sViewsWithIds.put(R.id.tvAbout, 7);
        sViewsWithIds.put(R.id.tvAgreement, 8);
        sViewsWithIds.put(R.id.tvFeedback, 9);
        sViewsWithIds.put(R.id.tvLogout, 10);
        sViewsWithIds.put(R.id.tvPrivacy, 11);
        sViewsWithIds.put(R.id.tvUserName, 12);
    }

    public FragmentMeBindingImpl(DataBindingComponent component, View root) {
        // Thirteen slots covers slot 0 plus the twelve ids. A view whose id the tree lacks leaves
        // a null slot, and the cast keeps it null.
        this(component, root, mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private FragmentMeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow the parameter order of FragmentMeBinding's constructor. A slot holding
        // a different view class throws ClassCastException while the binding is built.
        super(component, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2],
                (LinearLayout) bindings[3], (TextView) bindings[4], (FrameLayout) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
                (TextView) bindings[12], (ImageView) bindings[1]);
        // Links root back to this binding for later lookup; the invalidateAll after it hits
        // StaticBinding's empty override.
        setRootTag(root);
        invalidateAll();
    }
}
