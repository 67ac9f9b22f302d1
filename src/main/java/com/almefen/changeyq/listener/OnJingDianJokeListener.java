package com.almefen.changeyq.listener;

import com.almefen.changeyq.ui.entity.RandomJoke;

import java.util.List;

/**
 * Replies of RequestManager.requestJingDianJoke, on the main thread.
 */
public interface OnJingDianJokeListener {

    void onJingDianSuccess(List<RandomJoke.Result> list);

    void onJingDianFail(int code, String msg);
}
