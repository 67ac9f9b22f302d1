/*
 * Runs the app's joke and news screens under Robolectric against a local JokeNewsServer, which
 * serves a JSON data file on the port given in R.string.api_base_url. Each test opens a screen and
 * waits for network results by polling while idling the main looper. It then compares the rows the
 * RecyclerViews show with the jokes read straight from the same data file, sorted newest first.
 * The server is shared static state: setUp starts it on the default data when none runs, serve
 * restarts it on another file, and stopServer shuts it down and nulls it so the next setUp starts
 * a fresh one.
 */
package com.almefen.changeyq;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.https.RequestManager;
import com.almefen.changeyq.listener.OnNewsListener;
import com.almefen.changeyq.news.entity.News;
import com.almefen.changeyq.ui.activity.JokeActivity;
import com.almefen.changeyq.ui.activity.TabActivity;
import com.almefen.changeyq.ui.fragment.JokeFragment;
import com.almefen.changeyq.ui.fragment.NewsFragment;
import com.almefen.changeyq.ui.fragment.jokeFragment.JingDianJokeFragment;
import com.almefen.changeyq.ui.fragment.jokeFragment.JokeChildFragment;
import com.almefen.changeyq.ui.fragment.jokeFragment.NewsJokeFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.TiyuFragment;
import com.almefen.changeyq.ui.fragment.newsfragment.ToutiaoFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import localapi.JokeNewsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-11: jokes and news from the API stand-in (started here on the port R.string.api_base_url names). */
@RunWith(RobolectricTestRunner.class)
public class JokeNewsTest {

    /**
     * Both the server and the expected joke list read this file, so shown rows and expected rows
     * come from one source.
     */
    private static final Path DATA = Paths.get(JokeNewsServer.DEFAULT_DATA);
    /**
     * Null whenever no server runs; setUp relies on that to restart a server that an earlier test
     * stopped.
     */
    private static JokeNewsServer server;

    @Before
    public void setUp() throws IOException {
        // Stores the flag that LauncherActivity sets once the policy is agreed (as LaunchTest
        // checks), before any TabActivity is built.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        if (server == null) serve(DATA);
    }

    @AfterClass
    public static void stopServer() {
        // Nulling after stop lets setUp tell that a restart is needed, including after a test's
        // own stopServer call.
        if (server != null) server.stop();
        server = null;
    }

    private static void serve(Path data) throws IOException {
        // The old server is stopped first so the fixed port is free for the new one.
        stopServer();
        // Only the port is taken from the configured base URL; the server always runs locally.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        server = JokeNewsServer.start(port, data);
    }

