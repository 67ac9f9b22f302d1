package com.almefen.changeyq.listener;

import com.almefen.changeyq.ui.entity.Joke;

import java.util.List;

/**
 * Replies of RequestManager.requestKaixinJoke and requestZuixinJoke, on the main thread.
 */
public interface OnJokeListener {

    void onKaixinSuccess(List<Joke.ResultBean.Data> list);

    void onKaixinFail(int code, String msg);
}
