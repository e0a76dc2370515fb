/*
 * Shows a small warning popup, inflated from popup_warn, with one clickable confirm item. Callers
 * chain setAnchorView and setListener on a new instance and then call showAtAnchor. That method
 * places the popup with PopupPositionUtil, relative to the anchor or, when no anchor was set, to
 * the activity window. A tap on the item closes the popup first and then fires the confirm
 * listener, if one is set.
 */
package com.bravador.dfzmap.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.naming.PopupPositionUtil;

public class WarnPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView, anchorView;
    private OnConfirmListener listener;

    public void showAtAnchor() {
        // Anchor may be null here, so the position helper must accept a null anchor; the view
        // passed to showAtLocation then falls back to the activity's window for its token.
        int[] location = PopupPositionUtil.calculatePopupPosition(anchorView, contentView);
        // The helper's position is shifted 30 px left and 10 px up, so a result of (200, 400)
        // shows the popup's top-left corner at (170, 390).
        location[0] -= 30; // 横向偏移量，可以根据需求调整
        location[1] -= 10; // 纵向偏移量，可以根据需求调整
        if (null != anchorView){
            showAtLocation(anchorView, Gravity.TOP | Gravity.START, location[0], location[1]);
        } else {
            // This cast needs the constructor's context to be an Activity whenever setAnchorView
            // was not called or was given null.
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.START, location[0], location[1]);
        }
    }


    public WarnPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so the popup's own WRAP_CONTENT width and
        // height decide its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_warn, null);
        setContentView(contentView);
        contentView.setFocusable(true);                     //设置PopupWindow可获得焦点
        contentView.setFocusableInTouchMode(true);          //设置PopupWindow可触摸
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);                                 //获取焦点
        setOutsideTouchable(false);                         //设置非PopupWindow区域不可触摸
        // A ColorDrawable built with no colour is transparent, so the popup gets a background
        // object without painting over the layout.
        setBackgroundDrawable(new ColorDrawable());
        contentView.findViewById(R.id.menu_item1).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before the id check, so the listener always runs after the popup
        // has closed.
        dismiss();
        if (view.getId() == R.id.menu_item1) {
            if (null != listener) listener.onConfirm();
        }
    }

    /**
     * Returns this so that setup calls can be chained before showAtAnchor.
     */
    public WarnPopupWindow setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public WarnPopupWindow setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }
}
