/*
 * Holds the opinion screen's ad FrameLayout, commit button and the phone and remark EditTexts as
 * public final fields, set once in the constructor in slot order.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Binding of layout activity_opinion, in the form the data-binding compiler generates. */
public abstract class ActivityOpinionBinding extends StaticBinding {
    public final FrameLayout adLayout;
    /**
     * Comes from the view with id btCommit; no id is named commitButton.
     */
    public final TextView commitButton;
    public final EditText phoneEditText;
    public final EditText remarkEditText;

    protected ActivityOpinionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adLayout, TextView commitButton, EditText phoneEditText,
            EditText remarkEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.commitButton = commitButton;
        this.phoneEditText = phoneEditText;
        this.remarkEditText = remarkEditText;
    }
}
