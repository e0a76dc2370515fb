/*
 * Gives the report screen's code direct, typed references to seven of its views. A subclass finds
 * the views and passes them to the protected constructor, which stores each in a public final
 * field that never changes afterwards.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/** Binding of layout activity_report, in the form the data-binding compiler generates. */
public abstract class ActivityReportBinding extends StaticBinding {
    public final FrameLayout adLayout;
    public final LinearLayout addPhotoLayout;
    public final TextView commitButton;
    public final EditText phoneEditText;
    public final ImageView photoImage;
    public final EditText remarkEditText;
    public final Spinner spinner;

    /**
     * Arguments arrive in field order; swapping the two EditText arguments would still compile but
     * put the phone and remark views in each other's fields.
     */
    protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adLayout, LinearLayout addPhotoLayout, TextView commitButton,
            EditText phoneEditText, ImageView photoImage, EditText remarkEditText, Spinner spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.addPhotoLayout = addPhotoLayout;
        this.commitButton = commitButton;
        this.phoneEditText = phoneEditText;
        this.photoImage = photoImage;
        this.remarkEditText = remarkEditText;
        this.spinner = spinner;
    }
}
