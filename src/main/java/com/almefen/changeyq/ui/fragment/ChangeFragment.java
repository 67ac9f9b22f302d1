/*
 * Runs a record-then-save cycle. Tapping the recorder image starts AudioRecorder, on a
 * RecordThread from API 23 up or inline before that, plus two Timers whose tasks post message 1
 * every 180 ms and message 2 every second to handler, which appends wave bars and advances the
 * clock. Tapping tv_change while it reads "完成录音" stops the recorder and timers and shows
 * mLlcontent; with any other text it opens ChangeActivity. Saving hands the fixed
 * ChangeVoice/change.wav path and ChangeV/<name>.wav to AudioRecorder.saveFile. isRecording, time
 * and both Timers are shared by the click handlers and onDestroyView.
 */
package com.almefen.changeyq.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.activity.TuiaActivity;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.activity.ChangeActivity;
import com.almefen.changeyq.ui.dialog.Exit1Dialog;
import com.almefen.changeyq.ui.dialog.InputNameDialog;
import com.almefen.changeyq.ui.event.RecorderEvent;
import com.almefen.changeyq.ui.event.UpdateEvent;
import com.almefen.changeyq.ui.view.WaveView;
import com.almefen.changeyq.utils.AudioRecorder;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 变声页面
 */

public class ChangeFragment extends BaseFragment {

