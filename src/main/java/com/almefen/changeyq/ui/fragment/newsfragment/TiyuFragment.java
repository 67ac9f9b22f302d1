/*
 * Shows the "tiyu" news list in a vertical RecyclerView. onCreateView finds the list and sends the
 * request with this fragment as the callback target. The layout manager and NewsAdapter are
 * attached only once onNewsSuccess receives a non-null list.
 */
package com.almefen.changeyq.ui.fragment.newsfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.https.RequestManager;
import com.almefen.changeyq.listener.OnNewsListener;
import com.almefen.changeyq.news.adapter.NewsAdapter;
import com.almefen.changeyq.news.entity.News;

import java.util.List;

public class TiyuFragment extends BaseFragment implements OnNewsListener {


    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // Placed after mRecyclerView is assigned, because the success handler writes into that
        // field.
        RequestManager.getInstance().requestNews("tiyu",this);

        return view;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_news_child;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> data) {
        // Null data leaves the list blank; an empty list yields an adapter with zero rows.
        if (data != null){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Each call makes a fresh adapter over the given list.
            newsAdapter = new NewsAdapter(getContext(),data);
            // Holds one cached offscreen view per item, e.g. 10 for 10 items.
            mRecyclerView.setItemViewCacheSize(data.size());
            mRecyclerView.setAdapter(newsAdapter);
        }
    }

    @Override
    public void onNewsFail(int code, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
