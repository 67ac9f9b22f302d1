/*
 * Each public request builds a relative path and hands it to get, with callbacks that take the
 * parsed reply apart for the listener. get fetches the URL on one background thread, checks the
 * API's error_code, and parses a success into the reply class with Gson. Every outcome is posted
 * to the main looper, so listeners run on the UI thread.
 */
package com.almefen.changeyq.https;

import android.os.Handler;
import android.os.Looper;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.application.App;
import com.almefen.changeyq.listener.OnJingDianJokeListener;
import com.almefen.changeyq.listener.OnJokeListener;
import com.almefen.changeyq.listener.OnNewsListener;
import com.almefen.changeyq.news.entity.News;
import com.almefen.changeyq.ui.entity.Joke;
import com.almefen.changeyq.ui.entity.RandomJoke;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET requests to the jokes/news API at R.string.api_base_url. Each request runs on a worker
 * thread; its reply (or failure: the API's error_code and reason, or -1 and the I/O error) is
 * posted to the main thread, so it always arrives after the request call has returned.
 */
public class RequestManager {

    /**
     * Used as the page size of both joke lists and as the count of random jokes.
     */
    private static final int PAGE_SIZE = 10;

    private static RequestManager instance;

    /**
     * One worker thread, so requests run one at a time in the order they were made, and their
     * replies are posted in that same order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Page "page" of the jokes published before today (the time is the start of the current day).
     */
    public void requestKaixinJoke(int page, final OnJokeListener l) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Formatting and then parsing drops the time of day, e.g. 14:30 today becomes today's
        // midnight in the default time zone; dividing by 1000 gives seconds.
        long time = format.parse(format.format(new Date())).getTime() / 1000;
        get("joke/list?page=" + page + "&pagesize=" + PAGE_SIZE + "&time=" + time, Joke.class,
                joke -> l.onKaixinSuccess(joke.getResult().getData()), l::onKaixinFail);
    }

    /**
     * Page "page" of the newest jokes.
     */
    public void requestZuixinJoke(int page, final OnJokeListener l) {
        get("joke/latest?page=" + page + "&pagesize=" + PAGE_SIZE, Joke.class,
                joke -> l.onKaixinSuccess(joke.getResult().getData()), l::onKaixinFail);
    }

    /**
     * A random set of jokes.
     */
    public void requestJingDianJoke(final OnJingDianJokeListener l) {
        get("joke/random?count=" + PAGE_SIZE, RandomJoke.class,
                joke -> l.onJingDianSuccess(joke.getResult()), l::onJingDianFail);
    }

    /**
     * The news of one channel, e.g. "top" or "tiyu".
     */
    public void requestNews(String key, final OnNewsListener l) {
        String path;
        try {
            // Encoding keeps keys with spaces, "&" or non-ASCII characters from breaking the
            // query, e.g. "a b" becomes "a+b".
            path = "news?type=" + URLEncoder.encode(key, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires every runtime to support UTF-8, so this exception is not expected
            // here.
            throw new IllegalStateException(e);
        }
        get(path, News.class, news -> l.onNewsSuccess(news.getResult().getData()), l::onNewsFail);
    }

    private interface Success<T> {
        void on(T reply);
    }

    private interface Failure {
        void on(int code, String msg);
    }

    private <T> void get(String path, final Class<T> type, final Success<T> success, final Failure failure) {
        // The base URL is read from resources on every call, which needs App's context to be set.
        final String url = App.getContext().getString(R.string.api_base_url) + path;
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // A connect timeout of 5 s and a read timeout of 10 s; going past either throws,
                // and the catch reports it as code -1.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                int status = connection.getResponseCode();
                // Status 400 or above reads the error stream so the API's JSON error still gets
                // parsed. That stream may be null; the loop's null check then leaves the body
                // empty. Gson turns an empty body into null, so the next json.get throws and the
                // failure arrives as -1.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                connection.disconnect();
                JsonObject json = gson.fromJson(body.toString("UTF-8"), JsonObject.class);
                // A reply without error_code throws here, which also ends up as -1.
                int code = json.get("error_code").getAsInt();
                if (code != 0) {
                    String reason = json.get("reason").getAsString();
                    main.post(() -> failure.on(code, reason));
                    return;
                }
                // Parses the tree already read instead of the text again.
                final T reply = gson.fromJson(json, type);
                main.post(() -> success.on(reply));
            } catch (Exception e) {
                // getMessage may be null; String.valueOf turns that into the text "null".
                main.post(() -> failure.on(-1, String.valueOf(e.getMessage())));
            }
        });
    }
}
