/*
 * Shows seven news channels as pages of a ViewPager under a row of text tabs. initData builds the
 * page list, initWidget adds one custom tab per title, and processLogic sets the adapter, selects
 * the first tab and attaches the listeners. Choosing a tab moves the pager and restyles that tab's
 * text and indicator, while the tab being left gets the default style back. Swiping the pager
 * selects the matching tab, which then restyles through the same path.
 */
package com.almefen.changeyq.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.application.App;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.news.adapter.ViewPagerAdapter;
import com.almefen.changeyq.ui.fragment.newsfragment.CaijingFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.KejiFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.ShehuiFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.TiyuFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.ToutiaoFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.YuleFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.shishangFragment;

import java.util.ArrayList;

/**
 * Seven news channels. Tab i shows tabTitles[i] over the page at mFragmentList index i.
 */
public class NewsFragment extends BaseFragment {
    @BindView(R.id.tab_tl_indicator)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private String[] tabTitles = {"头条", "财经", "科技", "社会", "时尚", "体育", "娱乐"};

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CaijingFragment caijingFragment = new CaijingFragment();
        ToutiaoFragment toutiaoFragment = new ToutiaoFragment();
        KejiFragment kejiFragment = new KejiFragment();
        ShehuiFragment shehuiFragment = new ShehuiFragment();
        shishangFragment shishangFragment = new shishangFragment();
        TiyuFragment tiyuFragment = new TiyuFragment();
        YuleFragment yuleFragment = new YuleFragment();
        // Add order, not the creation order above, sets page indexes and must match tabTitles:
        // ToutiaoFragment first, YuleFragment last.
        mFragmentList.add(toutiaoFragment);
        mFragmentList.add(caijingFragment);
        mFragmentList.add(kejiFragment);
        mFragmentList.add(shehuiFragment);
        mFragmentList.add(shishangFragment);
        mFragmentList.add(tiyuFragment);
        mFragmentList.add(yuleFragment);
        // A limit of seven covers every channel, so no page is rebuilt when switching.
        mViewPager.setOffscreenPageLimit(7);
    }

    @Override
    protected void initWidget() {
        // The loop count, tabTitles and mFragmentList must all hold seven items.
        for (int i = 0; i < 7; i++) {
            // Each tab uses tab_text_item, whose text1 and indicator views selectTab and
            // onTabUnselected restyle later.
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_text_item, null);
            TextView tv = view.findViewById(R.id.text1);
            tv.setText(tabTitles[i]);
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
        super.initWidget();
    }

    /**
     * The listeners are attached after initAdapter has already selected tab 0. That first
     * selection is therefore styled by selectTab directly, not through a listener callback.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        //初始化adapter
        initAdapter();
        //tab的监听
        initTabListener();
        //ViewPager的监听
        initViewPagerListener();
    }

    //选中tab
    private void selectTab(int index) {
        // getTabAt returns null outside 0 to 6, and select would then fail on it.
        mTabLayout.getTabAt(index).select();
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);

        //下面对选中状态进行调整
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        // Expects the tab to have a custom view holding text1 and indicator, as initWidget gives
        // every tab.
        View tabView = tab.getCustomView();
        TextView tv = tab.getCustomView().findViewById(R.id.text1);
        TextView indicator = tabView.findViewById(R.id.indicator);
        // Applies the selected text style; onTabUnselected switches back to
        // TabLayoutTextSizeDefault.
        tv.setTextAppearance(App.getContext(), R.style.TabLayoutTextSize);
        indicator.setVisibility(View.VISIBLE);
    }

    /**
     * 选择变化监听回调
     */
    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //控制加载项和显示fragment
                mViewPager.setCurrentItem(tab.getPosition(), false);
                // selectTab selects this same tab again, which TabLayout reports as a reselect, so
                // onTabSelected is not re-entered.
                selectTab(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //下面对选中状态进行调整
                View tabView = tab.getCustomView();
                if (tabView == null) {//没有自定义布局时补上
                    tab.setCustomView(R.layout.tab_text_item);
                }
                TextView tv = tab.getCustomView().findViewById(R.id.text1);
                TextView indicator = tab.getCustomView().findViewById(R.id.indicator);
                tv.setTextAppearance(App.getContext(), R.style.TabLayoutTextSizeDefault);
                // INVISIBLE, unlike GONE, keeps the indicator's space in the layout.
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 创建adapter
     */
    private void initAdapter() {
        // Pages come from mFragmentList, which must already hold all seven when this runs.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // Selecting after setAdapter lets setCurrentItem actually move the pager, since it does
        // nothing without an adapter.
        selectTab(0);
    }

    /**
     * 设置ViewPager的滑动监听，tab也要联动
     */
    private void initViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the tab, and onTabSelected then styles it. Its setCurrentItem
                // call targets the page already shown, so the pager stays put.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int getContentId() {
        // This layout must contain tab_tl_indicator and viewPager, which the @BindView fields
        // above require.
        return R.layout.fragment_news;
    }
}
