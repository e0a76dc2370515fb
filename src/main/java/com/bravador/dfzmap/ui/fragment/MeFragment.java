/*
 * Shows the account page: login state, VIP status, links to policy, about and feedback screens,
 * and the logout and account-deletion flows. refreshUserState reads login and payment state from
 * CacheUtils and redraws the view; it runs on every resume and again after each login, logout or
 * deletion callback, so the dialogs never touch the views themselves. onClick dispatches each
 * tapped view to its screen or dialog.
 */
package com.bravador.dfzmap.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.FragmentMeBinding;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.ui.activity.AboutMeActivity;
import com.bravador.dfzmap.ui.activity.OpinionActivity;
import com.bravador.dfzmap.ui.activity.PayVipActivity;
import com.bravador.dfzmap.ui.activity.PrivacyActivity;
import com.bravador.dfzmap.ui.dialog.LoginDialog;
import com.bravador.dfzmap.ui.dialog.LogoutDialog;
import com.bravador.dfzmap.ui.dialog.TipsDialog;

public class MeFragment extends BaseFragment<FragmentMeBinding> implements View.OnClickListener {

	@Override
	public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.fragment_me;
	}

	@Override
	public boolean needsBanner() {
		return true;
	}

	private void showLoginDialog() {
		// refreshUserState runs only when login succeeds, so a dismissed dialog leaves the view as
		// it was.
		LoginDialog dialog = new LoginDialog(requireActivity());
		dialog.setListener(new LoginDialog.LoginListener() {
			@Override
			public void onSuccess() {
				refreshUserState();
			}
		});
		dialog.show();
	}

	private void refreshUserState() {
		boolean notLogin = !CacheUtils.isLogin();
		// The logged-out and logged-in layouts are mutually exclusive; the exit and logout entries
		// use INVISIBLE so they keep their space in the layout.
		binding.loggedOutHint.setVisibility(notLogin ? View.VISIBLE : View.GONE);
		binding.loggedInLayout.setVisibility(notLogin ? View.GONE : View.VISIBLE);
		binding.tvExit.setVisibility(notLogin ? View.INVISIBLE : View.VISIBLE);
		binding.tvLogout.setVisibility(notLogin ? View.INVISIBLE : View.VISIBLE);
		// The user name is set in both states, from whatever the cached login data holds.
		binding.tvUserName.setText(CacheUtils.getLoginData().getUserName());

		// The filled VIP icon shows when MAP_VR is usable; the banner shows only when payment is
		// required.
		binding.ivVip.setImageResource(CacheUtils.canUse(FeatureEnum.MAP_VR) ? R.mipmap.ic_me_vip_s : R.mipmap.ic_me_vip);
		binding.vipBanner.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initData() {
		super.initData();
		binding.tvPrivacy.setOnClickListener(this);
		binding.tvAbout.setOnClickListener(this);
		binding.tvAgreement.setOnClickListener(this);
		binding.tvExit.setOnClickListener(this);
		binding.tvFeedback.setOnClickListener(this);
		binding.llLoginContainer.setOnClickListener(this);
		binding.vipBanner.setOnClickListener(this);
		binding.tvLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llLoginContainer:
				// Tapping the login area while already logged in does nothing.
				if (!CacheUtils.isLogin()) {
					showLoginDialog();
				}
				break;

			case R.id.tvPrivacy:
				// Privacy policy and user agreement share PrivacyActivity, told apart by the
				// constant passed.
				PrivacyActivity.startIntent(requireActivity(), PrivacyActivity.PROTOCOL);
				break;

			case R.id.tvAbout:
				startActivity(new Intent(requireActivity(), AboutMeActivity.class));
				break;

			case R.id.tvAgreement:
				PrivacyActivity.startIntent(requireActivity(), PrivacyActivity.USER_AGREEMENT);
				break;

			case R.id.tvExit:
				TipsDialog tipsDialog = new TipsDialog(requireActivity());
				tipsDialog.setContentText("是否退出登录状态？");
				tipsDialog.setCallback(new TipsDialog.TipsCallback() {
					@Override
					public void onConfirm() {
						// Cached login is cleared first, so refreshUserState then draws the
						// logged-out state.
						CacheUtils.exitLogin();
						refreshUserState();
					}

					@Override
					public void onCancel() {

					}
				});
				tipsDialog.show();
				break;

			case R.id.tvFeedback:
				startActivity(new Intent(requireActivity(), OpinionActivity.class));
				break;

			case R.id.tvLogout:
				TipsDialog logoutTipsDialog = new TipsDialog(requireActivity());
				// Account deletion takes two steps: this confirmation, then LogoutDialog, whose
				// success callback redraws the page.
				logoutTipsDialog.setContentText("是否确定注销该账号？\n注销后将会清除该账号所有数据！");
				logoutTipsDialog.setCallback(new TipsDialog.TipsCallback() {
					@Override
					public void onConfirm() {
						LogoutDialog logoutDialog = new LogoutDialog(requireActivity());
						logoutDialog.setCallback(new LogoutDialog.LogoutCallback() {
							@Override
							public void onLogoutSuccess() {
								refreshUserState();
							}
						});
						logoutDialog.show();
					}

					@Override
					public void onCancel() {

					}
				});
				logoutTipsDialog.show();
				break;

			case R.id.ivVip:
				// Logged-in users go straight to PayVipActivity; otherwise a prompt offers the
				// login dialog first.
				if (CacheUtils.isLogin())
					startActivity(new Intent(getActivity(), PayVipActivity.class));
				else
					showSimpleDialog("提示", "当前还未登录，请先登录", new TipsDialog.TipsCallback() {
						@Override
						public void onCancel() {

						}

						@Override
						public void onConfirm() {
							showLoginDialog();
						}
					});
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshed on each resume so changes made on other screens, such as a purchase, show on
		// return.
		refreshUserState();

		bannerHelper.showBanner(binding.statusBar, getActivity());
	}
}
