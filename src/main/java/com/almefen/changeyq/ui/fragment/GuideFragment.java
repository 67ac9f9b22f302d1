/*
 * Shows one of three guide pages, chosen by the "type" argument 0, 1 or 2, as the background, and
 * hides both buttons on every page. Only a tap on the background of page 2 stores IS_GUIDE as
 * true, opens TabActivity and finishes the host activity. Taps on earlier pages do nothing.
 */
package com.almefen.changeyq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.activity.TabActivity;

/**
 * 引导页Fragment
 */

public class GuideFragment extends BaseFragment {

    @BindView(R.id.guide_bg)
    RelativeLayout guideBg;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    Unbinder unbinder;
    int number;//引导页序号，只有第三页点击时跳转

    @Override
    public int getContentId() {
        return R.layout.fragment_guide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The arguments must be set. A missing "type" key reads as 0 and shows the first page;
        // values outside 0 to 2 leave the layout's own background and buttons as they are.
        number = getArguments().getInt("type");
        switch (number) {
            case 0:
                guideBg.setBackgroundResource(R.drawable.guide_one);
                ivNext.setVisibility(View.GONE);
                ivStart.setVisibility(View.GONE);
                break;
            case 1:
                guideBg.setBackgroundResource(R.drawable.guide_two);
                ivStart.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
                break;
            case 2:
                guideBg.setBackgroundResource(R.drawable.guide_three);
                ivStart.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Handles the background and iv_next; number is the page index set in initData.
     */
    @OnClick({R.id.guide_bg, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_bg:
                if (number == 2) {
                    SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
                    startActivity(new Intent(getContext(), TabActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.iv_next:
                break;
        }
    }
}