    @BindView(R.id.iv_recorder)
    ImageView mIvRecorder;
    @BindView(R.id.tv_change)
    TextView mTv_change;
    @BindView(R.id.tv_duration)
    TextView mTv_duration;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.tv_status)
    TextView mTv_status;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.ll_save)
    LinearLayout mLlSave;
    @BindView(R.id.ll_duration)
    LinearLayout mLlduration;
    @BindView(R.id.ll_content)
    LinearLayout mLlcontent;
    @BindView(R.id.iv_xuanfu)
    GifImageView ivXuanfu;
    /**
     * Runs WaveTask or LegacyWaveTask every 180 ms after a first 180 ms delay. Each start makes a
     * new Timer, because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer;
    private Timer timer_time;
    /**
     * Seconds in the current recording. Message 2 increments it and passes time*1000 to
     * Tool.getTime, so 65 is passed as 65000. Only the delete dialog resets it to 0.
     */
    private int time = 0;
    Unbinder unbinder;
    private boolean isRecording = false;
    /**
     * Requested together under request code 200, which onRequestPermissionsResult matches;
     * isPermission checks the same two.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * messages posted from the Timer threads are handled there, where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // i runs 0, 60, ..., 1140, so each tick appends 20 values from
                    // Tool.createRandomNum(0, 1500) to the wave.
                    for (int i = 0; i < 1200; i += 60) {
                        waveView.addData((short) Tool.createRandomNum(0, 1500));
                    }

                    break;
                case 2:
                    time++;
                    mTv_duration.setText(Tool.getTime(time * 1000));
                    break;
            }
        }
    };


    @Override
    public int getContentId() {
        return R.layout.fragment_change;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the listener below, which reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        // isRecording blocks a second start while recording. It is cleared when permission is
        // missing and when recording finishes.
        mIvRecorder.setOnClickListener((v) -> {
            if (isRecording) {
                return;
            }
            isRecording = true;
            // From API 23 the permissions are checked at runtime. If any is missing, this tap only
            // requests them, and the user has to tap again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isPermission()) {
                    mLlduration.setVisibility(View.VISIBLE);
                    mTv_change.setVisibility(View.VISIBLE);
                    waveView.setVisibility(View.VISIBLE);
                    mIvRecorder.setVisibility(View.INVISIBLE);
                    mTv_change.setText("完成录音");
                    timer = new Timer();
                    // The wave ticks every 180 ms and the clock every 1000 ms, each starting after
                    // one period, so the first second shows at 1 s.
                    timer.schedule(new WaveTask(this), 180, 180);
                    timer_time = new Timer();
                    timer_time.schedule(new TimeTask(this), 1000, 1000);
                    // Here startRecord runs on its own thread, while the branch below calls it
                    // directly on the UI thread.
                    new RecordThread().start();
                } else {
                    isRecording = false;
                    requestPermissions(PERMISSIONS, 200);
                }
            } else {
                mLlduration.setVisibility(View.VISIBLE);
                mTv_change.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.VISIBLE);
                mIvRecorder.setVisibility(View.INVISIBLE);
                mTv_change.setText("完成录音");
                AudioRecorder.getInstance().startRecord();
                timer_time = new Timer();
                timer = new Timer();
                // Same periods as above, using the Legacy task classes, which post the same
                // message codes 1 and 2.
                timer.schedule(new LegacyWaveTask(this), 180, 180);
                timer_time.schedule(new LegacyTimeTask(this), 1000, 1000);
            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                // For each permission, whether shouldShowRequestPermissionRationale returns true;
                // below API 23 every entry stays false.
                boolean[] permissionRefuse = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionRefuse[i] = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
                onRequestPermissionsResult(permissions, grantResults, permissionRefuse);
                break;
            default:
                break;
        }
    }


    /**
     * Counts granted results and posts UpdateEvent only when all are granted. With an empty
     * permissions array both counts are 0, so it posts as well.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] permissionRefuse) {
        int permissionNum = permissions.length;
        int grantNum = 0;
        for (int i = 0; i < permissionNum; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantNum++;
            }
        }

        if (grantNum == permissionNum) {
            EventBus.getDefault().post(new UpdateEvent());
        }
    }

    /**
     * Returns true below API 23 without checking; otherwise both RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE must be granted.
     */
    public boolean isPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A recording still running ends with the view: its timers and the recorder stop, and
        // no queued tick reaches the unbound views.
        if (isRecording) {
            timer.cancel();
            timer_time.cancel();
            AudioRecorder.getInstance().stopRecord();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Tool.isDatePass decides whether the floating GIF entry to TuiaActivity is shown.
        if (Tool.isDatePass()) {
            ivXuanfu.setVisibility(View.VISIBLE);
        } else {
            ivXuanfu.setVisibility(View.GONE);
        }
    }


    /**
     * ChangeFragment_ViewBinding routes clicks on these five views here through debouncing
     * listeners.
     */
    @OnClick({R.id.iv_xuanfu, R.id.ll_delete, R.id.ll_edit, R.id.ll_save, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                // Confirming only returns the screen to its pre-recording state and makes the
                // recorder image clickable again; no file is touched in this handler.
                new Exit1Dialog(getContext(), "删除这条录音", new Exit1Dialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        mIvRecorder.setClickable(true);
                        mLlcontent.setVisibility(View.INVISIBLE);
                        mLlduration.setVisibility(View.INVISIBLE);
                        mTv_name.setVisibility(View.INVISIBLE);
                        mTv_change.setVisibility(View.INVISIBLE);
                        waveView.setVisibility(View.INVISIBLE);
                        mTv_status.setText("录音中");
                        mTv_name.setText("未命名");
                        mTv_duration.setText("00:00");
                        time = 0;
                        mIvRecorder.setImageResource(R.drawable.icon_recorder_being);
                    }
                }).show();
                break;
            case R.id.ll_edit:
                new InputNameDialog(getContext(), new InputNameDialog.OnClickListener() {
                    @Override
                    public void onClick(String str) {
                        mTv_name.setText(str);
                        // The typed text goes into the target path as the file name. This path
                        // posts UpdateEvent rather than the RecorderEvent(1) that ll_save posts.
                        AudioRecorder.getInstance().saveFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeVoice/change.wav", Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeV/" + str + ".wav");
                        EventBus.getDefault().post(new UpdateEvent());
                    }
                }).show();
                break;
            case R.id.ll_save:
                new Exit1Dialog(getContext(), "是否保存？", new Exit1Dialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The file name comes from mTv_name, which is "未命名" unless it was edited.
                        // If saveFile or the post throws, the exception is printed and the toast
                        // is skipped.
                        try {
                            AudioRecorder.getInstance().saveFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeVoice/change.wav", Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeV/" + mTv_name.getText() + ".wav");
                            EventBus.getDefault().post(new RecorderEvent(1));
                            Toast.makeText(getContext(), "已为您保存至作品库", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
                break;
            case R.id.tv_change:
                // The label holds the state: "完成录音" while recording and "开始变声" after stopping.
                if (mTv_change.getText().equals("完成录音")) {
                    isRecording = false;
                    // The recorder image stays unclickable until the delete dialog re-enables it,
                    // so a new recording can only start after a delete.
                    mIvRecorder.setClickable(false);
                    AudioRecorder.getInstance().stopRecord();
                    mLlcontent.setVisibility(View.VISIBLE);
                    mIvRecorder.setVisibility(View.VISIBLE);
                    mIvRecorder.setImageResource(R.drawable.icon_recorder_default);
                    mTv_name.setText("未命名");
                    mTv_name.setVisibility(View.VISIBLE);
                    mTv_status.setText("完成录音");
                    mTv_change.setText("开始变声");
                    // The timers are cancelled after stopRecord, and the next start creates fresh
                    // ones.
                    timer_time.cancel();
                    timer.cancel();
                } else {
                    // Any other label opens ChangeActivity and passes the shown name as the
                    // "title" extra.
                    Intent intent = new Intent(getContext(), ChangeActivity.class);
                    intent.putExtra("title", mTv_name.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.iv_xuanfu:
                startActivity(new Intent(getContext(), TuiaActivity.class));
                break;
        }
    }
}
