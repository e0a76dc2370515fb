/*
 * Runs a five-tab main screen: initView inflates one bottom tab per index and tags it with that
 * index, and a tab click passes the tag to setCurrentIndex. setCurrentIndex hides every fragment
 * in one transaction and creates the chosen fragment on first use. Later visits only show that
 * fragment again, so each fragment field holds one instance for the activity's life. It then sets
 * the init-map button's visibility, commits, and recolours the tabs. initView must run first,
 * because it assigns fragmentManager. Back presses first collapse the home fragment's expanded
 * bottom sheet, then need a second press within 1500 ms to exit.
 */
package com.bravador.dfzmap.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dianfengzekeji.aoweimap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bravador.dfzmap.databinding.ActivityMainBinding;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.bravador.dfzmap.ui.fragment.EarthFragment;
import com.bravador.dfzmap.ui.fragment.HomeFragment;
import com.bravador.dfzmap.ui.fragment.MeFragment;
import com.bravador.dfzmap.ui.fragment.ScenicListFragment;
import com.bravador.dfzmap.ui.fragment.WorldTabFragment;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long time;


    //定义底部标签所对应的Fragment界面
    private HomeFragment homeFragment;
    private EarthFragment earthFragment;
    private WorldTabFragment worldFragment;
    private ScenicListFragment scenicListFragment;
    private MeFragment meFragment;

    /**
     * Assigned only in initView; a call to setCurrentIndex before that would fail on a null
     * manager.
     */
    private FragmentManager fragmentManager;

    /**
     * 底部标签切换监听器
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> handleNavigationItem(item);

    /**
     * Maps menu ids to setCurrentIndex positions (home 0, hometown 1, world 2, me 3); unknown ids
     * return false, so the navigation view does not mark the item selected.
     */
    private boolean handleNavigationItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                setCurrentIndex(0);
                return true;
            case R.id.navigation_world:
                setCurrentIndex(2);
                return true;
            case R.id.navigation_hometown:
                setCurrentIndex(1);
                return true;
            case R.id.navigation_me:
                setCurrentIndex(3);
                return true;
        }
        return false;
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Fragments are created lazily, so any field may still be null; hiding all existing ones
        // leaves only the one shown afterwards visible.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (earthFragment != null) {
            transaction.hide(earthFragment);
        }
        if (scenicListFragment != null) {
            transaction.hide(scenicListFragment);
        }
        if (worldFragment != null) {
            transaction.hide(worldFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * Child index equals tab position because initView adds the tabs in order 0 to 4; e.g.
     * position 2 turns the third tab's text blue and shows its indicator. INVISIBLE keeps the
     * indicators' space, so the tab height stays the same.
     */
    private void setBottomTabView(int position) {
        int count = viewBinding.llBottom.getChildCount();
        for (int i = 0; i < count; i++) {
            View tabView = viewBinding.llBottom.getChildAt(i);
            ((TextView) tabView.findViewById(R.id.tab_text)).setTextColor(getResources().getColor(position == i ? R.color.blue : R.color.black_light));
            tabView.findViewById(R.id.tab_indicator).setVisibility(position == i ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Confirming switches to position 0, which creates the home fragment if needed; cancelling
     * leaves the screen unchanged.
     */
    private void showPermissionDialog() {
        showAlertDialog("提示", "感谢使用，需要初始化地图并且获得位置权限，方可使用地图功能，否则您可能无法正常使用，谢谢您的支持。", "初始化地图", "暂不", new TipsDialog.TipsCallback() {
            @Override
            public void onConfirm() {
                setCurrentIndex(0);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Hides the init button; an existing home fragment is asked to initLocation, otherwise one is
     * only constructed, which makes homeFragment non-null for later visibility checks.
     */
    public void initHomeMapAndRequestPermission() {
        {
            viewBinding.btInitMap.setVisibility(View.GONE);
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            } else {
                homeFragment.initLocation();
            }
        }
    }

    @Override
    public void initView() {
        setTitle(PublicUtil.getAppName(this));
        viewBinding.btInitMap.setOnClickListener(this);
        // Builds exactly five tabs, one per position handled by setCurrentIndex.
        for (int i = 0; i < 5; i++) {
            View tabView = getLayoutInflater().inflate(R.layout.bottom_tab, null);
            // onClick casts this tag back to int to choose the fragment.
            tabView.setTag(i);
            tabView.setOnClickListener(this);

            // Zero width with weight 1 splits llBottom's width equally among the five tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            tabView.setLayoutParams(params);

            TextView itemTitleTextView = tabView.findViewById(R.id.tab_text);

            switch (i) {
                case 0:
                    itemTitleTextView.setText("首页");
                    break;
                case 1:
                    itemTitleTextView.setText("地球");
                    break;
                case 2:
                    itemTitleTextView.setText("VR");
                    break;
                case 3:
                    itemTitleTextView.setText("世界");
                    break;
                case 4:
                    itemTitleTextView.setText("我的");
                    break;
            }
            viewBinding.llBottom.addView(tabView);
        }
        fragmentManager = getSupportFragmentManager();
        setCurrentIndex(0);
        setBottomTabView(0);
    }

    @Override
    public void onBackPressed() {
        // An expanded bottom sheet consumes the back press by collapsing, so exiting always takes
        // further presses.
        if (homeFragment != null) {
            if (homeFragment.bottomSheet != null) {
                if (homeFragment.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    homeFragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
            }
        }
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11000 (gap
        // 1000) exits; a press at 12000 (gap 2000) shows the toast again and stores 12000.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - time) > 1500) {
            time = currentTime;
            Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
        } else {
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabItem:
                int position = (int) v.getTag();
                setCurrentIndex(position);
                break;
            case R.id.btInitMap:
                initHomeMapAndRequestPermission();
                break;
        }
    }

    /**
     * Positions are 0 home, 1 earth, 2 scenic list, 3 world, 4 me; any other value only hides
     * everything and updates the button and tabs.
     */
    public void setCurrentIndex(int position) {
        //开启事务，fragment的控制是由事务来实现的
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //隐藏所有fragment
        hideFragment(transaction);

        switch (position) {
            case 0: {

                //如果frgamnet没有被创建
                if (homeFragment == null) {
                    //创建frgament并且添加到事务管理器中，由事务管理器来显示fragment

                    homeFragment = new HomeFragment();
                    transaction.add(R.id.lay_content, homeFragment, HomeFragment.class.getSimpleName());

                } else {
                    //显示fragment
                    transaction.show(homeFragment);
                }
                break;
            }
            case 1: {

                //如果frgamnet没有被创建
                if (earthFragment == null) {
                    //创建frgament并且添加到事务管理器中，由事务管理器来显示fragment

                    earthFragment = new EarthFragment();
                    transaction.add(R.id.lay_content, earthFragment, EarthFragment.class.getSimpleName());

                } else {
                    //显示fragment
                    transaction.show(earthFragment);
                }
                break;
            }
            case 2: {

                //如果frgamnet没有被创建
                if (scenicListFragment == null) {
                    //创建frgament并且添加到事务管理器中，由事务管理器来显示fragment

                    scenicListFragment = ScenicListFragment.newInstance(false, "720yun", false);
                    transaction.add(R.id.lay_content, scenicListFragment, ScenicListFragment.class.getSimpleName());

                } else {
                    //显示fragment
                    transaction.show(scenicListFragment);
                }
                break;
            }
            case 3: {

                //如果frgamnet没有被创建
                if (worldFragment == null) {
                    //创建frgament并且添加到事务管理器中，由事务管理器来显示fragment

                    worldFragment = new WorldTabFragment();
                    transaction.add(R.id.lay_content, worldFragment, WorldTabFragment.class.getSimpleName());

                } else {
                    //显示fragment
                    transaction.show(worldFragment);
                }
                break;
            }

            case 4: {

                //如果frgamnet没有被创建
                if (meFragment == null) {
                    //创建frgament并且添加到事务管理器中，由事务管理器来显示fragment

                    meFragment = new MeFragment();
                    transaction.add(R.id.lay_content, meFragment, MeFragment.class.getSimpleName());

                } else {
                    //显示fragment
                    transaction.show(meFragment);
                }
                break;
            }
        }
        // The button is visible only when position is 0 and no home fragment exists.
        viewBinding.btInitMap.setVisibility(position != 0 || homeFragment != null ? View.GONE : View.VISIBLE);
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // but a switch committed then may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
        setBottomTabView(position);
    }

    /**
     * Public entry point that only shows the permission explanation dialog.
     */
    public void verifyPermissions() {
        showPermissionDialog();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }
}
