package com.almefen.changeyq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.activity.TabActivity;
import com.almefen.changeyq.ui.fragment.JokeFragment;
import com.almefen.changeyq.ui.fragment.jokeFragment.JokeChildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import localapi.JokeNewsServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JokeScratchTmp {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/" + name)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void idle(int ms) throws Exception { for (int i = 0; i < ms / 20; i++) { Thread.sleep(20); shadowOf(getMainLooper()).idle(); } }
    static void drag(View v, float fromY, float toY, boolean up) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        if (up) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void look() throws Exception {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        JokeNewsServer server = JokeNewsServer.start(39217, Paths.get(JokeNewsServer.DEFAULT_DATA));
        ActivityController<TabActivity> c = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity a = c.get();
        a.findViewById(R.id.rbt_news).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idle(600);
        View screen = a.getWindow().getDecorView();
        shot(screen, "jokes_tab.png");
        JokeFragment jf = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof JokeFragment) jf = (JokeFragment) f;
        Fragment kx = null;
        for (Fragment f : jf.getChildFragmentManager().getFragments()) if (f instanceof JokeChildFragment) kx = f;
        RecyclerView rv = kx.getView().findViewById(R.id.recycler);
        // show 开心一刻 and half pull
        ((View) ((android.support.design.widget.TabLayout) jf.getView().findViewById(R.id.tab_tl_indicator)).getTabAt(1).getCustomView().getParent()).performClick();
        idle(100);
        drag((View) rv.getParent(), 50, 400, false);
        shot(screen, "jokes_pull.png");
        long t = SystemClock.uptimeMillis();
        ((View) rv.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(getMainLooper()).idle();
        shot(screen, "jokes_refreshing.png");
        idle(300);
        System.out.println("after refresh ok: " + rv.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        // server down, pull down
        server.stop();
        drag((View) rv.getParent(), 50, 400, true);
        idle(300);
        System.out.println("after refresh down: " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        try { rv.getChildAt(0).findViewById(R.id.ll_joke).performClick(); System.out.println("after tap: no crash"); } catch (Throwable e) { System.out.println("after tap: " + e); }
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        rv.requestLayout();
        idle(100);
        drag(rv, 300, 100, true);
        idle(100);
        System.out.println("after scroll: " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        shot(screen, "jokes_down.png");
        
        System.out.println("destroyed ok");
    }
}
