/*
 * Lets the user pick Tencent, Amap or Baidu map for navigation to the place held in poiModel.
 * setPoiModel must be called before a choice is made, or a tap on an installed app opens nothing.
 * Each app button asks MapNavigationUtils whether that app is installed. If it is, the button
 * opens it with the model's latitude, longitude and name; if not, it shows a toast. After the
 * switch every click, close included, dismisses the dialog.
 */
package com.bravador.dfzmap.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ScreenUtils;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.naming.MapNavigationUtils;
import com.bravador.dfzmap.ui.bean.PoiModel;

/**
 * 选择使用哪个地图软件
 * <p>
 * Bottom sheet for picking which installed map app opens navigation to the current PoiModel.
 */
public class MapAppChooserDialog extends LoadingDialog implements View.OnClickListener {
    /**
     * Context from the constructor, used for the install checks, for launching the map apps and
     * for the toasts.
     */
    private Context context;
    /**
     * Target place. While it is null, the chooser closes without opening any app.
     */
    private PoiModel poiModel;
    /**
     * These three fields have package access, unlike the private fields above.
     */
    TextView tencentButton;
    TextView amapButton;
    TextView baiduButton;

    public MapAppChooserDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {

        this.setContentView(R.layout.dialog_map_util);

        Window window = getWindow();
        WindowManager.LayoutParams wl = null;
        if (window != null) {
            // This dialog sits at the bottom, unlike most dialogs here, which are centered.
            window.setGravity(Gravity.BOTTOM);
            wl = window.getAttributes();
        }
        if (wl != null) {
            // The width is 90% of the screen width. For example, 1080 gives 972 px.
            wl.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            window.setAttributes(wl);
        }

        tencentButton = findViewById(R.id.tvTencent);
        amapButton = findViewById(R.id.tvAmap);
        baiduButton = findViewById(R.id.tvBaidu);

        // ivClose has no case in onClick; it falls through to the dismiss at the end.
        findViewById(R.id.ivClose).setOnClickListener(this);
        tencentButton.setOnClickListener(this);
        amapButton.setOnClickListener(this);
        baiduButton.setOnClickListener(this);

    }


    /**
     * Returns this for chaining, for example new MapAppChooserDialog(ctx).setPoiModel(p).show().
     */
    public MapAppChooserDialog setPoiModel(PoiModel poiModel) {
        this.poiModel = poiModel;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTencent:
                if (MapNavigationUtils.isTencentMapInstalled(context)) {
                    // Baidu's LatLng takes latitude first and longitude second, and the model's
                    // getters are passed in that order.
                    if (poiModel != null)
                        MapNavigationUtils.openTencentMap(context, new LatLng(poiModel.getLatitude(), poiModel.getLongitude()), poiModel.getName());
                } else {
                    Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvAmap:
                if (MapNavigationUtils.isAmapInstalled(context)) {
                    if (poiModel != null)
                        MapNavigationUtils.openAmap(context, new LatLng(poiModel.getLatitude(), poiModel.getLongitude()), poiModel.getName());
                } else {
                    Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tvBaidu:
                if (MapNavigationUtils.isBaiduMapInstalled(context)) {
                    if (poiModel != null)
                        MapNavigationUtils.openBaiduMap(context, new LatLng(poiModel.getLatitude(), poiModel.getLongitude()), poiModel.getName());
                } else {
                    Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
                }


                break;
        }

        // Runs after every branch, so the dialog also closes when the chosen app is missing and
        // its toast has been shown.
        dismiss();
    }

}
