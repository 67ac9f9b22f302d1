/*
 * Shows one voice pack as a single-column list. The pack is chosen by the integer extra "title",
 * which is read once in onCreate. That value sets the heading text, the header image, and the name
 * and media lists that come from Yuyinbao. The adapter receives the type, the names and the media
 * list together. onDestroy empties the lists, refreshes the adapter, then stops and releases the
 * media player shared through Constants.
 */
package com.almefen.changeyq.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ui.adapter.YuyinbaoListAdapter;
import com.almefen.changeyq.utils.Yuyinbao;

import java.util.ArrayList;
import java.util.List;

public class YuyinbaoActivity extends AppCompatActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tb_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    /**
     * Starts empty, so a type outside 0–8 still yields a valid, empty list instead of null.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Holds the media entries for the chosen pack. The adapter receives it together with the
     * names.
     */
    private List<Integer> MediaList = new ArrayList<>();
    private YuyinbaoListAdapter yuyinbaoListAdapter;
    private int type;

    @SuppressLint({"ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyinbao);
        ButterKnife.bind(this);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra defaults to 0. Values 0 to 8 each select one pack. Any other value
        // matches no case, leaving the default heading, image and empty lists.
        type = getIntent().getIntExtra("title", 0);
        switch (type) {
            case 0:
                tvTitle.setText("搞笑语音包");
                ivTitle.setImageResource(R.drawable.bg_gaoxiao);
                list = Yuyinbao.setGaoxiaoList();
                MediaList = Yuyinbao.setMGaoxiaoList();
                break;
            case 1:
                tvTitle.setText("宫廷语音包");
                ivTitle.setImageResource(R.drawable.bg_gongting);
                list = Yuyinbao.setGongtingList();
                MediaList = Yuyinbao.setMGongtingList();
                break;
            case 2:
                tvTitle.setText("吃鸡语音包");
                ivTitle.setImageResource(R.drawable.bg_chiji);
                list = Yuyinbao.setChijiList();
                MediaList = Yuyinbao.setMChijiList();
                break;
            case 3:
                tvTitle.setText("李云龙语音包");
                ivTitle.setImageResource(R.drawable.bg_liyunlong);
                list = Yuyinbao.setLiyunlongList();
                MediaList = Yuyinbao.setMLiyunlongList();
                break;
            case 4:
                tvTitle.setText("笑声语音包");
                ivTitle.setImageResource(R.drawable.bg_daxiao);
                list = Yuyinbao.setDaxiaoList();
                MediaList = Yuyinbao.setMDaxiaoList();
                break;
            case 5:
                tvTitle.setText("小猪佩奇语音包");
                ivTitle.setImageResource(R.drawable.bg_xiaozhu);
                list = Yuyinbao.setXiaozhuList();
                MediaList = Yuyinbao.setMXiaozhuList();
                break;
            case 6:
                tvTitle.setText("萝莉语音包");
                ivTitle.setImageResource(R.drawable.bg_luoli);
                list = Yuyinbao.setLuoliList();
                MediaList = Yuyinbao.setMLuoliList();
                break;
            case 7:
                tvTitle.setText("萌妹语音包");
                ivTitle.setImageResource(R.drawable.bg_mengmei);
                list = Yuyinbao.setMengmeiList();
                MediaList = Yuyinbao.setMMengmeiList();
                break;
            case 8:
                tvTitle.setText("周星驰语音包");
                ivTitle.setImageResource(R.drawable.bg_zhouxingchi);
                list = Yuyinbao.setZhouxingchiList();
                MediaList = Yuyinbao.setMZhouxingchiList();
                break;
        }

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        yuyinbaoListAdapter = new YuyinbaoListAdapter(this, list, type, MediaList);
        // Caches as many item views as there are rows. A 20-item pack keeps all 20 bound views
        // instead of rebinding them while scrolling.
        mRecyclerView.setItemViewCacheSize(list.size());
        mRecyclerView.setAdapter(yuyinbaoListAdapter);

    }

    @Override
    protected void onDestroy() {
        // Clears the lists and notifies the adapter with the empty data before the player is torn
        // down, so no row is left bound to the old entries.
        list.clear();
        MediaList.clear();
        yuyinbaoListAdapter.setAdapter(YuyinbaoActivity.this, list, type, MediaList);
        yuyinbaoListAdapter.notifyDataSetChanged();
        // Constants.mMediaPlayer is static and shared. It is stopped only while playing, then
        // released and set to null, so the next user has to create a new player rather than reuse
        // a released one.
        if (Constants.mMediaPlayer != null) {
            if (Constants.mMediaPlayer.isPlaying()) {
                Constants.mMediaPlayer.stop();
            }
            Constants.mMediaPlayer.release();
            Constants.mMediaPlayer = null;
        }
        super.onDestroy();
    }
}
