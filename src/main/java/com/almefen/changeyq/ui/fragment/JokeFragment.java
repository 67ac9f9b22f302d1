/*
 * Shows three joke lists in a ViewPager under a row of custom tabs, with a fixed toolbar title.
 * onCreateView binds and finds the views. processLogic fills the page list, builds the tabs,
 * attaches the listeners and adapter, then selects the first tab. The tab and pager listeners feed
 * each other: picking a tab moves the pager, and swiping the pager selects the matching tab.
 */
package com.almefen.changeyq.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.news.adapter.ViewPagerAdapter;
import com.almefen.changeyq.ui.fragment.jokeFragment.JingDianJokeFragment;
import com.almefen.changeyq.ui.fragment.jokeFragment.JokeChildFragment;
import com.almefen.changeyq.ui.fragment.jokeFragment.NewsJokeFragment;

import java.util.ArrayList;

/**
 * Three joke pages in a ViewPager. Tab i shows tabTitles[i] and background[i] over the page at
 * mFragmentList index i, so all three must stay in the same order.
 */
public class JokeFragment extends BaseFragment {

    @BindView(R.id.toolBar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * The tab loop is fixed at three, so tabTitles and background each need at least three entries.
     */
    private String[] tabTitles = {"经 典 笑  话", "开 心 一 刻", "最 新 笑 话"};
    private int[] background = {R.drawable.selecter_jingdian, R.drawable.selecter_kaixin,
            R.drawable.selecter_zuixin};
    /**
     * Final and cleared before each refill, so running processLogic again replaces the three pages
     * instead of appending a second set.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds only toolbarTitle and toolBar. The tab layout and pager below are
        // looked up by hand, so unbind does not clear them.
        unbinder = ButterKnife.bind(this, view);
        //先初始化控件
        mTabLayout = view.findViewById(R.id.tab_tl_indicator);
        mViewPager = view.findViewById(R.id.viewPager);
        toolBar.setBackgroundResource(R.color.colorTab);
        toolbarTitle.setText("笑话");
        toolbarTitle.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        //初始化fragment
        initFragmentList();
        //初始化tab
        initTabLyout();
        //tab的监听
        initTabListener();
        // Must come after initFragmentList, because the adapter is handed mFragmentList. It must
        // also come before selectTab, because ViewPager.setCurrentItem does nothing while the
        // pager has no adapter.
        initWidget();
        //ViewPager的监听
        initViewPagerListener();
        //设置预加载
        mViewPager.setOffscreenPageLimit(3);
        selectTab(0);
    }

    @Override
    public void initWidget() {
        // The child fragment manager makes the pages belong to this fragment and go away with it.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // ViewPager clamps this to the last index: with 3 pages, item 3 becomes 2. selectTab(0) in
        // processLogic then moves the pager to page 0.
        mViewPager.setCurrentItem(3);
    }

    /**
     * Builds one tab per page from tab_point, giving each its own title text and selector
     * background.
     */
    protected void initTabLyout() {
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_point, null);
            TextView textView = view.findViewById(R.id.tv_tab_item);
            textView.setVisibility(View.VISIBLE);
            textView.setText(tabTitles[i]);
            textView.setBackgroundResource(background[i]);
            tab.setCustomView(view);
            if (i == 0) {
                textView.setFocusable(true);
            }
            mTabLayout.addTab(tab);
        }
    }

    //选中tab
    private void selectTab(int index) {
        // getTabAt returns null for an index outside the tabs, so index must be 0, 1 or 2 here.
        mTabLayout.getTabAt(index).select();
        // Height 0 hides TabLayout's underline indicator.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        // The position is read back from the TabLayout, so the pager follows whichever tab ended
        // up selected.
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);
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
                // selectTab selects the same tab a second time. TabLayout reports that as a
                // reselect, which is ignored below, so this callback is not entered again.
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Supplies a fresh tab_point view only to a tab that has lost its custom view.
                // Tabs built in initTabLyout keep theirs.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_point);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 创建fragment list
     */
    private void initFragmentList() {
        //清空一下集合
        mFragmentList.clear();
        JokeChildFragment jokeChildFragment = new JokeChildFragment();
        NewsJokeFragment newsJokeFragment = new NewsJokeFragment();
        JingDianJokeFragment jingDianJokeFragment = new JingDianJokeFragment();
        // Add order sets the page index: JingDianJokeFragment at 0, JokeChildFragment at 1,
        // NewsJokeFragment at 2.
        mFragmentList.add(jingDianJokeFragment);
        mFragmentList.add(jokeChildFragment);
        mFragmentList.add(newsJokeFragment);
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
                // Selecting the tab fires onTabSelected, which calls setCurrentItem on the page
                // already shown, so the pager does not move again.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder throws if used twice, so this relies on onDestroyView running once per
        // onCreateView.
        unbinder.unbind();
    }


    @Override
    public int getContentId() {
        // This layout must contain toolBar_title, toolBar, tab_tl_indicator and viewPager, the ids
        // looked up above.
        return R.layout.fragment_joke;
    }
}
