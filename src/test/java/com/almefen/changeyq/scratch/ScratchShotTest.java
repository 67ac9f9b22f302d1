package com.almefen.changeyq.scratch;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.db.CollectDb;
import com.almefen.changeyq.ui.activity.CollectActivity;
import com.almefen.changeyq.ui.activity.TabActivity;
import com.almefen.changeyq.ui.activity.YuyinbaoActivity;
import com.almefen.changeyq.ui.entity.Collect;
import com.almefen.changeyq.ui.fragment.YunyinbaoFragment;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScratchShotTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void idle() { shadowOf(getMainLooper()).idle(); }

    @Test
    public void shots() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean("isLiFirst", true);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        tab.findViewById(R.id.rbt_voice).performClick(); shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shot(tab.getWindow().getDecorView(), "shot_grid");
        YuyinbaoActivity pack = Robolectric.buildActivity(YuyinbaoActivity.class,
            new Intent(tab, YuyinbaoActivity.class).putExtra("title", 0)).setup().get(); idle();
        RecyclerView rv = pack.findViewById(R.id.recyclerView);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collect).performClick(); idle();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_play).performClick(); idle();
        shot(pack.getWindow().getDecorView(), "shot_pack");
        // stop, then download row 2, then tap row 2's play: does it play?
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_play).performClick(); idle();
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_download).performClick(); idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick(); idle();
        Thread.sleep(500); idle();
        RadioButton b2 = rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_play);
        System.out.println("SCRATCH before tap checked=" + b2.isChecked());
        b2.performClick(); idle();
        System.out.println("SCRATCH after 1st tap: playing=" + (Constants.mMediaPlayer != null && Constants.mMediaPlayer.isPlaying()) + " checked=" + b2.isChecked()
            + " src=" + (Constants.mMediaPlayer == null ? -1 : shadowOf(Constants.mMediaPlayer).getSourceResId()) + " want " + R.raw.gaoxiao_3);
        View root = null;
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) if (f instanceof YunyinbaoFragment) root = f.getView();
        root.findViewById(R.id.rbt_collect).performClick(); idle();
        shot(tab.getWindow().getDecorView(), "shot_collect");
        CollectActivity ca = Robolectric.buildActivity(CollectActivity.class).setup().get(); idle();
        shot(ca.getWindow().getDecorView(), "shot_collect_activity");
    }
}
