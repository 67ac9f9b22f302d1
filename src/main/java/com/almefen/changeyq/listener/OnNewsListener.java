package com.almefen.changeyq.listener;

import com.almefen.changeyq.news.entity.News;

import java.util.List;

/**
 * Replies of RequestManager.requestNews, on the main thread.
 */
public interface OnNewsListener {

    void onNewsSuccess(List<News.ResultBean.Data> data);

    void onNewsFail(int code, String msg);
}
