/*
 * Binds a list of news items to rows of item_news: onCreateViewHolder inflates a row and its
 * holder finds the three text views once, and onBindViewHolder copies title, author and date into
 * them.
 */
package com.almefen.changeyq.news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almefen.changeyq.R;
import com.almefen.changeyq.news.entity.News;

import java.util.List;

/**
 * One row per news item: title, then source and date (layout item_news).
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as given, not copied, so later changes the caller makes to this list show up once the
     * adapter is notified.
     */
    private final List<News.ResultBean.Data> list;

    public NewsAdapter(Context context, List<News.ResultBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        News.ResultBean.Data data = list.get(position);
        viewHolder.mTvTitle.setText(data.getTitle());
        viewHolder.mTvAuthor.setText(data.getAuthor_name());
        // The date is shown exactly as the API sent it, without reformatting.
        viewHolder.mTvDate.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views so binding a position only sets text, with no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvAuthor;
        private final TextView mTvDate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_news_title);
            mTvAuthor = itemView.findViewById(R.id.tv_news_author);
            mTvDate = itemView.findViewById(R.id.tv_news_date);
        }
    }
}
