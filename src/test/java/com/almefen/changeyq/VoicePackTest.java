/*
 * Robolectric tests for the voice-pack grid, the clip list of each pack, favourites and downloads,
 * driven through TabActivity, YuyinbaoActivity and CollectActivity. setUp gives every MediaPlayer
 * source a length of 1.5 s, records each player as it is created, grants storage permissions and
 * writes false to the three unlock flags. Each test opens screens through start(), which records
 * the controller so tearDown can destroy it. Clicks go through click() and dialogs through
 * confirm(); both idle the main looper so posted work has run before the assertions. Favourites
 * are checked on screen and in CollectDb. Downloads are checked as file bytes in ChangeV/ and as
 * the library fragment's row count.
 */
package com.almefen.changeyq;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.db.CollectDb;
import com.almefen.changeyq.ui.activity.CollectActivity;
import com.almefen.changeyq.ui.activity.TabActivity;
import com.almefen.changeyq.ui.activity.YuyinbaoActivity;
import com.almefen.changeyq.ui.entity.Collect;
import com.almefen.changeyq.ui.fragment.LibraryFragment;
import com.almefen.changeyq.ui.fragment.YunyinbaoFragment;
import com.almefen.changeyq.utils.Yuyinbao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-9: voice packs (play, collect, download, unlock) and favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class VoicePackTest {

    /**
     * Preference keys of the three lockable packs. setUp writes false to each before every test,
     * and false keeps that pack locked.
     */
    private static final String[] LOCKS = {"isGongtingFirst", "isLiFirst", "isMengFirst"};
    /**
     * Every MediaPlayer created during the test, in creation order. Its last entry is the player
     * made by the most recent tap.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Controllers of the activities built by start(). tearDown takes each through pause, stop and
     * destroy, so no such activity outlives its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // The player needs each source's length, as a device decodes it: 1.5 s for any clip or file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Records every player as it is created, including players that are only made to read a
        // clip's length, so the favourites test can check all of them afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Granted up front so downloading and listing ChangeV/ do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        for (String key : LOCKS) {
            SharedPreUtils.getInstance().putBoolean(key, false);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds the activity and runs setup() (create, start, resume), records its controller for
     * tearDown, and idles the looper so work posted during setup has run before the caller looks
     * at views.
     */
    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** TabActivity, then the bottom "voice" button: the pack grid. */
    private TabActivity openTabs() {
        // With a null intent, Robolectric builds a default intent for the activity.
        TabActivity tab = start(TabActivity.class, null);
        // The bottom voice button switches to the pack grid. The idle lets the fragment change
        // take effect before fragment() searches the manager.
        tab.findViewById(R.id.rbt_voice).performClick();
        idle();
        return tab;
    }

    /**
     * Returns the first attached fragment of the given class, already cast. LibraryFragment is
     * found this way while the voice tab is selected, so fragments that are not on show are
     * searched too.
     */
    private static <F extends Fragment> F fragment(TabActivity tab, Class<F> cls) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls.getName());
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // row must be on screen to be used here. The tests rely on the 1000dp-tall screen set in
        // @Config for rows as far down as grid position 9.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /**
     * Checks that the latest dialog's title is exactly the expected question before pressing yes,
     * so the test fails if a different dialog is on top.
     */
    private static void confirm(String title) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();
        idle();
    }

    /**
     * Returns the resource id that the ImageView's current drawable was created from, so icon
     * changes are compared as R.drawable ids.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The play control is a RadioButton, so its checked state shows whether the row is marked as
     * playing.
     */
    private static boolean checked(RecyclerView rv, int position) {
        return ((RadioButton) row(rv, position).findViewById(R.id.iv_play)).isChecked();
    }

    /**
     * Taps the pack tile at the given grid position, checks that the tap started YuyinbaoActivity,
     * and starts that activity from the same intent. The pack page therefore receives exactly the
     * extras the grid set.
     */
    private YuyinbaoActivity openPack(TabActivity tab, int position) {
        click(row(list(fragment(tab, YunyinbaoFragment.class).getView(), R.id.recyclerView), position), R.id.ll_yuyinbao);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(YuyinbaoActivity.class.getName(), intent.getComponent().getClassName());
        return start(YuyinbaoActivity.class, intent);
    }

    /**
     * Reads a raw resource in 4 KiB pieces into one byte array, so a downloaded file can be
     * compared with it byte for byte.
     */
    private static byte[] raw(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Job 8: open 搞笑, play/switch/stop, collect, download to ChangeV/ and the library. */
    @Test
    public void packPlaysCollectsAndDownloads() throws Exception {
        TabActivity tab = openTabs();
        YuyinbaoActivity pack = openPack(tab, 0);
        assertEquals("搞笑语音包", ((TextView) pack.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = list(pack.getWindow().getDecorView(), R.id.recyclerView);
        // Yuyinbao.setGaoxiaoList() supplies the expected names: the row count must equal its
        // size, and row 1 must show its second entry.
        List<String> names = Yuyinbao.setGaoxiaoList();
        assertEquals(names.size(), rv.getAdapter().getItemCount());
        assertEquals(names.get(1), ((TextView) row(rv, 1).findViewById(R.id.tv_name)).getText().toString());

        click(row(rv, 0), R.id.iv_play);
        // The newest recorded player is the one the tap created, because players is filled in
        // creation order.
        MediaPlayer first = players.get(players.size() - 1);
        assertTrue(first.isPlaying());
        assertEquals(R.raw.gaoxiao_1, shadowOf(first).getSourceResId());
        click(row(rv, 1), R.id.iv_play);
        // The second tap's player is read from the shared Constants.mMediaPlayer. The first player
        // must be in END, the state after release(), and not merely paused or stopped.
        MediaPlayer second = Constants.mMediaPlayer;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(second.isPlaying());
        assertEquals(R.raw.gaoxiao_2, shadowOf(second).getSourceResId());
        assertTrue(checked(rv, 1) && !checked(rv, 0));
        // A second tap on the playing row stops it and unchecks it, rather than starting the clip
        // again.
        click(row(rv, 1), R.id.iv_play);
        assertFalse(second.isPlaying() || checked(rv, 1));

        // An uncollected row shows icon_collect, and after the tap a collected row shows
        // icon_collect_default, as the next checks pin down.
        assertEquals(R.drawable.icon_collect, icon(row(rv, 0), R.id.iv_collect));
        click(row(rv, 0), R.id.iv_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_collect_default, icon(row(rv, 0), R.id.iv_collect));
        List<Collect> rows = CollectDb.getInstance(pack).searAll();
        assertEquals(1, rows.size());
        assertEquals(names.get(0), rows.get(0).getName());
        // The favourite stores the clip's raw resource id as its path, so it can be played again
        // without a file.
        assertEquals(R.raw.gaoxiao_1, (int) rows.get(0).getPath());

        // The expected library count is the files already in ChangeV/ plus the one the download
        // should add. The list is taken before the download, so the new file is added to it once,
        // by hand.
        File file = new File(Environment.getExternalStorageDirectory(), "ChangeV/" + names.get(1) + ".mp3");
        List<File> files = Tool.getAllFiles(file.getParent());
        files.add(file);
        click(row(rv, 1), R.id.iv_download);
        confirm("是否下载？");
        RecyclerView library = list(fragment(tab, LibraryFragment.class).getView(), R.id.recyclerView);
        // The download finishes asynchronously, so the test polls up to 250 times at 20 ms (about
        // 5 s). It idles the looper on each pass so the library's refresh can run, and stops once
        // the adapter exists and holds the expected number of rows.
        for (int i = 0; i < 250 && (library.getAdapter() == null || library.getAdapter().getItemCount() < files.size()); i++) {
            Thread.sleep(20);
            idle();
        }
        // The saved .mp3 must equal the raw clip byte for byte, so the download is a straight copy
        // of the resource.
        assertArrayEquals(raw(R.raw.gaoxiao_2), Files.readAllBytes(file.toPath()));
        assertEquals(files.size(), library.getAdapter().getItemCount());
        // The row can still be played after its clip has been downloaded.
        click(row(rv, 1), R.id.iv_play);
        assertTrue(Constants.mMediaPlayer.isPlaying() && checked(rv, 1));
    }

    /** Job 8: a locked pack opens after the video and stays open; the last tile is to come. */
    @Test
    public void lockedPackUnlocksAfterVideoAndLastTileToasts() {
        TabActivity tab = openTabs();
        RecyclerView grid = list(fragment(tab, YunyinbaoFragment.class).getView(), R.id.recyclerView);
        // A visible iv_touming marks a locked tile. Position 1 is the first lockable pack.
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.iv_touming).getVisibility());
        click(row(grid, 1), R.id.ll_yuyinbao);
        // A locked tile starts nothing. It asks through the unlock dialog instead.
        assertNull(shadowOf(tab).getNextStartedActivity());
        // Confirming is expected to show the video and, once the video closes, to unlock the pack
        // and hide its lock at once.
        confirm("是否解锁该语音包？");
        assertEquals(View.INVISIBLE, row(grid, 1).findViewById(R.id.iv_touming).getVisibility());
        assertEquals("宫廷语音包", ((TextView) openPack(tab, 1).findViewById(R.id.tv_title)).getText().toString());

        // A new TabActivity must read the unlock back from preferences, so the tile stays
        // unlocked.
        TabActivity again = openTabs();
        RecyclerView grid2 = list(fragment(again, YunyinbaoFragment.class).getView(), R.id.recyclerView);
        assertEquals(View.INVISIBLE, row(grid2, 1).findViewById(R.id.iv_touming).getVisibility());
        // The pack index travels as the int extra named title; 1 is the second pack.
        assertEquals(1, openPack(again, 1).getIntent().getIntExtra("title", -1));

        // Position 9 comes after the nine real packs. It only toasts and starts nothing.
        click(row(grid2, 9), R.id.ll_yuyinbao);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Each of packs 1, 3, 7 has its own flag; the others open straight away on their own data. */
    @Test
    public void onlyPacksOneThreeSevenAreLockedEachByItsOwnFlag() {
        // Only isLiFirst, the flag of pack 3, is set to true. Pack 3 must open while packs 1 and 7
        // stay locked, which shows that each pack reads its own key.
        SharedPreUtils.getInstance().putBoolean("isLiFirst", true);
        TabActivity tab = openTabs();
        RecyclerView grid = list(fragment(tab, YunyinbaoFragment.class).getView(), R.id.recyclerView);
        String[] titles = {"搞笑", "宫廷", "吃鸡", "李云龙", "笑声", "小猪佩奇", "萝莉", "萌妹", "周星驰"};
        for (int i = 0; i < titles.length; i++) {
            boolean locked = i == 1 || i == 7;
            assertEquals(titles[i], locked ? View.VISIBLE : View.INVISIBLE,
                    row(grid, i).findViewById(R.id.iv_touming).getVisibility());
            if (locked) {
                click(row(grid, i), R.id.ll_yuyinbao);
                assertNull(shadowOf(tab).getNextStartedActivity());
                continue;
            }
            YuyinbaoActivity pack = openPack(tab, i);
            assertEquals(titles[i] + "语音包", ((TextView) pack.findViewById(R.id.tv_title)).getText().toString());
            // Each free pack must show at least two clips from its own list.
            assertTrue(list(pack.getWindow().getDecorView(), R.id.recyclerView).getAdapter().getItemCount() >= 2);
        }
        // A locked pack's tile, recycled for a free pack as on a scroll, shows no lock.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(holder, 2);
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.iv_touming).getVisibility());
    }

    /**
     * The first and fourth constructor arguments are null, so only the pack type, the name and the
     * raw clip id are set.
     */
    private static Collect collect(int type, String name, int clip) {
        return new Collect(null, type, name, null, clip);
    }

    /** Job 9: the collect tab's rows, play/stop, delete to the empty image; CollectActivity lists the same. */
    @Test
    public void collectTabPlaysAndDeletesAndCollectActivityListsTheSame() {
        CollectDb db = CollectDb.getInstance(RuntimeEnvironment.getApplication());
        // Type 0 is shown as the 搞笑 pack with its icon, as the row checks below expect.
        db.insert(collect(0, "哈哈哈哈", R.raw.gaoxiao_1));
        db.insert(collect(0, "我太难了", R.raw.gaoxiao_3));
        TabActivity tab = openTabs();
        View root = fragment(tab, YunyinbaoFragment.class).getView();
        root.findViewById(R.id.rbt_collect).performClick();
        idle();
        RecyclerView rv = list(root, R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("哈哈哈哈", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("搞笑语音包", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        // The length comes from the 1.5 s media info set in setUp. It is truncated to whole
        // seconds, so 1500 ms reads 00:01.
        assertEquals("00:01", ((TextView) first.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(R.drawable.iv_gaoxiao, icon(first, R.id.iv_type));

        click(first, R.id.ll_collect);
        // The newest recorded player is the one the row tap created.
        MediaPlayer playing = players.get(players.size() - 1);
        assertTrue(playing.isPlaying());
        assertEquals(R.raw.gaoxiao_1, shadowOf(playing).getSourceResId());
        // A row bound while it plays, as on a scroll, leaves the tap on the playing row stopping it.
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(rv.findViewHolderForAdapterPosition(1), 1);
        click(first, R.id.ll_collect);
        assertFalse(playing.isPlaying());
        // No player that loaded a clip, for a length shown or for the tap, is left unreleased.
        for (MediaPlayer player : players) {
            // IDLE covers players that were never prepared or were reset. END covers players that
            // were released.
            assertTrue(EnumSet.of(ShadowMediaPlayer.State.IDLE, ShadowMediaPlayer.State.END).contains(shadowOf(player).getState()));
        }

        // CollectActivity's list uses the id RecyclerView, with a capital R, not the recyclerView
        // id used by the tab.
        RecyclerView other = list(start(CollectActivity.class, null).getWindow().getDecorView(), R.id.RecyclerView);
        assertEquals(2, other.getAdapter().getItemCount());
        assertEquals("我太难了", ((TextView) row(other, 1).findViewById(R.id.tv_name)).getText().toString());
        click(row(other, 1), R.id.iv_delete);
        confirm("是否删除？");
        assertEquals(1, other.getAdapter().getItemCount());
        // The delete in CollectActivity removed 我太难了 from the database, so it is inserted again.
        // The tab's own two rows can then each be deleted against a stored favourite.
        db.insert(collect(0, "我太难了", R.raw.gaoxiao_3));

        // Each pass deletes the first row. After the first pass one row, 我太难了, is left and the
        // empty image stays GONE. After the second pass, null stands for no rows left, and iv_null
        // must be VISIBLE.
        for (String left : Arrays.asList("我太难了", null)) {
            click(row(rv, 0), R.id.iv_delete);
            confirm("是否删除？");
            assertEquals(left == null ? View.VISIBLE : View.GONE, root.findViewById(R.id.iv_null).getVisibility());
            if (left != null) {
                assertEquals(left, ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        // The tab's deletes reach the database as well, leaving it empty.
        assertEquals(0, db.searAll().size());
    }

    /** The collect tab deletes the row at the tapped position: rows stay in insertion order. */
    @Test
    public void deleteByPositionKeepsInsertionOrder() {
        CollectDb db = CollectDb.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"a", "b", "c"}) db.insert(collect(0, name, R.raw.gaoxiao_1));
        TabActivity tab = openTabs();
        View root = fragment(tab, YunyinbaoFragment.class).getView();
        root.findViewById(R.id.rbt_collect).performClick();
        idle();
        // Deleting position 1 must remove b, the second row inserted.
        click(row(list(root, R.id.recyclerView), 1), R.id.iv_delete);
        confirm("是否删除？");
        // An insert after the delete goes to the end, so the stored order a, c, d shows that
        // positions still follow insertion order.
        db.insert(collect(0, "d", R.raw.gaoxiao_1));
        List<String> names = new ArrayList<>();
        for (Collect c : db.searAll()) names.add(c.getName());
        assertEquals(Arrays.asList("a", "c", "d"), names);
    }

    /** A clip shows as collected by its name, also in a pack opened later. */
    @Test
    public void collectedIconFollowsTheStoredName() {
        // Stored with pack type 4 and a clip from another pack. Pack 0's page must still mark its
        // row with the same name, so the match is made by name alone.
        CollectDb.getInstance(RuntimeEnvironment.getApplication()).insert(collect(4, "我太难了", R.raw.daxiao_1));
        // Started directly with title extra 0, without going through the grid.
        YuyinbaoActivity pack = start(YuyinbaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YuyinbaoActivity.class).putExtra("title", 0));
        RecyclerView rv = list(pack.getWindow().getDecorView(), R.id.recyclerView);
        assertEquals(R.drawable.icon_collect, icon(row(rv, 0), R.id.iv_collect));
        // Row 2 is the clip whose name matches the stored favourite, so it shows the collected
        // icon while row 0 does not.
        assertEquals(R.drawable.icon_collect_default, icon(row(rv, 2), R.id.iv_collect));
    }
}
