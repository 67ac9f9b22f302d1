/*
 * Shows a paged list of jokes from RequestManager.requestKaixinJoke and opens JokeActivity with a
 * joke's content when a row is tapped. The page field is the shared cursor: it starts at 1,
 * load-more increments it and requests that page after a two-second delay, and pull-to-refresh
 * resets it to 1 and clears the list. Every response arrives in onKaixinSuccess and is appended to
 * the same list the adapter displays, so pages sit in the list in the order their responses are
 * delivered.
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class JokeChildFragment extends BaseFragment implements OnJokeListener {

    RecyclerView recycler;

    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;

    private static int TIME_OUT_GO = 2000;

    private JokeAdapter jokeAdapter;
    /**
     * Page number for the next request, starting at 1; the delayed load-more runnable reads it
     * when it runs, not when the gesture fires.
     */
    private int page = 1;

    int number;
    /**
     * The same instance is given to JokeAdapter, so each change here must be followed by
     * notifyDataSetChanged.
     */
    private List<Joke.ResultBean.Data> list = new ArrayList<>();

    private TextView mTvhint;
    private ImageView mIvhint;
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
        // request declares ParseException; it is only printed here, so if it is thrown the list
        // stays empty and the view is still built.
        try {
            // Sent before initAdapter creates jokeAdapter, so onKaixinSuccess needs this result
            // delivered after onCreateView has returned.
            request(page);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initData();
        initAdapter();

        return view;
    }

    public void request(int page) throws ParseException {
       RequestManager.getInstance().requestKaixinJoke(page,this);
    }

    public void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        jokeAdapter = new JokeAdapter(getContext(),list);
        recycler.setAdapter(jokeAdapter);
        // Taken from the list's size now; later appends do not change it.
        recycler.setItemViewCacheSize(list.size());

        mIvhint.setVisibility(View.INVISIBLE);
        mTvhint.setVisibility(View.INVISIBLE);

        jokeAdapter.setOnListener(new JokeAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                //文章详情
                Intent intent = new Intent(getContext(),JokeActivity.class);
                // The adapter position indexes straight into list, the list the adapter shows.
                intent.putExtra("joke",list.get(position).getContent());
                startActivity(intent);
            }
        });

    }

    public void initData() {

        // Blocks touches on the rows while a refresh or load-more is running, so no row can be
        // tapped while list is being cleared or filled.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setFooterHeight(55);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.outPut("requestJoke","onLoadMore");
                // The footer closes after 2000 ms whatever the response; the new page is requested
                // only once TIME_OUT_GO has passed.
                refreshLayout.finishLoadMore(2000);
                // Incremented before the delay, so the runnable requests the new value: starting
                // from page 1 the first load-more asks for page 2, the next for page 3.
                page++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            request(page);
                        } catch (ParseException e) {
                            // page is not rolled back here, so the next load-more asks for the
                            // page after the one that was never requested.
                            e.printStackTrace();
                        }

                    }
                },TIME_OUT_GO);

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                refreshLayout.setEnableAutoLoadMore(true);
                // Reset, cleared and notified before requesting, so the list starts again from
                // page 1; after pages 1 to 3 were shown, the next load-more asks for page 2 again.
                page = 1;
                list.clear();
                jokeAdapter.notifyDataSetChanged();
                try {
                    request(page);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onKaixinSuccess(List<Joke.ResultBean.Data> list) {
        // A null result is ignored; otherwise items are appended with no duplicate check.
        if(list != null){
            this.list.addAll(list);
            jokeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure list and adapter stay unchanged and page keeps its incremented value, so the next
     * load-more asks for the page after the failed one.
     */
    @Override
    public void onKaixinFail(int code, String msg) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView.
        unbinder.unbind();
    }
}
