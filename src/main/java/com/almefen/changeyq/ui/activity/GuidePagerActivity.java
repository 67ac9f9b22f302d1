/*
 * Shows three guide pages in a ViewPager. onCreate binds the pager, then builds the fragments, and
 * only after that attaches the adapter, so the adapter is given a filled list.
 */
package com.almefen.changeyq.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almefen.changeyq.R;
import com.almefen.changeyq.news.adapter.ViewPagerAdapter;
import com.almefen.changeyq.ui.fragment.GuideFragment;

import java.util.ArrayList;

/**
 * 新手引导界面
 */
public class GuidePagerActivity extends AppCompatActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> mFragmentArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pager);
        ButterKnife.bind(this);
        initFragmentList();
        initWidget();
    }

    /**
     * 初始化fragment
     */
    private void initFragmentList() {
        // Each GuideFragment gets its page index, 0 to 2, under the key type in its arguments,
        // which Android keeps when it recreates the fragment.
        for (int i = 0; i < 3; i++) {
            GuideFragment mFragment = new GuideFragment();
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", i);
            mFragment.setArguments(mBundle);
            mFragmentArrayList.add(mFragment);
        }
    }

    private void initWidget() {
        // The support FragmentManager is used because the pages are support-library fragments.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragmentArrayList);
        viewPager.setAdapter(adapter);
    }


}