    /** The data file's jokes, newest first. */
    private static List<String> jokes(Path data) throws IOException {
        JsonObject root = new Gson().fromJson(new String(Files.readAllBytes(data), StandardCharsets.UTF_8), JsonObject.class);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("jokes")) all.add(e.getAsJsonObject());
        // Comparing updatetime strings sorts by time because the "yyyy-MM-dd HH:mm:ss" form has
        // fixed width, for example "2020-01-02 ..." sorts after "2020-01-01 ...". The lambda
        // reverses the arguments to give descending order, and the stable sort keeps equal times
        // in file order.
        all.sort((a, b) -> b.get("updatetime").getAsString().compareTo(a.get("updatetime").getAsString()));
        List<String> contents = new ArrayList<>();
        for (JsonObject j : all) contents.add(j.get("content").getAsString());
        return contents;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 250 rounds of 20 ms, about 5 s. The sleep lets work on other threads
        // finish, and the idle runs any callbacks they posted to the main thread.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checks once more, so false means the time ran out, and the caller's assertTrue then
        // fails.
        return done.getAsBoolean();
    }

    /**
     * Sends one DOWN, ten evenly spaced MOVEs and an UP, all 10 ms apart. For 400 to 50 the MOVEs
     * land at 365, 330, … 50.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs down the horizontal middle of the view.
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static TabActivity openJokes() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The jokes fragments are reached through the rbt_news button. Idling afterwards lets the
        // page switch and its fragments attach.
        activity.findViewById(R.id.rbt_news).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Fragment child(Fragment parent, Class<?> type) {
        // Returns the first child fragment of the given type and fails the test if there is none.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Fragment jokesTab(TabActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Looks up the JokeFragment in the activity, then the joke list fragment of the
            // requested type inside it.
            if (f instanceof JokeFragment) return child(f, type);
        }
        throw new AssertionError("no JokeFragment");
    }

    private static void clickTab(TabLayout tabs, int index) {
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static RecyclerView list(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    /** The text the row at position shows, scrolled into view as a user would. */
    private static String row(RecyclerView list, int position, int textId) {
        // Scrolling first matters because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    private static List<String> rows(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Reads every adapter item, scrolling each into view, so the result covers rows beyond the
        // first screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) shown.add(row(list, i, R.id.tv_joke_content));
        return shown;
    }

    private static void pullUpAtEnd(RecyclerView list) {
        // Scrolls to the last row so the drag counts as a pull at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        // The gesture goes to the list's parent, the view that turns the drag into load-more or
        // refresh.
        drag((View) list.getParent(), 400, 50);
        // onLoadMore sends the next page's request 2 s later.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static void pullDownAtTop(RecyclerView list) {
        // Unlike pullUpAtEnd, this does not advance the clock; callers wait for the result
        // themselves.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        drag((View) list.getParent(), 50, 400);
    }

    /** Page 1; pull up appends page 2; pull down shows page 1 again. */
    private static void pages(RecyclerView list, List<String> expected) throws InterruptedException {
        // Pages hold 10 jokes, so the data file needs at least 20 jokes or subList throws.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        assertEquals(expected.subList(0, 10), rows(list));
        pullUpAtEnd(list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
        // The appended page must continue the newest-first order, with rows 10–19 after the first
        // ten.
        assertEquals(expected.subList(0, 20), rows(list));
        pullDownAtTop(list);
        // A refresh replaces the list with page 1 rather than adding to it, so the count falls
        // back to 10.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        assertEquals(expected.subList(0, 10), rows(list));
    }

    @Test
    public void jokesTabShowsJokesPagesThemAndOpensOne() throws Exception {
        List<String> all = jokes(DATA);
        TabActivity activity = openJokes();
        Fragment jingdian = jokesTab(activity, JingDianJokeFragment.class);
        RecyclerView classic = list(jingdian, R.id.recycler);
        assertTrue(waitFor(() -> classic.getAdapter().getItemCount() == 10));
        // For this tab only membership is checked, not order.
        assertTrue(all.containsAll(rows(classic)));
        String first = row(classic, 0, R.id.tv_joke_content);

        classic.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_joke).performClick();
        // The row click starts JokeActivity through an intent, which the shadow records; that same
        // intent is then used to build the detail screen.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(JokeActivity.class.getName(), open.getComponent().getClassName());
        JokeActivity joke = Robolectric.buildActivity(JokeActivity.class, open).setup().get();
        // The detail view shows the joke text after five leading spaces.
        assertEquals("     " + first, ((TextView) joke.findViewById(R.id.tv_joke_data)).getText().toString());

        // The TabLayout belongs to the JokeFragment, the parent of the joke list fragments.
        TabLayout tabs = jokesTab(activity, JokeChildFragment.class).getParentFragment().getView().findViewById(R.id.tab_tl_indicator);
        clickTab(tabs, 1);
        // Tabs 1 and 2 hold the JokeChildFragment and NewsJokeFragment lists. Both must page
        // through the full newest-first joke list.
        pages(list(jokesTab(activity, JokeChildFragment.class), R.id.recycler), all);
        clickTab(tabs, 2);
        pages(list(jokesTab(activity, NewsJokeFragment.class), R.id.recycler), all);
    }

    @Test
    public void newsFragmentShowsTopThenSportsChannel() throws Exception {
        // NewsFragment is hosted alone in a plain activity so its channels can be tested without
        // TabActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsFragment news = new NewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        shadowOf(getMainLooper()).idle();
        RecyclerView top = list(child(news, ToutiaoFragment.class), R.id.recyclerView);
        // The adapter stays null until the channel's response arrives, so its presence marks the
        // load as done.
        assertTrue(waitFor(() -> top.getAdapter() != null));
        assertEquals(3, top.getAdapter().getItemCount());
        assertTrue(row(top, 0, R.id.tv_news_title).startsWith("头条："));

        TabLayout tabs = news.getView().findViewById(R.id.tab_tl_indicator);
        // Tab index 5 is the one whose page holds TiyuFragment. Selecting it must move the
        // ViewPager and show only that tab's indicator.
        clickTab(tabs, 5);
        assertEquals(5, ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, tabs.getTabAt(5).getCustomView().findViewById(R.id.indicator).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.indicator).getVisibility());
        RecyclerView sports = list(child(news, TiyuFragment.class), R.id.recyclerView);
        assertTrue(waitFor(() -> sports.getAdapter() != null));
        assertEquals(3, sports.getAdapter().getItemCount());
        // Every sports row must carry the sports title prefix, so results from the top channel
        // can't leak into this tab.
        for (int i = 0; i < 3; i++) assertTrue(row(sports, i, R.id.tv_news_title).startsWith("体育："));
    }

    /** 开心一刻 asks for jokes from before today; 最新 has today's too. Paging reaches the last joke and stops. */
    @Test
    public void kaixinLeavesOutTodaysJokesAndPagingEnds() throws Exception {
        String today = "今天刚写的笑话";
        // Inserts a joke stamped now at the front of the jokes array by matching the literal text
        // "jokes": [ (with its bracket escaped). The data file must keep that exact spacing. The
        // timestamp format matches the updatetime strings, so the sort places this joke first.
        String data = new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8).replaceFirst("\"jokes\": \\[",
                "\"jokes\": [{\"updatetime\": \"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                        + "\", \"content\": \"" + today + "\"},");
        Path file = Files.createTempFile("api-data", ".json");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        // Restarts the server on the modified copy; the finally block stops it again.
        serve(file);
        try {
            List<String> all = jokes(file);
            assertEquals(today, all.get(0));
            TabActivity activity = openJokes();
            RecyclerView latest = list(jokesTab(activity, NewsJokeFragment.class), R.id.recycler);
            RecyclerView kaixin = list(jokesTab(activity, JokeChildFragment.class), R.id.recycler);
            // Both lists load at once because both fragments live under the jokes tab.
            assertTrue(waitFor(() -> latest.getAdapter().getItemCount() == 10 && kaixin.getAdapter().getItemCount() == 10));
            // The latest list includes today's joke, while the other list starts one joke later,
            // skipping it.
            assertEquals(all.subList(0, 10), rows(latest));
            assertEquals(all.subList(1, 11), rows(kaixin));
            // Two pull-ups bring the list to 20 and then 30 rows.
            for (int n : new int[]{20, 30}) {
                pullUpAtEnd(kaixin);
                assertTrue(waitFor(() -> kaixin.getAdapter().getItemCount() == n));
            }
            // A further pull-up gives no count to wait for, so a short sleep lets any reply
            // arrive. The shown rows must then be exactly every older joke in order, which shows
            // paging reached the end without repeating rows.
            pullUpAtEnd(kaixin);
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            assertEquals(all.subList(1, all.size()), rows(kaixin));
        } finally {
            // Stopping here nulls server, so the next test's setUp serves the default data again.
            stopServer();
        }
    }

    /** Server down: lists stay as they are, nothing crashes; a bad request reports the API's code and reason. */
    @Test
    public void failuresLeaveListsAndReportTheReason() throws Exception {
        TabActivity activity = openJokes();
        RecyclerView kaixin = list(jokesTab(activity, JokeChildFragment.class), R.id.recycler);
        assertTrue(waitFor(() -> kaixin.getAdapter().getItemCount() == 10));
        // Kept to check that failed requests later leave these rows untouched.
        List<String> before = rows(kaixin);

        // A final array lets the anonymous listener record the code and message; index 0 is the
        // code and 1 is the message.
        final Object[] failed = new Object[2];
        // The server answers an unknown channel with an error, which RequestManager passes to
        // onNewsFail. The message must name the channel and the code must be 10001.
        RequestManager.getInstance().requestNews("nosuch", new OnNewsListener() {
            @Override
            public void onNewsSuccess(List<News.ResultBean.Data> data) {
            }

            @Override
            public void onNewsFail(int code, String msg) {
                failed[0] = code;
                failed[1] = msg;
            }
        });
        assertTrue(waitFor(() -> failed[0] != null));
        assertEquals(10001, failed[0]);
        assertTrue(((String) failed[1]).contains("nosuch"));

        // With the server down, every request from here on fails to connect.
        stopServer();
        pullUpAtEnd(kaixin);
        // A failure leaves no count change to wait for, so a fixed sleep stands in for waitFor
        // here and below.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(before, rows(kaixin));
        // A refresh empties the list before asking; no stale row is left to tap.
        pullDownAtTop(kaixin);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, kaixin.getAdapter().getItemCount());
        // Checking child views as well as the adapter count confirms the RecyclerView drew no
        // leftover rows.
        assertEquals(0, kaixin.getChildCount());

        TabActivity offline = openJokes();
        RecyclerView classic = list(jokesTab(offline, JingDianJokeFragment.class), R.id.recycler);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, classic.getAdapter().getItemCount());
        // An activity opened while offline keeps running with an empty list.
        assertFalse(offline.isFinishing());
    }
}
