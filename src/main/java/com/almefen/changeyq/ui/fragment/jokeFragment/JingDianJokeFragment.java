/*
 * Shows a scrolling list of jokes fetched through RequestManager and opens JokeActivity with a
 * joke's content when a row is tapped. onCreateView finds the views, sends the first request, then
 * sets up the refresh layout and the adapter. Results come back through onJingDianSuccess, which
 * appends them to the one list the adapter was built on. Pull-to-refresh clears that list and
 * requests again, while load-more requests again after a two-second delay and appends whatever
 * arrives.
 */
package com.almefen.changeyq.ui.fragment.jokeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.ad.util.Logger;
import com.almefen.changeyq.https.RequestManager;
import com.almefen.changeyq.listener.OnJingDianJokeListener;
import com.almefen.changeyq.ui.activity.JokeActivity;
import com.almefen.changeyq.ui.adapter.JingDianJokeAdapter;
import com.almefen.changeyq.ui.entity.RandomJoke;

import java.util.ArrayList;
import java.util.List;

public class JingDianJokeFragment extends BaseFragment implements OnJingDianJokeListener {

    RecyclerView recycler;

    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;

    /**
     * Delay in milliseconds between a load-more gesture and the request it triggers; it equals the
     * 2000 ms passed to finishLoadMore.
     */
    private static int TIME_OUT_GO = 2000;

    private JingDianJokeAdapter jokeAdapter;
    private int page = 1;



    private TextView mTvhint;
    private ImageView mIvhint;
    /**
     * Handed by reference to jokeAdapter, so each change made here must be followed by a notify
     * call on the adapter to keep the RecyclerView in step.
     */
    private List<RandomJoke.Result> list = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_joke_child;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_joke_child,group,false);

        // The Unbinder is stored so onDestroyView can release this binding; the views used below
        // are looked up with findViewById.
        unbinder = ButterKnife.bind(this, view);
        recycler = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        mIvhint = view.findViewById(R.id.iv_data_hint);
        mTvhint = view.findViewById(R.id.tv_data_hint);
        // The request is sent before initAdapter creates jokeAdapter, so onJingDianSuccess depends
        // on its result being delivered after this method has returned.
        request();
        initData();
        initAdapter();

        return view;
    }



    public void request() {

        RequestManager.getInstance().requestJingDianJoke(this);
    }


    public void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        jokeAdapter = new JingDianJokeAdapter(getContext(),list);
        recycler.setAdapter(jokeAdapter);
        // The cache size comes from the list's size at this moment and is not updated as later
        // results are appended.
        recycler.setItemViewCacheSize(list.size());

        mIvhint.setVisibility(View.INVISIBLE);
        mTvhint.setVisibility(View.INVISIBLE);

        jokeAdapter.setOnListener(new JingDianJokeAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                //文章详情
                Intent intent = new Intent(getContext(),JokeActivity.class);
                // The adapter position is used directly as an index into list, the same list the
                // adapter displays.
                intent.putExtra("joke",list.get(position).getContent());
                startActivity(intent);
            }
        });

    }

    public void initData() {

        // Touches on the content are blocked while a refresh or load-more runs, so rows cannot be
        // tapped while list is being cleared or filled.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setFooterHeight(55);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.outPut("requestJoke","onLoadMore");
                // Closes the footer after 2000 ms whether or not a response has arrived; the
                // request itself is sent only once TIME_OUT_GO has passed.
                refreshLayout.finishLoadMore(2000);
                // Handler() binds to the calling thread's Looper, so request() runs on the same
                // thread that delivered the load-more callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request();

                    }
                },TIME_OUT_GO);

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                refreshLayout.setEnableAutoLoadMore(true);
                page = 1;
                // The list is emptied and the adapter told at once, before the new request, so the
                // RecyclerView never shows rows that are no longer in list.
                list.clear();
                jokeAdapter.notifyDataSetChanged();
                request();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onJingDianSuccess(List<RandomJoke.Result> list) {
        // A null result is ignored; otherwise the items are appended with no duplicate check, so a
        // response repeating earlier jokes shows them twice.
        if(list != null){
            this.list.addAll(list);
            jokeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure list and adapter are left as they are, and the refresh header or footer still
     * closes on its own 2000 ms timer.
     */
    @Override
    public void onJingDianFail(int code, String msg) {

    }
}
