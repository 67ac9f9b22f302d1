/*
 * Lists the files that Tool.getAllFiles returns for the ChangeV folder on external storage, and
 * keeps that list current as work is saved or converted. onCreateView binds the views, registers
 * with EventBus and makes a two-thread pool, while initData builds the first list and adapter. A
 * RecorderEvent with code 1 reloads the files. One carrying a path queues a SaveThread running
 * ChangeUtils.save, plus a ProgressThread that posts message 2 to the handler, which rereads the
 * folder and refreshes the adapter. An UpdateEvent rebuilds everything.
 */
package com.almefen.changeyq.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseFragment;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.adapter.LibrartAdapter;
import com.almefen.changeyq.ui.event.RecorderEvent;
import com.almefen.changeyq.ui.event.UpdateEvent;
import com.almefen.changeyq.utils.ChangeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fmod.FMOD;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends BaseFragment {
    @BindView(R.id.toolBar_title)
    TextView toolBarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_null)
    ImageView ivNull;

    /**
     * Files last read into this field. It is replaced on each full reload, while message 2 reads
     * into a local list and leaves this field as it was.
     */
    private List<File> list;

    Unbinder unbinder;

    private LibrartAdapter librartAdapter;

    /**
     * Passed to the adapter alongside the file list. One true per file on each load (an update
     * starts it afresh), one true per saved file, one false per queued conversion.
     */
    private List<Boolean> isDownLoadList = new ArrayList<>();
    //进行合成的音频名称
    private String name;
    //需要处理的音频的路径
    private String path;
    /**
     * Passed to ChangeUtils.save together with path and name.
     */
    private int type;
    /**
     * Message 2 hands duration / 1000 to the adapter as progress, so a duration of 7000 gives 7.
     */
    private int duration;
    /**
     * File count from the last full load; only initData and onUpdateMessage set it.
     */
    private int size = 0;

    private SaveThread saveThread;
    /**
     * One instance is made in onCreateView and submitted again for every queued conversion. It
     * holds no state of its own.
     */
    private ProgressThread progressThread;
    /**
     * With two threads, a SaveThread and the ProgressThread submitted after it can run side by
     * side, and later jobs wait in the queue.
     */
    private ExecutorService fixedThreadPool;

    /**
     * new Handler() with no Looper argument uses the looper of the thread that creates the
     * fragment, so handleMessage runs there even though messages are posted from pool threads.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message from the pool may come after the view is gone and its fields unbound.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                // Shows the list field with its flags, sized so every row's view is cached.
                case 1:
                    librartAdapter.setAdapter(getContext(), list, isDownLoadList);
                    librartAdapter.notifyDataSetChanged();
                    mRecyclerView.setItemViewCacheSize(list.size());
                    ivNull.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    List<File> lists = Tool.getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/ChangeV/");
                    // Each message 2 appends one false flag. For example, three saved files
                    // followed by one conversion give the flags true, true, true, false.
                    isDownLoadList.add(false);
                    librartAdapter.setAdapter(getContext(), lists, isDownLoadList);
                    // Progress is set only when the folder holds at least one file.
                    if (lists.size() > 0) {
                        librartAdapter.setProgress(duration / 1000);
                    }
                    librartAdapter.notifyDataSetChanged();
                    ivNull.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initWidget() {
        super.initWidget();
        toolBarTitle.setText("作品库");
        toolBarTitle.setTextColor(Color.WHITE);
        toolBar.setBackgroundResource(R.color.colorTab);
        FMOD.init(getContext());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        list = Tool.getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ChangeV/");
        size = list.size();
        // Zero files shows the empty image ivNull in place of the list.
        if (size > 0) {
            ivNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            //初始化是否已下载的数据，默认为true（已下载）
            for (int i = 0; i < size; i++) {
                isDownLoadList.add(true);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ivNull.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        librartAdapter = new LibrartAdapter(getContext(), list, isDownLoadList);
        // A cache size equal to the file count keeps every row's view instead of recycling it.
        mRecyclerView.setItemViewCacheSize(list.size());
        mRecyclerView.setAdapter(librartAdapter);
        librartAdapter.setOnListener(new LibrartAdapter.OnClickListener() {
            @Override
            public void onClick() {
                // The adapter callback only shows the empty image and leaves the list as it is.
                ivNull.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Checked first because EventBus throws if the same subscriber registers twice, as would
        // happen when the view is rebuilt while the fragment lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressThread = new ProgressThread();
        FMOD.init(getContext());
        fixedThreadPool = Executors.newFixedThreadPool(2);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * On API 23 and above this is true only if write access to external storage is granted. Below
     * 23 that permission is granted at install, so the method returns true.
     */
    public boolean isPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * MAIN mode delivers on the main thread, so the view updates here need no handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RecorderEvent event) {
        //保存成功
        if (event.getCode() == 1) {
            list = Tool.getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/ChangeV/");
            // Adds one true flag for the newly saved file while the list itself is reloaded in
            // full.
            isDownLoadList.add(true);
            librartAdapter.setAdapter(getContext(), list, isDownLoadList);
            librartAdapter.notifyDataSetChanged();
            //更新作品库界面
            if (list.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                ivNull.setVisibility(View.GONE);
            }
        }
        // Independent of the code check, so one event can both reload the list and queue a
        // conversion.
        if (event.getPath() != null) {
            // Each SaveThread copies these fields when it is made, so a later event cannot change
            // the values of a job still waiting in the queue.
            name = event.getName();
            path = event.getPath();
            type = event.getType();
            duration = event.getDuration();
            saveThread = new SaveThread();
            //采用了线程池进行多线程的执行
            fixedThreadPool.execute(saveThread);
            fixedThreadPool.execute(progressThread);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessage(UpdateEvent event) {
        // Rebuilds the layout manager, the flags and the adapter from scratch.
        list = Tool.getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ChangeV/");
        size = list.size();
        // Cleared first, so the flags go back to one true per file and drop any false entries
        // added by message 2.
        isDownLoadList.clear();
        if (size > 0) {
            ivNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            //初始化是否已下载的数据，默认为true（已下载）
            for (int i = 0; i < size; i++) {
                isDownLoadList.add(true);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ivNull.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        librartAdapter = new LibrartAdapter(getContext(), list, isDownLoadList);
        mRecyclerView.setItemViewCacheSize(list.size());
        mRecyclerView.setAdapter(librartAdapter);
        librartAdapter.setOnListener(new LibrartAdapter.OnClickListener() {
            @Override
            public void onClick() {
                ivNull.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs on a pool thread, so the save it starts must not touch views.
     */
    class SaveThread implements Runnable {
        private final String path = LibraryFragment.this.path;
        private final int type = LibraryFragment.this.type;
        private final String name = LibraryFragment.this.name;

        @Override
        public void run() {
            ChangeUtils.save(path, type, name);
        }
    }

    /**
     * Does no work beyond posting message 2. The handler then rereads the folder on its own
     * thread.
     */
    class ProgressThread implements Runnable {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Jobs already queued still run; the pool's threads end after them.
        fixedThreadPool.shutdown();
    }

    @Override
    public int getContentId() {
        // This layout must hold toolBar_title, toolBar, recyclerView and iv_null, all of which the
        // binding requires.
        return R.layout.fragment_library;
    }
}
