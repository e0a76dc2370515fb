/*
 * Fills the fragment root with a background image: the resource id in the res argument, or a
 * default splash image when there are no arguments.
 */
package com.bravador.dfzmap.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.FragmentSplashBinding;

public class SplashFragment extends BaseFragment<FragmentSplashBinding> {

    @Override
    protected void initData() {
        super.initData();
        int resId = R.mipmap.ic_splash3;
        if (getArguments() != null) {
            // If arguments exist but lack res, getInt returns 0.
            resId = getArguments().getInt("res");
        }
        binding.root.setBackgroundResource(resId);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_splash;
    }
}
