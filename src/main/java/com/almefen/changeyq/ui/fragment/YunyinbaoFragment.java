/*
 * Runs a voice-pack tab whose two modes share one RecyclerView. The pack mode shows a two-column
 * grid of image and name pairs from list and Tvlist. The collect mode shows saved Collect entries
 * from CollectDb in a vertical list with delete support. initWidget fills the two lists and shows
 * the grid first; initData styles the toolbar and wires the two radio buttons, which swap the
 * layout manager and adapter. ivNull appears when the saved list is empty and is hidden again on
 * return to the grid.
 */
package com.almefen.changeyq.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.db.CollectDb;
import com.almefen.changeyq.ui.adapter.ChooseYuyinbaoAdapter;
import com.almefen.changeyq.ui.adapter.CollectAdapter;
import com.almefen.changeyq.ui.entity.Collect;

import java.util.ArrayList;
import java.util.List;

public class YunyinbaoFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolBar_title)
    TextView toolBarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.rbt_yuyin)
    RadioButton rbt_yuyin;
    @BindView(R.id.rbt_collect)
    RadioButton rbt_collect;
    @BindView(R.id.iv_null)
    ImageView ivNull;

    /**
     * Holds drawable ids in the same order as the string ids in Tvlist; index i of both lists
     * describes one pack, so the two lists must change together and keep equal length (ten each
     * here).
     */
    private List<Integer> list = new ArrayList<>();
    private List<Integer> Tvlist = new ArrayList<>();
    private ChooseYuyinbaoAdapter chooseYuyinbaoAdapter;
    private CollectAdapter collectAdapter;
    Unbinder unbinder;

    @Override
    protected void initWidget() {
        //语音包图片列表
        list.add(R.drawable.iv_gaoxiao);
        list.add(R.drawable.iv_gongting);
        list.add(R.drawable.iv_chiji);
        list.add(R.drawable.iv_liyunlong);
        list.add(R.drawable.iv_daxiao);
        list.add(R.drawable.iv_xiaozhu);
        list.add(R.drawable.iv_luoli);
        list.add(R.drawable.iv_mengmei);
        list.add(R.drawable.iv_zhouxingchi);
        list.add(R.drawable.iv_more);
        //语音包对应的名字
        Tvlist.add(R.string.yuyin_gaoxiao);
        Tvlist.add(R.string.yuyin_gongting);
        Tvlist.add(R.string.yuyin_chiji);
        Tvlist.add(R.string.yuyin_liyunlong);
        Tvlist.add(R.string.yuyin_daxiao);
        Tvlist.add(R.string.yuyin_xiaozhu);
        Tvlist.add(R.string.yuyin_luoli);
        Tvlist.add(R.string.yuyin_mengmei);
        Tvlist.add(R.string.yuyin_zhouxingchi);
        Tvlist.add(R.string.yuyin_more);
        // With two columns, the ten entries fill five rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);

        chooseYuyinbaoAdapter = new ChooseYuyinbaoAdapter(getActivity(), list, Tvlist);
        // Caches as many off-screen item views as there are entries (ten), so scrolling back shows
        // cached views without rebinding them.
        mRecyclerView.setItemViewCacheSize(list.size());
        mRecyclerView.setAdapter(chooseYuyinbaoAdapter);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        toolBar.setBackgroundResource(R.color.colorTab);
        toolBarTitle.setText("语音包");
        toolBarTitle.setTextColor(Color.WHITE);
        // Rebuilds the grid from the lists on each click. ivNull is hidden first because it may
        // still be showing from an empty saved list.
        rbt_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNull.setVisibility(View.GONE);
                GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                mRecyclerView.setLayoutManager(manager);

                chooseYuyinbaoAdapter = new ChooseYuyinbaoAdapter(getActivity(), list, Tvlist);
                mRecyclerView.setItemViewCacheSize(list.size());
                mRecyclerView.setAdapter(chooseYuyinbaoAdapter);
            }
        });
        rbt_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queries on every click, so the list includes entries saved since the last visit;
                // this local list hides the drawable-id field of the same name.
                List<Collect> list = CollectDb.getInstance(getContext()).searAll();
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(manager);
                collectAdapter = new CollectAdapter(getActivity(), list);
                // The cache size follows the saved count, so zero saved entries give a cache size
                // of zero.
                mRecyclerView.setItemViewCacheSize(list.size());
                mRecyclerView.setAdapter(collectAdapter);
                collectAdapter.setOnListener(new CollectAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position) {

                    }

                    @Override
                    public void onDeletClick(int position) {
                        // Deletes by querying all entries again and taking the one at position,
                        // which assumes searAll returns rows in the order the adapter shows them;
                        // for example, deleting the third row removes searAll().get(2).
                        CollectDb.getInstance(getContext()).delete(CollectDb.getInstance(getContext()).searAll().get(position));
                        // Queries again after the delete, so the adapter gets the current rows
                        // instead of the list captured when the tab opened.
                        List<Collect> list = CollectDb.getInstance(getContext()).searAll();
                        collectAdapter.setAdapter(getContext(), list);
                        collectAdapter.notifyDataSetChanged();
                        // This only turns the placeholder on; the voice-pack button turns it off.
                        if (list.size() == 0){
                            ivNull.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // With no saved entries, the placeholder image is shown over the empty list.
                if(list.size() == 0){
                    ivNull.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_yunyinbao;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
                                     Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; any listener that runs after this would find them null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Both parallel lists are emptied together, so their lengths stay equal.
        list.clear();
        Tvlist.clear();
        super.onDestroy();
    }
}
