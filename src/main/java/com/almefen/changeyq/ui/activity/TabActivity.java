/*
 * Hosts five fragment pages in a NoScrollViewPager and lets a row of buttons choose which page
 * shows. onCreate builds the fragment list first, then the adapter that consumes it, and opens
 * page 2. ButterKnife.bind attaches the click handlers declared by @OnClick through
 * TabActivity_ViewBinding. The Back key uses a two-press check with a confirmation dialog before
 * the activity finishes.
 */
package com.almefen.changeyq.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.news.adapter.ViewPagerAdapter;
import com.almefen.changeyq.ui.dialog.Exit1Dialog;
import com.almefen.changeyq.ui.dialog.UserPolicyDialog;
import com.almefen.changeyq.ui.fragment.ChangeFragment;
import com.almefen.changeyq.ui.fragment.JokeFragment;
import com.almefen.changeyq.ui.fragment.LibraryFragment;
import com.almefen.changeyq.ui.fragment.SettingFragment;
import com.almefen.changeyq.ui.fragment.YunyinbaoFragment;
import com.almefen.changeyq.ui.view.NoScrollViewPager;

import java.util.ArrayList;

public class TabActivity extends AppCompatActivity {
    NoScrollViewPager mNoScrollView;

    private ArrayList<Fragment> mFragmentArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);

        // Looked up by id here because the field carries no @BindView.
        mNoScrollView = findViewById(R.id.tab_vp);
        initFragmentList();
        initWidget();
        // A limit of 5 is at least the page count, so all five fragments stay alive as the user
        // switches pages.
        mNoScrollView.setOffscreenPageLimit(5);
    }

    private void initWidget() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragmentArrayList);
        mNoScrollView.setAdapter(adapter);
        // Index 2 holds ChangeFragment in the list order below, so that page shows first.
        mNoScrollView.setCurrentItem(2);
        // A false stored IS_FIRST_START shows the policy dialog again. Its callback is null, so
        // accepting it does not trigger any follow-up here.
        if (!SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false)) {
            UserPolicyDialog dialog = new UserPolicyDialog(this, null);
            dialog.show();
        }
    }

    /**
     * 创建各页Fragment
     */
    private void initFragmentList() {

        YunyinbaoFragment yunyinbaoFragment = new YunyinbaoFragment();
        LibraryFragment libraryFragment = new LibraryFragment();
        ChangeFragment changeFragment = new ChangeFragment();
        SettingFragment settingFragment = new SettingFragment();
        JokeFragment jokeFragment = new JokeFragment();

        //Fragment添加进集合
        mFragmentArrayList.add(yunyinbaoFragment);
        mFragmentArrayList.add(libraryFragment);
        mFragmentArrayList.add(changeFragment);
        mFragmentArrayList.add(jokeFragment);
        mFragmentArrayList.add(settingFragment);
    }

    /**
     * Starts at 0, so the first Back press always counts as more than 2000 ms since the last one.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // A first press shows a hint and records the time. A second press within 2000 ms opens
            // the exit dialog instead. For example, presses at 10000 and 11500 ms differ by 1500
            // ms and open the dialog. Returning true consumes the key, so Back never closes the
            // activity directly.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                final Exit1Dialog dialog = new Exit1Dialog(TabActivity.this, "退出APP？", new Exit1Dialog.OnClickListener() {

                    @Override
                    public void onClick() {
                        finish();
                    }
                });
                dialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rbt_voice, R.id.rbt_library, R.id.rbt_news, R.id.rbt_setting,R.id.rbt_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbt_voice:
                mNoScrollView.setCurrentItem(0);
                break;
            case R.id.rbt_library:
                // On API 23 and above the library page opens only if storage write permission is
                // already held. Otherwise the tap only starts a permission request with code 1 and
                // the page stays put.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        mNoScrollView.setCurrentItem(1);
                    }
                } else {
                    mNoScrollView.setCurrentItem(1);
                }
                break;
            case R.id.rbt_add:
                mNoScrollView.setCurrentItem(2);
                break;
            case R.id.rbt_news:
                mNoScrollView.setCurrentItem(3);
                break;
            case R.id.rbt_setting:
                mNoScrollView.setCurrentItem(4);
                break;
        }
    }
}
