/*
 * Lists audio files in a RecyclerView with name, modified date, duration, a caching progress bar
 * and ads on even rows. list and isDownloadList are parallel; a false flag shows the progress bar
 * and blocks opening that row. setProgress starts ProgressThread, which ticks once per second for
 * the given count, writing to currentHolder's bar and posting to handler, which after the last
 * tick flags the row and rebinds every row. Play or row taps open the file in another app through
 * ACTION_VIEW. Delete removes the file, reloads the list from the ChangeV folder and calls the
 * listener when it is empty.
 */
package com.almefen.changeyq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.dialog.Exit1Dialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LibrartAdapter extends RecyclerView.Adapter<LibrartAdapter.ViewHolder> {

    /**
     * Number of one-second ticks ProgressThread runs, set by setProgress and read on every loop
     * pass.
     */
    private int duration;
    private Activity activity;
    private Context context;
    /**
     * One player is kept at a time; the delete callback stops whichever was prepared by the latest
     * bind.
     */
    private MediaPlayer mediaPlayer;
    private OnClickListener listener;
    private ExecutorService fixedThreadPool;
    private ProgressThread progressThread;
    /**
     * Overwritten on every create and bind, so it always refers to the most recent row.
     */
    private ViewHolder currentHolder;
    private boolean isPlay = false;


    /**
     * The Handler has no explicit Looper, so it binds to the thread that constructs the adapter.
     * ProgressThread's messages are handled there. Message 1 clears the duration text. Message 2
     * marks the row that setProgress was caching (its arg1) and index 0 as downloaded, then rebinds
     * every row.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    currentHolder.mTv_duration.setText("");
                    break;


                case 2:
                    currentHolder.mTv_duration.setVisibility(View.VISIBLE);
                    isDownloadList.set(msg.arg1, true);
                    isDownloadList.set(0, true);
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Index i here and in isDownloadList describe the same file; binding reads
     * isDownloadList.get(position), so that list must be at least as long as this one or a bind
     * throws IndexOutOfBoundsException.
     */
    private List<File> list;
    private List<Boolean> isDownloadList;

    public LibrartAdapter(Context context, List<File> list, List<Boolean> isDownloadList) {
        this.isDownloadList = isDownloadList;
        this.context = context;
        // The cast requires an Activity context; the ad calls use it.
        this.activity = (Activity) context;
        this.list = list;
    }


    /**
     * Replaces list, flags and context without notifying; activity keeps the constructor's value.
     */
    public void setAdapter(Context context, List<File> list, List<Boolean> isDownloadList) {
        this.isDownloadList = isDownloadList;
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_library, viewGroup, false);
        // Also set here so setProgress has a row to drive even before the first bind.
        currentHolder = new ViewHolder(itemView);
        Log.e("kd", "1111111111111111");
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        Log.e("kd", "2222222222222");


        // Position 0 is even as well, so the two branches together give every even row an ad: 0, 2
        // and 4 get one, 1, 3 and 5 do not.
        if (position == 0) {
            ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mAD_Layout, 0);
        } else if (position % 2 == 0) {
            ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mAD_Layout, 0);
        } else {
            // A holder recycled from an even row may still hold that row's ad.
            viewHolder.mAD_Layout.removeAllViews();
        }

        // From here on ProgressThread and the handler write to the row bound last.
        currentHolder = viewHolder;


        currentHolder.progressBar.setVisibility(View.VISIBLE);

        // A new MediaPlayer is prepared synchronously on every bind just to read the duration, so
        // binding blocks on file access. An IOException is only printed. The previous row's player
        // is released first; the field keeps the latest one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(list.get(position).getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The label joins a one-based index and the file name, so position 2 for a file named
        // a.mp3 gives "(3)  a.mp3".
        viewHolder.mTv_name.setText("(" + (position + 1) + ")" + "  " + list.get(position).getName());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // File.lastModified gives 0 for a missing file, which formats as 1970-01-01 or the day
        // before, depending on the local time zone.
        String time = simpleDateFormat.format(new Date(list.get(position).lastModified()));
        viewHolder.mTv_data.setText(time);
        // getDuration comes back in milliseconds and Tool.getTime turns it into the text shown
        // after the label.
        viewHolder.mTv_duration.setText("时长：" + Tool.getTime(mediaPlayer.getDuration()));

        // This flag decides the bar's final state for the row, overriding the VISIBLE set above.
        if (isDownloadList.get(position)) {
            currentHolder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            currentHolder.progressBar.setVisibility(View.VISIBLE);
        }


        viewHolder.mLl_Library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isDownloadList.get(position)) {
                    File file = new File(list.get(position).getPath());
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    Intent newintent = new Intent(Intent.ACTION_VIEW, uri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        newintent = new Intent(Intent.ACTION_VIEW);
                        newintent.setDataAndType(uri, "audio/*");
                    }

                    context.startActivity(newintent);
                } else
                    Toast.makeText(context, "音频正在缓存，请稍后", Toast.LENGTH_SHORT).show();


            }
        });

        // The play icon does exactly what a tap on the row does: open the file if its flag is
        // true, else show the caching toast.
        viewHolder.mIv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloadList.get(position)) {
                    File file = new File(list.get(position).getPath());
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    Intent newintent = new Intent(Intent.ACTION_VIEW, uri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        newintent = new Intent(Intent.ACTION_VIEW);
                        newintent.setDataAndType(uri, "audio/*");
                    }

                    context.startActivity(newintent);
                } else
                    Toast.makeText(context, "音频正在缓存，请稍后", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.mIv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything below runs only from the dialog's confirm callback, using the
                // position captured at this row's last bind.
                new Exit1Dialog(context, "是否删除？", new Exit1Dialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        mediaPlayer.stop();
                        Tool.deleteFiles(list.get(position).getName());
                        // position is an int, so remove(int) drops by index, not by value.
                        isDownloadList.remove(position);
                        // The file list is rebuilt from the folder while isDownloadList only loses
                        // one index, so the pairing relies on getAllFiles returning the remaining
                        // files in their earlier order.
                        list = Tool.getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeV/");
                        setAdapter(context, list, isDownloadList);
                        notifyDataSetChanged();
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                        // Reaching zero files calls the listener, so setOnListener must have been
                        // called before the last delete or this throws NullPointerException.
                        if (list.size() == 0) {
                            listener.onClick();
                        }

                    }
                }).show();
            }
        });

    }

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts files only; isDownloadList is not consulted here.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_play;
        private ImageView mIv_delete;
        private TextView mTv_name;
        private TextView mTv_data;
        private TextView mTv_duration;
        private ProgressBar progressBar;

        private LinearLayout mLl_Library;

        private FrameLayout mAD_Layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_play = itemView.findViewById(R.id.iv_play);
            mIv_delete = itemView.findViewById(R.id.iv_delete);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_data = itemView.findViewById(R.id.tv_data);
            mTv_duration = itemView.findViewById(R.id.tv_duration);
            progressBar = itemView.findViewById(R.id.ProgressBar);
            mLl_Library = itemView.findViewById(R.id.ll_library);
            mAD_Layout = itemView.findViewById(R.id.frame_ad);
        }
    }


    /**
     * Each pass sleeps one second, then sets the bar on currentHolder and posts message 1; the
     * last pass also posts message 2 and stops. With duration 3, progress reads 1, 2 and 3 after
     * about one, two and three seconds, followed by one message 2. With duration 0 or less the
     * loop never runs and the row is never flagged. An interrupt is only printed and the loop goes
     * on.
     */
    class ProgressThread implements Runnable {
        // The row being cached: the one whose false flag was appended last when setProgress ran.
        private final int row = isDownloadList.size() - 1;

        @Override
        public void run() {


            for (int i = 1; i <= duration; i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Setting the maximum on every pass keeps it in step with duration, which a later
                // setProgress call can change, and with whichever row was bound last.
                currentHolder.progressBar.setMax(duration);

                currentHolder.progressBar.setProgress(i);

                Message m = new Message();
                m.what = 1;
                handler.sendMessage(m);

                if (i == duration) {
                    Message m1 = new Message();
                    m1.what = 2;
                    m1.arg1 = row;
                    handler.sendMessage(m1);
                    break;
                }

            }

        }
    }

    /**
     * duration is the number of one-second ticks. Before any row is created currentHolder is
     * null; the ticks use the row bound by then. Each call creates a new single-thread pool, which
     * ends once its run is done.
     */
    public void setProgress(int duration) {
        this.duration = duration;
        if (currentHolder != null) {
            currentHolder.progressBar.setIndeterminate(false);
            currentHolder.progressBar.setMax(duration);
            currentHolder.progressBar.setProgress(0);
        }
        // shutdown after execute still runs the queued task but takes no more, so each call gets
        // its own pool.
        fixedThreadPool = Executors.newFixedThreadPool(1);
        progressThread = new ProgressThread();
        fixedThreadPool.execute(progressThread);
        fixedThreadPool.shutdown();
    }

    /**
     * Called with no arguments once a delete leaves the folder with no files.
     */
    public interface OnClickListener {
        void onClick();
    }
}
