/*
 * On create, the clip is decoded once into PCM samples. Each play renders those samples through
 * one effect into a WAV file in the cache and plays it with a fresh MediaPlayer; a handler polls
 * the player every 100 ms for the progress bar. Saving posts a RecorderEvent on EventBus with the
 * source path, the chosen effect type, the name and the clip's length, and leaves the audio files
 * as they are.
 */
package com.almefen.changeyq.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.adapter.ChangeAdapter;
import com.almefen.changeyq.ui.dialog.InputNameDialog;
import com.almefen.changeyq.ui.event.RecorderEvent;
import com.almefen.changeyq.utils.AudioRecorder;
import com.almefen.changeyq.utils.ChangeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays a clip through the six effects of ChangeAdapter and saves the chosen one to the library.
 * The clip is the fresh recording (extra "title" is its name) or an imported file (extras "path"
 * and "name").
 */
public class ChangeActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ProgressBar)
    ProgressBar mProgressBar;

    private String path;
    private String name;
    /**
     * The effect last chosen; it stays 0 until an effect is picked, so the play button on its own
     * renders type 0.
     */
    private int type = 0;
    /**
     * The decoded source; each effect is rendered from it again, so effects never stack.
     */
    private ChangeUtils.Pcm pcm;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler();
    /**
     * Reschedules itself every 100 ms until stop removes it, and reads mediaPlayer, so it must not
     * run once the player is released.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            mProgressBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        ButterKnife.bind(this);
        // A "title" extra means a fresh recording, read from AudioRecorder's path; without it, the
        // file comes from the "path" and "name" extras.
        name = getIntent().getStringExtra("title");
        if (name != null) {
            path = AudioRecorder.getRecordPath();
        } else {
            path = getIntent().getStringExtra("path");
            name = getIntent().getStringExtra("name");
        }
        mTvTitle.setText(name);
        try {
            // If the file can't be decoded, the screen closes and returns early, before anything
            // that would read pcm.
            pcm = ChangeUtils.read(path);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "音频读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mTvDuration.setText(Tool.getTime(pcm.durationMs()));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns, so the six icons fill two rows.
        ChangeAdapter changeAdapter = new ChangeAdapter(this, Arrays.asList(R.drawable.icon_change_yuansheng,
                R.drawable.icon_change_kongling, R.drawable.icon_change_jingsong, R.drawable.icon_change_luoli,
                R.drawable.icon_change_dashu, R.drawable.icon_change_gaoguai));
        // play gets the int the adapter's listener passes on as the effect type.
        changeAdapter.setOnListener(this::play);
        recyclerView.setAdapter(changeAdapter);
    }

    /** Renders the clip with effect type to a cache file and plays it. */
    private void play(int type) {
        // Releases any player that is still running and its progress polling before a new one
        // starts.
        stop();
        this.type = type;
        // The same cache file is overwritten on every play, so only the latest effect stays on
        // disk.
        File file = new File(getCacheDir(), "change.wav");
        try {
            ChangeUtils.write(file, ChangeUtils.effect(pcm.samples, pcm.rate, type), pcm.rate);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // When playback ends, the player is released and the button shows play again.
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.start();
        // The bar's maximum is the rendered length in milliseconds, the same unit the progress
        // runnable reads from getCurrentPosition.
        mProgressBar.setMax(mediaPlayer.getDuration());
        mTvDuration.setText(Tool.getTime(mediaPlayer.getDuration()));
        mIvPlay.setImageResource(R.drawable.icon_change_stop);
        handler.post(progress);
    }

    private void stop() {
        // Callbacks are removed before release so the progress runnable can't read a released
        // player.
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mProgressBar.setProgress(0);
        mIvPlay.setImageResource(R.drawable.icon_change_play);
    }

    @OnClick({R.id.iv_play, R.id.iv_back, R.id.tv_save, R.id.tv_daoru, R.id.ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // A non-null player means one is playing, because stop nulls it both on completion
                // and on release.
                if (mediaPlayer != null) {
                    stop();
                } else {
                    play(type);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                stop();
                // Sends the source path, not the rendered file, along with type, so the effect is
                // kept as a number alongside the original audio.
                EventBus.getDefault().post(new RecorderEvent(path, type, name, pcm.durationMs()));
                Toast.makeText(this, "已为您保存至作品库", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_daoru:
                startActivity(new Intent(this, DaoruActivity.class));
                break;
            case R.id.ll_edit:
                // A new name only changes the title and what a later save posts.
                new InputNameDialog(this, str -> {
                    name = str;
                    mTvTitle.setText(str);
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ensures the player and the polling end with the screen.
        stop();
    }
}
