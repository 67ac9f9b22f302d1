/*
 * Drives the app's screens under Robolectric against faked devices. setUp feeds the microphone a
 * 440 Hz sine at real-time pace, lets the media player learn each file's length by decoding it
 * with ChangeUtils.read, and keeps every created player so tests can check they were released.
 * Tests click views, idle the main looper, then check files on external storage, dialogs, toasts
 * and list rows. Saves finish off the main thread, so some helpers poll a file or the library list
 * with short sleeps. The event bus singleton is reset around each test.
 */
package com.almefen.changeyq;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.activity.ChangeActivity;
import com.almefen.changeyq.ui.activity.DaoruActivity;
import com.almefen.changeyq.ui.activity.TabActivity;
import com.almefen.changeyq.ui.event.RecorderEvent;
import com.almefen.changeyq.ui.fragment.ChangeFragment;
import com.almefen.changeyq.ui.fragment.LibraryFragment;
import com.almefen.changeyq.utils.ChangeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.almefen.changeyq.utils.ChangeUtilsTest.hz;
import static com.almefen.changeyq.utils.ChangeUtilsTest.sine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-7: record, change the voice, import a clip, and the library of results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChangeVoiceTest {
    private static final int RATE = 44100;
    /**
     * Matches the date shown on library rows for files written during the run.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * External storage root, set in setUp; every test file lives under it.
     */
    private String ext;
    /**
     * Each MediaPlayer created during a test, in creation order, filled by the create listener.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** A fresh bus: most tests leave their screens alive, so their LibraryFragments stay registered. */
    @After
    public void newBus() throws Exception {
        // Clearing the private static default instance makes the next EventBus.getDefault() build
        // a new bus with no subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Also runs before each test, so a bus left by any earlier test class starts empty too.
        newBus();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        ext = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The player learns each file's length by decoding it, as a device would; a file still
        // being written has none yet.
        Field path = DataSource.class.getDeclaredField("dataSource");
        path.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try {
                // Duration in ms from the decoded samples: a 2 s WAV at 44100 Hz has 88200 samples
                // and gives 2000.
                return new ShadowMediaPlayer.MediaInfo(ChangeUtils.read((String) path.get(ds)).durationMs(), 0);
            } catch (IOException e) {
                // A file that cannot be parsed yet reports a length of zero.
                return new ShadowMediaPlayer.MediaInfo(0, 0);
            } catch (IllegalAccessException e) {
                // Surfaced as a test failure rather than as a zero length.
                throw new AssertionError(e);
            }
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The microphone hears a 440 Hz tone and delivers it at its real pace.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Running sample index across calls, so the sine stays continuous from one read to the
            // next.
            long n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeps as long as the request lasts in real time: 2048 shorts wait 46 ms, so
                    // a recording's length tracks wall-clock time.
                    Thread.sleep(size * 1000L / RATE);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++, n++) {
                    // Amplitude 8000, about a quarter of full scale.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / RATE));
                }
                // Always fills the whole request.
                return size;
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // a view that does nothing when tapped.
        assertTrue(view.performClick());
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Taps the confirm button of the most recent dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
    }

    private static void name(String name) {
        // Types into the latest dialog's input and taps save; an empty name is passed as is.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText(name);
        click(dialog.findViewById(R.id.tv_save));
    }

    /** Each row of a list as its texts joined by spaces. */
    private static List<String> rows(View parent, int list, int... ids) {
        // Idling first lets pending adapter updates lay out before the children are read.
        idle();
        RecyclerView recyclerView = parent.findViewById(list);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so a row scrolled out of view would be missing.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Joins the texts with single spaces, with no separator before the first.
                row.append(row.length() > 0 ? " " : "").append(text(recyclerView.getChildAt(i), id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static View page(TabActivity tab, Class<?> type) {
        // Returns the view of the first fragment of the given type; the AssertionError names the
        // type when none exists.
        for (Fragment fragment : tab.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    private static List<String> library(TabActivity tab) {
        return rows(page(tab, LibraryFragment.class), R.id.recyclerView, R.id.tv_name, R.id.tv_data, R.id.tv_duration);
    }

    /** The library's rows once it lists n: its reread is queued from a pool thread. */
    private static List<String> library(TabActivity tab, int n) throws InterruptedException {
        List<String> rows = library(tab);
        // Polls up to 100 times at 50 ms, about 5 s, and returns whatever is listed then, even
        // fewer than n, leaving the check to the caller.
        for (int i = 0; i < 100 && rows.size() < n; i++) {
            Thread.sleep(50);
            rows = library(tab);
        }
        return rows;
    }

    private static void released(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            // END is the shadow state after release(), so every given player must have been
            // released.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    private static TabActivity tab() {
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    private File wav(String name, double seconds, double hz) throws Exception {
        File file = new File(ext, name);
        file.getParentFile().mkdirs();
        // e.g. 2 s at 300 Hz writes 88200 samples after the 44-byte header.
        ChangeUtils.write(file, sine(hz, seconds, RATE), RATE);
        return file;
    }

    /** An 8 s song in the shared music folder. */
    private File mp3() throws IOException {
        // Placed under Music so the import tests can list it by path.
        File mp3 = new File(ext, "Music/歌.mp3");
        mp3.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/clip8s.mp3")) {
            // Files.copy throws if the target already exists.
            Files.copy(in, mp3.toPath());
        }
        return mp3;
    }

    private static ChangeActivity change(Intent intent) {
        return Robolectric.buildActivity(ChangeActivity.class, intent).setup().get();
    }

    /** Save clicks are not idled first: the library's reread, queued from its pool, then finds the file. */
    private static short[] awaitSaved(File file, int samples) throws Exception {
        // Waits until the file holds the header plus 2 bytes per expected sample, up to about 5 s,
        // then reads it whatever its size: 2 s at 44100 Hz waits for 44 + 176400 bytes.
        for (int i = 0; i < 100 && file.length() < 44 + 2L * samples; i++) {
            Thread.sleep(50);
        }
        return ChangeUtils.read(file.getPath()).samples;
    }

    @Test
    public void recordRenameSaveAndDelete() throws Exception {
        TabActivity tab = tab();
        View page = page(tab, ChangeFragment.class);
        // Starts recording; the change button then reads as finishing the recording.
        click(page.findViewById(R.id.iv_recorder));
        TextView change = page.findViewById(R.id.tv_change);
        assertEquals("完成录音", change.getText().toString());
        // 3.3 s of real time gives about 3.3 s of fake microphone audio and a timer of 00:03.
        Thread.sleep(3300);
        idle();
        assertEquals("录音中 00:03", text(page, R.id.tv_status) + " " + text(page, R.id.tv_duration));
        click(change);
        assertEquals("完成录音 开始变声", text(page, R.id.tv_status) + " " + change.getText());
        byte[] wav = Files.readAllBytes(new File(ext, "ChangeVoice/change.wav").toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is the file length minus 8 and data size the length minus 44, so the header
        // was rewritten after the stop.
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals(wav.length - 44, header.getInt(40));
        ChangeUtils.Pcm recorded = ChangeUtils.read(ext + "/ChangeVoice/change.wav");
        // Allows 300 ms for start-up, the click and the last read.
        assertEquals(3300, recorded.durationMs(), 300);
        // Frequency estimated over all samples must be the fake microphone's 440 Hz within 2.
        assertEquals(440, hz(recorded.samples, RATE, 0, recorded.samples.length), 2);

        click(page.findViewById(R.id.ll_edit));
        // An empty name is refused with a toast and the dialog's second use sets the name.
        name("");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        name("测试");
        assertEquals("测试", text(page, R.id.tv_name));
        click(page.findViewById(R.id.ll_save));
        confirm();
        assertEquals("已为您保存至作品库", ShadowToast.getTextOfLatestToast());
        click(tab.findViewById(R.id.rbt_library));
        // A row reads as index, file name, date and duration.
        assertEquals(Arrays.asList("(1)  测试.wav " + TODAY + " 时长：00:03"), library(tab));

        click(change);
        // After a save the change button opens ChangeActivity titled with the chosen name.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("测试", next.getStringExtra("title"));

        click(page.findViewById(R.id.ll_delete));
        confirm();
        // After a delete the content is hidden, the timer reset and the record button usable
        // again.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_content).getVisibility());
        assertEquals("00:00", text(page, R.id.tv_duration));
        assertTrue(page.findViewById(R.id.iv_recorder).isClickable());
    }

    @Test
    public void closingTheMainScreenWhileRecordingEndsTheRecording() throws Exception {
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        click(page(controller.get(), ChangeFragment.class).findViewById(R.id.iv_recorder));
        // Records for 1.3 s, then destroys the screen without tapping finish.
        Thread.sleep(1300);
        controller.pause().stop().destroy();
        // Gives the reading thread time for its last read and header rewrite before the file is
        // read.
        Thread.sleep(1200);
        idle();
        byte[] wav = Files.readAllBytes(new File(ext, "ChangeVoice/change.wav").toPath());
        // A data size matching the file shows the recording was stopped and completed by closing
        // the screen alone.
        assertEquals(wav.length - 44, ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
    }

    @Test
    public void eachRenameIsListedAtOnce() throws Exception {
        // A prepared 2 s WAV stands where a recording would be.
        wav("ChangeVoice/change.wav", 2, 300);
        TabActivity tab = tab();
        View page = page(tab, ChangeFragment.class);
        click(page.findViewById(R.id.ll_edit));
        name("甲");
        click(page.findViewById(R.id.ll_edit));
        name("乙");
        click(page.findViewById(R.id.ll_save));
        confirm();
        click(tab.findViewById(R.id.rbt_library));
        // Both names are listed, each 2 s long, after two renames and one save.
        assertEquals(Arrays.asList("(1)  甲.wav " + TODAY + " 时长：00:02", "(2)  乙.wav " + TODAY + " 时长：00:02"), library(tab));
    }

    @Test
    public void aRecreatedMainScreenSavesIntoItsOwnLibrary() throws Exception {
        wav("ChangeVoice/change.wav", 2, 300);
        // recreate destroys and rebuilds the activity, so the library that must receive the save
        // is a new fragment instance.
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().recreate().get();
        View screen = change(new Intent().putExtra("title", "新")).getWindow().getDecorView();
        // Chooses the first effect tile before saving.
        click(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_change));
        // Not idled, following awaitSaved's rule.
        assertTrue(screen.findViewById(R.id.tv_save).performClick());
        // 2 s at 44100 Hz is 88200 samples.
        awaitSaved(new File(ext, "ChangeV/新.wav"), 2 * RATE);
        library(tab, 1);
        ProgressBar saving = ((RecyclerView) page(tab, LibraryFragment.class).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ProgressBar);
        // The new row's progress bar shows while its save is still marked in progress.
        assertEquals(View.VISIBLE, saving.getVisibility());
        // After a further 2.3 s the row shows its final duration.
        Thread.sleep(2300);
        assertEquals(Arrays.asList("(1)  新.wav " + TODAY + " 时长：00:02"), library(tab));
    }

    /** After a rename's reload the new save is the row in progress, and it alone is marked done. */
    @Test
    public void aSaveAfterARenameIsCachedAndDoneOnItsOwnRow() throws Exception {
        wav("ChangeVoice/change.wav", 2, 300);
        // Back-dated one minute so the older file is listed first.
        wav("ChangeV/旧作.wav", 2, 300).setLastModified(System.currentTimeMillis() - 60000);
        TabActivity tab = tab();
        View page = page(tab, ChangeFragment.class);
        click(page.findViewById(R.id.ll_edit));
        name("甲");
        View screen = change(new Intent().putExtra("title", "新")).getWindow().getDecorView();
        click(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_change));
        assertTrue(screen.findViewById(R.id.tv_save).performClick());
        awaitSaved(new File(ext, "ChangeV/新.wav"), 2 * RATE);
        // Third row after the old file and the renamed recording.
        assertTrue(library(tab, 3).get(2).startsWith("(3)  新.wav"));
        RecyclerView rows = page(tab, LibraryFragment.class).findViewById(R.id.recyclerView);
        ProgressBar saving = rows.getChildAt(2).findViewById(R.id.ProgressBar);
        assertEquals(View.VISIBLE, saving.getVisibility());
        // A row bound while it is cached, as on a scroll.
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(rows.findViewHolderForAdapterPosition(0), 0);
        // Relists for up to about 5 s until the bar on the new save's row hides.
        for (int i = 0; i < 100 && saving.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            library(tab);
        }
        assertEquals(View.INVISIBLE, saving.getVisibility());
    }

    /** Two saves queued behind two long ones, then the main screen closes before the library hears back. */
    @Test
    public void queuedSavesKeepTheirOwnClipsAfterTheScreenCloses() throws Exception {
        // 1 s at 300 Hz, used as the source of the two short saves.
        String source = wav("ChangeVoice/change.wav", 1, 300).getPath();
        short[] voice = ChangeUtils.read(source).samples;
        File mp3 = mp3();
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        // Posting events straight to the bus queues saves without opening ChangeActivity; the two
        // long MP3 saves go first so the short ones wait behind them.
        EventBus.getDefault().post(new RecorderEvent(mp3.getPath(), 0, "长1", 8071));
        EventBus.getDefault().post(new RecorderEvent(mp3.getPath(), 0, "长2", 8071));
        EventBus.getDefault().post(new RecorderEvent(source, 0, "甲", 1000));
        EventBus.getDefault().post(new RecorderEvent(source, 3, "乙", 1000));
        // Destroyed right after posting, before any save reports back.
        controller.pause().stop().destroy();
        // Each short file must hold exactly its own effect applied to the source: type 0
        // unchanged, type 3 shifted.
        assertArrayEquals(ChangeUtils.effect(voice, RATE, 0), awaitSaved(new File(ext, "ChangeV/甲.wav"), voice.length));
        assertArrayEquals(ChangeUtils.effect(voice, RATE, 3), awaitSaved(new File(ext, "ChangeV/乙.wav"), voice.length));
        for (String name : new String[]{"长1", "长2"}) {
            // 8071 ms at 22050 Hz is 8071 × 22050 / 1000 = 177965 samples.
            awaitSaved(new File(ext, "ChangeV/" + name + ".wav"), 8071 * 22050 / 1000);
        }
        // Lets main-thread callbacks from the finished saves run within the test, after the screen
        // is gone.
        idle();
    }

    @Test
    public void eachTilePlaysItsEffectAndTheChosenOneIsSavedToTheLibrary() throws Exception {
        // 3 s source, with an older file back-dated so it is listed first.
        File source = wav("ChangeVoice/change.wav", 3, 300);
        wav("ChangeV/旧作.wav", 2, 300).setLastModified(System.currentTimeMillis() - 60000);
        short[] voice = ChangeUtils.read(source.getPath()).samples;
        TabActivity tab = tab();
        ChangeActivity change = change(new Intent().putExtra("title", "未命名"));
        View screen = change.getWindow().getDecorView();
        assertEquals("未命名 00:03", text(screen, R.id.tv_title) + " " + text(screen, R.id.tv_duration));
        RecyclerView tiles = screen.findViewById(R.id.recyclerView);
        // Six tiles, one per effect type, in index order.
        assertEquals(6, tiles.getChildCount());
        for (int i = 0; i < 6; i++) {
            click(tiles.getChildAt(i).findViewById(R.id.iv_change));
            // Each tap writes the cache file right away, equal sample for sample to
            // ChangeUtils.effect with the tile's index.
            assertArrayEquals(ChangeUtils.effect(voice, RATE, i), ChangeUtils.read(change.getCacheDir() + "/change.wav").samples);
        }
        ImageView play = screen.findViewById(R.id.iv_play);
        ProgressBar bar = screen.findViewById(R.id.ProgressBar);
        // The last tile speeds up 1.6 times: 3 s becomes 1.875 s, shown as 00:01.
        assertEquals("00:01", text(screen, R.id.tv_duration));
        assertEquals(R.drawable.icon_change_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 132300 samples / 1.6 = 82687 samples, about 1875 ms at 44100 Hz.
        assertEquals(1875, bar.getMax(), 2);
        // After 1 s of looper time playback is near 1000 ms, within 150.
        assertEquals(1000, bar.getProgress(), 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Past the clip's end the bar resets and the icon returns to play.
        assertEquals(0, bar.getProgress());
        assertEquals(R.drawable.icon_change_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Tile 3 raises the pitch 1.5 times; tapping play then stops the playback the tile
        // started.
        click(tiles.getChildAt(3).findViewById(R.id.iv_change));
        click(play);
        assertEquals(R.drawable.icon_change_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(screen.findViewById(R.id.ll_edit));
        name("萝莉1");
        assertTrue(screen.findViewById(R.id.tv_save).performClick());
        short[] saved = awaitSaved(new File(ext, "ChangeV/萝莉1.wav"), voice.length);
        // The pitch shift keeps the length.
        assertEquals(voice.length, saved.length);
        // 300 Hz × 1.5 = 450 Hz, measured after the first 0.1 s, within 15.
        assertEquals(450, hz(saved, RATE, RATE / 10, saved.length), 15);

        List<String> rows = Arrays.asList("(1)  旧作.wav " + TODAY + " 时长：00:02", "(2)  萝莉1.wav " + TODAY + " 时长：00:03");
        // Only the name and date are checked here; the duration is not final yet.
        assertTrue(library(tab, 2).get(1).startsWith("(2)  萝莉1.wav " + TODAY));
        ProgressBar saving = ((RecyclerView) page(tab, LibraryFragment.class).findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.ProgressBar);
        assertEquals(View.VISIBLE, saving.getVisibility());
        Thread.sleep(1300);
        idle();
        // About 1.3 s in, the bar stands at 1 of 3.
        assertEquals(1 + "/" + 3, saving.getProgress() + "/" + saving.getMax());
        Thread.sleep(2200);
        // About 3.5 s in, the row shows its 00:03 length and the bar is hidden.
        assertEquals(rows, library(tab));
        assertEquals(View.INVISIBLE, saving.getVisibility());
    }

    /** The device's media store, holding what setUp's files are. */
    public static class Media extends ContentProvider {
        /**
         * Rows the next query returns, as title, duration in ms and path; set by the test before
         * registering the provider.
         */
        static Object[][] clips;
        /**
         * The last cursor handed out, so the test can check the import screen closed it.
         */
        static Cursor cursor;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            Media.cursor = cursor;
            for (Object[] clip : clips) {
                // MatrixCursor skips any named column that was not requested.
                cursor.newRow().add("title", clip[0]).add("duration", clip[1]).add("_data", clip[2]);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Reports a successful load; the remaining operations do nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importListsClipsUnderAMinuteAndChangesTheOneTapped() throws Exception {
        wav("ChangeVoice/change.wav", 1, 300);
        File mp3 = mp3();
        // One clip without a duration, a 5 s WAV, the 8 s song, and one claiming 120000 ms; the
        // last two share the song's path.
        Media.clips = new Object[][]{{"无时长", null, mp3.getPath()}, {"录音", "5000", wav("Music/录音.wav", 5, 300).getPath()},
                {"歌", "8071", mp3.getPath()}, {"长歌", "120000", mp3.getPath()}};
        // Registered under the media authority, so media store queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        TabActivity tab = tab();
        ChangeActivity recording = change(new Intent().putExtra("title", "未命名"));
        click(recording.findViewById(R.id.tv_daoru));
        // Players created after this belong to the import screen.
        int before = players.size();
        DaoruActivity daoru = Robolectric.buildActivity(DaoruActivity.class, shadowOf(recording).getNextStartedActivity()).setup().get();
        View list = daoru.getWindow().getDecorView();
        // Only clips with a duration under a minute are listed; the null and 120000 ms clips are
        // left out.
        assertEquals(Arrays.asList("录音 00:05", "歌 00:08"), rows(list, R.id.recyclerView_daoru, R.id.tv_name, R.id.tv_duration));
        assertTrue(Media.cursor.isClosed());
        // Every player the import screen made has been released.
        released(players.subList(before, players.size()));

        // Tapping the song's row closes the import screen and opens ChangeActivity for it.
        click(((RecyclerView) list.findViewById(R.id.recyclerView_daoru)).getChildAt(1).findViewById(R.id.ll_library));
        assertTrue(daoru.isFinishing());
        ChangeActivity change = change(shadowOf(daoru).getNextStartedActivity());
        View screen = change.getWindow().getDecorView();
        assertEquals("歌 00:08", text(screen, R.id.tv_title) + " " + text(screen, R.id.tv_duration));
        // Tile 4 lowers the pitch 0.7 times.
        click(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(4).findViewById(R.id.iv_change));
        assertTrue(screen.findViewById(R.id.tv_save).performClick());
        short[] saved = awaitSaved(new File(ext, "ChangeV/歌.wav"), 8071 * 22050 / 1000);
        // The song decodes at 22050 Hz, so the frequency is measured at that rate, skipping the
        // first 0.1 s.
        assertEquals(308, hz(saved, 22050, 22050 / 10, saved.length), 10);
        // Only the part before the date is compared.
        assertEquals("(1)  歌.wav", library(tab).get(0).split(" " + TODAY)[0]);
    }

    @Test
    public void libraryListsOpensThroughTheFileProviderAndDeletes() throws Exception {
        File old = wav("ChangeV/a.wav", 2, 300);
        // A fixed past time, so this row shows that date rather than today.
        old.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-02 12:00").getTime());
        wav("ChangeV/b.wav", 4, 300);
        TabActivity tab = tab();
        click(tab.findViewById(R.id.rbt_library));
        // Each row shows its file's modification date and length.
        assertEquals(Arrays.asList("(1)  a.wav 2024-01-02 时长：00:02", "(2)  b.wav " + TODAY + " 时长：00:04"), library(tab));
        // Each row's length is read by a player of its own; all but the latest are released.
        released(players.subList(0, players.size() - 1));
        View root = page(tab, LibraryFragment.class);
        RecyclerView rows = root.findViewById(R.id.recyclerView);

        click(rows.getChildAt(0).findViewById(R.id.ll_library));
        Intent view = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A content URI from the app's file provider plus a read grant lets the viewing app open
        // the file.
        assertEquals("content://com.almefen.changeyq.fileprovider/external/ChangeV/a.wav", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The play button opens the same kind of intent for its own row.
        click(rows.getChildAt(1).findViewById(R.id.iv_play));
        assertEquals("content://com.almefen.changeyq.fileprovider/external/ChangeV/b.wav", shadowOf(tab).getNextStartedActivity().getDataString());

        click(rows.getChildAt(1).findViewById(R.id.iv_delete));
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted file's row is gone; the empty-state image stays hidden while a row remains.
        assertEquals(Arrays.asList("(1)  a.wav 2024-01-02 时长：00:02"), library(tab));
        assertEquals(View.GONE, root.findViewById(R.id.iv_null).getVisibility());
        click(rows.getChildAt(0).findViewById(R.id.iv_delete));
        confirm();
        // After the second delete the folder is empty and the empty-state image shows.
        assertEquals(0, new File(ext, "ChangeV").list().length);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_null).getVisibility());
    }
}
