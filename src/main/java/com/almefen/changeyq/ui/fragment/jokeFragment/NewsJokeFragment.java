/*
 * Shows a paged list of jokes fetched with RequestManager.requestZuixinJoke and opens JokeActivity
 * with a joke's content when a row is tapped. Results still come back through the OnJokeListener
 * callbacks onKaixinSuccess and onKaixinFail, and successes are appended to the single list shared
 * with JokeAdapter. page starts at 1; load-more advances it and requests that page two seconds
 * later, while pull-to-refresh resets it, clears the list and requests page 1 again.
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
import com.almefen.changeyq.listener.OnJokeListener;
import com.almefen.changeyq.ui.activity.JokeActivity;
import com.almefen.changeyq.ui.adapter.JokeAdapter;
import com.almefen.changeyq.ui.entity.Joke;

import java.util.ArrayList;
import java.util.List;

public class NewsJokeFragment extends BaseFragment implements OnJokeListener {

    RecyclerView recycler;

    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;

    private static int TIME_OUT_GO = 2000;

    private JokeAdapter jokeAdapter;
    /**
     * Page for the next request, starting at 1; the delayed runnable reads it at the moment it
     * runs.
     */
    private int page = 1;
    private TextView mTvhint;
    private ImageView mIvhint;
    /**
     * Shared by reference with jokeAdapter, so every change must be followed by a notify call.
     */
    private List<Joke.ResultBean.Data> list = new ArrayList<>();
    @Override
    public int getContentId() {
        return R.layout.fragment_joke_child;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_joke_child,group,false);

        unbinder = ButterKnife.bind(this, view);
        recycler = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        mIvhint = view.findViewById(R.id.iv_data_hint);
        mTvhint = view.findViewById(R.id.tv_data_hint);
        // Issued before initAdapter creates jokeAdapter, so onKaixinSuccess relies on this
        // response arriving after onCreateView returns.
        request(page);
        initData();
        initAdapter();

        return view;
    }



    public void request(int page) {

        RequestManager.getInstance().requestZuixinJoke(page,this);
    }


    public void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        jokeAdapter = new JokeAdapter(getContext(),list);
        recycler.setAdapter(jokeAdapter);
        // Sized from the list as it is right now; later appends leave the cache size unchanged.
        recycler.setItemViewCacheSize(list.size());

        mIvhint.setVisibility(View.INVISIBLE);
        mTvhint.setVisibility(View.INVISIBLE);

        jokeAdapter.setOnListener(new JokeAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                //文章详情
                Intent intent = new Intent(getContext(),JokeActivity.class);
                // position is used as an index into list, the same list the adapter renders.
                intent.putExtra("joke",list.get(position).getContent());
                startActivity(intent);
            }
        });

    }

    public void initData() {

        // While a refresh or load-more runs, touches on the content are blocked, so no row can be
        // tapped mid-update.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setFooterHeight(55);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.outPut("requestJoke","onLoadMore");
                // The footer closes after 2000 ms regardless of the response; the request itself
                // waits for TIME_OUT_GO.
                refreshLayout.finishLoadMore(2000);
                // Advanced before the delay, so from page 1 the first load-more requests page 2
                // and the next page 3.
                page++;
                // Handler() uses the calling thread's Looper, so request runs on the thread that
                // delivered the load-more callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request(page);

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
                // Cleared and notified before requesting page 1, so rows from earlier pages are
                // never shown alongside the fresh first page.
                list.clear();
                jokeAdapter.notifyDataSetChanged();
                request(page);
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
    public void onKaixinSuccess(List<Joke.ResultBean.Data> list) {
        // A null result is ignored; otherwise the items are appended without any duplicate check.
        if(list != null){
            this.list.addAll(list);
            jokeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure nothing is changed, and page keeps any increment already made by load-more.
     */
    @Override
    public void onKaixinFail(int code, String msg) {

    }
}
