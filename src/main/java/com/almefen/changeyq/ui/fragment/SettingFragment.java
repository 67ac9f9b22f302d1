/*
 * Runs the settings screen. Once onCreateView has bound the views, initData fills the version
 * label and asks the ad helper to place an ad in the frame. onViewClicked opens the privacy page,
 * the user-agreement page (both yinsiActivity, told apart by their extras) or the help page. The
 * Unbinder set in onCreateView must be released in onDestroyView.
 */
package com.almefen.changeyq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.activity.IssueHelpActivity;
import com.almefen.changeyq.ui.activity.yinsiActivity;

public class SettingFragment extends BaseFragment {


    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, which nulls every
     * bound field, so those views are unusable after the view is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_yinsi)
    RelativeLayout llYinsi;
    @BindView(R.id.ll_user)
    RelativeLayout llUser;
    @BindView(R.id.tv_version_code)
    TextView mTvVersion;
    @BindView(R.id.frame_ad)
    FrameLayout mFrameLayout;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs mTvVersion to be bound already, so this must run after the bind in onCreateView.
        mTvVersion.setText(Tool.getVersionCode(getContext()));
        ADHelper.createPageFactory(getContext())
                .showInfoAD(getActivity(), mFrameLayout, 20);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_setting;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
                                     Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow the superclass call, because the views are looked up inside the
        // view it inflates.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws, so this relies on one call per created view.
        unbinder.unbind();
    }

    /**
     * One handler serves three rows; the two yinsiActivity rows differ only in the title extra and
     * flg (1 with the privacy title, 2 with the user-agreement title).
     */
    @OnClick({R.id.ll_yinsi, R.id.ll_user, R.id.ll_issue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_yinsi:
                Intent intent = new Intent(getContext(), yinsiActivity.class);
                intent.putExtra("title","隐私声明");
                intent.putExtra("flg",1);
                startActivity(intent);
                break;
            case R.id.ll_user:
                Intent intent1 = new Intent(getContext(), yinsiActivity.class);
                intent1.putExtra("title","用户协议");
                intent1.putExtra("flg",2);
                startActivity(intent1);
                break;
            case R.id.ll_issue:
                // The help row has no bound field and is reached only through this click case.
                startActivity(new Intent(getActivity(), IssueHelpActivity.class));
                break;
        }
    }
}
