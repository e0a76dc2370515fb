/*
 * Hosts a single fragment, named by its class in the intent, inside fragmentContent and shows the
 * intent's title. The fragment is created by reflection through its no-argument constructor, and
 * any lookup or construction failure is only printed, leaving the container empty.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.ActivityContentWhiteBinding;

public class FragmentContentActivity extends BaseActivity<ActivityContentWhiteBinding> implements View.OnClickListener {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_content_white;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("title"));
        try {
            // fragmentName must be a fully qualified class name loadable by Class.forName.
            Class<?> fragmentClass = Class.forName(getIntent().getStringExtra("fragmentName"));
            try {
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                // commitAllowingStateLoss lets the commit proceed even after state has been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment).commitAllowingStateLoss();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * fragmentName is read back in initView with Class.forName, so pass the class's full name,
     * e.g. from getName().
     */
    public static void startIntent(Context context, String fragmentName, String title){
        Intent intent = new Intent(context, FragmentContentActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
