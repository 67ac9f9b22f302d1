/*
 * Shows a list of sound clips backed by two lists that match by index: display names in list and
 * raw resource ids in MediaList. Each row binds a name, a favourite icon looked up in CollectDb, a
 * play toggle and a download button. A single shared MediaPlayer plays one clip at a time, and the
 * field position records which row is playing; that field drives which radio is checked, and it
 * goes back to -1 with a full redraw when a clip ends. Download runs a confirm dialog, then a
 * reward video ad, then copies the raw resource to external storage on a worker thread, and posts
 * a RecorderEvent once the copy succeeds.
 */
package com.almefen.changeyq.ui.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.Logger;
import com.almefen.changeyq.db.CollectDb;
import com.almefen.changeyq.ui.dialog.Exit1Dialog;
import com.almefen.changeyq.ui.entity.Collect;
import com.almefen.changeyq.ui.event.RecorderEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YuyinbaoListAdapter extends RecyclerView.Adapter<YuyinbaoListAdapter.ViewHolder> {

    private boolean isPlay = false;
    /**
     * Starts as an empty player so the first isPlaying, stop or release call has an object to act
     * on; each play replaces it with a new player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Row names. Index i here belongs to the raw resource at index i of MediaList, so both lists
     * must have the same length and order.
     */
    private List<String> list;

    Activity context;

    /**
     * Copied onto every Collect entry this adapter inserts.
     */
    private int type;

    List<Integer> MediaList;

    /**
     * Index of the row now playing, or -1 when none is. The onBindViewHolder parameter of the same
     * name hides this field, so the row code reaches it through YuyinbaoListAdapter.this.position.
     */
    int position = -1;

    /**
     * Swaps in new data, stops any current playback and clears the playing index. The caller still
     * has to trigger a redraw.
     */
    public void setAdapter(Activity context, List<String> list, int type, List<Integer> MediaList) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.MediaList = MediaList;
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
        position = -1;
    }

    private OnClickListener listener;

    private Activity activity;

    /**
     * Unlike setAdapter, this leaves position at -1 and does not touch the player.
     */
    public YuyinbaoListAdapter(Activity context, List<String> list, int type, List<Integer> mediaList) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.MediaList = mediaList;
    }

    /**
     * iv_play is a RadioButton used as the row's play or stop toggle; its checked state is rebuilt
     * from the adapter's position on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        RadioButton iv_play;
        private ImageView iv_collect;
        private ImageView iv_download;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_collect = itemView.findViewById(R.id.iv_collect);
            iv_download = itemView.findViewById(R.id.iv_download);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_yuyinbao_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads every collected entry on each bind. The row shows icon_collect_default when any
        // entry's name equals this row's name.
        List<Collect> collects = CollectDb.getInstance(context).searAll();
        // Holders are recycled, so the icon is reset first; otherwise a reused view would keep the
        // previous row's favourite icon.
        holder.iv_collect.setImageResource(R.drawable.icon_collect);
        for (int i = 0; i < collects.size(); i++) {
            if (collects.get(i).getName().equals(list.get(position))) {
                holder.iv_collect.setImageResource(R.drawable.icon_collect_default);
                break;
            }
        }

        holder.tv_name.setText(list.get(position));
        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_collect.setImageResource(R.drawable.icon_collect_default);
                Collect collect = new Collect();
                collect.setName(list.get(position));
                collect.setType(type);
                // The stored path is the raw resource id at this row's index, not a file path.
                collect.setPath(MediaList.get(position));
                CollectDb.getInstance(context).insert(collect);
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        });

        // Only the row whose index matches the shared position is checked, so after
        // notifyDataSetChanged every other radio clears.
        if (YuyinbaoListAdapter.this.position == position) {
            holder.iv_play.setChecked(true);
        } else {
            holder.iv_play.setChecked(false);
        }
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the radio reads unchecked this row starts playing. When it reads checked,
                // tapping the row that is playing stops it, and tapping any other row switches
                // playback to that row.
                if(!holder.iv_play.isChecked()){
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    YuyinbaoListAdapter.this.position = position;
                    // The earlier player is released before it is replaced. MediaPlayer.create
                    // prepares the player from the raw resource at this row's index, so start can
                    // follow at once.
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(context, MediaList.get(position));
                    mediaPlayer.start();
                    // Shared as in the other branch, so Constants.mMediaPlayer never keeps a
                    // released player.
                    Constants.mMediaPlayer = mediaPlayer;
                    holder.iv_play.setChecked(true);
                    // When the clip ends the playing index is cleared and all rows are redrawn, so
                    // the radio turns off without a tap.
                    mediaPlayer.setOnCompletionListener((mp -> {
                        YuyinbaoListAdapter.this.position = -1;
                        notifyDataSetChanged();
                    }));
                }else{
                    if(YuyinbaoListAdapter.this.position == position){
                        // The player is stopped but kept; it is released only when the next clip
                        // is started.
                        mediaPlayer.stop();
                        YuyinbaoListAdapter.this.position = -1;
                    }else{
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        YuyinbaoListAdapter.this.position = position;
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(context, MediaList.get(position));
                        mediaPlayer.start();
                        Constants.mMediaPlayer = mediaPlayer;
                        mediaPlayer.setOnCompletionListener((mp -> {
                            YuyinbaoListAdapter.this.position = -1;
                            notifyDataSetChanged();
                        }));
                    }

                }
                // A full redraw is needed because the row that was checked before may be a
                // different view from the one tapped.
                notifyDataSetChanged();
            }
        });

        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Exit1Dialog(context, "是否下载？", new Exit1Dialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Stops playback before the reward video starts.
                        if(mediaPlayer != null){
                            mediaPlayer.stop();
                        }
                        // The copy starts only once the reward video is closed, so declining the
                        // confirm dialog or never closing the ad copies nothing.
                        ADHelper.createPageFactory(context).showVideoAD(context, new RewardVideoHelper.OnRewardVideoListener() {
                            @Override
                            public void onVideoClose() {
                                // File copying runs off the main thread. The toast below is shown
                                // at once, before the copy finishes.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // position is this row's index, captured at bind time.
                                        RawToSDCard(MediaList.get(position));
                                    }
                                }).start();
                                Toast.makeText(context, "已为您下载至/storage/emulated/0/ChangeV/目录中", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }).show();
            }
        });


    }

    /**
     * Reads the whole raw resource into memory in 10-byte reads, then writes it in one call to
     * ChangeV/<name>.mp3 under external storage. The name comes from MediaList.indexOf(rawId), so
     * if two rows share an id, the first row's name is used. Any exception is logged and
     * swallowed, and no event is posted in that case.
     */
    private void RawToSDCard(Integer rawId) {
        InputStream inputStream = context.getResources().openRawResource(rawId);
        try {
            File fileP = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeV/");
            // mkdirs also creates any missing parent directories.
            if (!fileP.exists()) {
                fileP.mkdirs();
            }
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeV/" + list.get(MediaList.indexOf(rawId)) + ".mp3");
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so downloading the same clip again
            // overwrites it.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] bt = new byte[10];
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int tmp = inputStream.read(bt);
                if (tmp != -1) {
                    arrayOutputStream.write(bt, 0, tmp);
                } else {
                    fileOutputStream.write(arrayOutputStream.toByteArray());
                    break;
                }
            }
            arrayOutputStream.close();
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            Logger.outPut("kd","下载完成");
            // Posted from the copy thread, and only after the file has been written.
            EventBus.getDefault().post(new RecorderEvent(1));
        } catch (Exception e) {
            Log.e("RawToSDCard", e.toString());
        }
    }

    public void setOnListener(OnClickListener onListener) {
        this.listener = onListener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        // list must be non-null from construction onward.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setBack() {

    }

}
