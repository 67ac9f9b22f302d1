/*
 * Shows saved recordings as rows with a name, a duration, a pack icon and a label chosen by type,
 * plus an info ad in every even row. Tapping a row plays its audio through one MediaPlayer held by
 * the adapter. The isPlay flag and position field track which row is playing, so a second tap can
 * stop it or switch to another row. Deleting asks for confirmation in an Exit1Dialog and then
 * passes the row position to the registered listener's onDeletClick. The constructor casts the
 * context to Activity, so callers must pass an Activity.
 */
package com.almefen.changeyq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.dialog.Exit1Dialog;
import com.almefen.changeyq.ui.entity.Collect;
import com.almefen.changeyq.ui.view.RoundImageView;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {

    Context context;
    List<Collect> list;
    private OnClickListener listener;
    /**
     * True from the start of playback until the playing row is tapped again or the player reaches
     * its end.
     */
    boolean isPlay = false;
    MediaPlayer mediaPlayer;
    /**
     * Position of the row whose audio is playing. The bind parameter of the same name hides it,
     * hence the CollectAdapter.this.position writes below.
     */
    int position;
    private Activity activity;

    public CollectAdapter(Context context, List<Collect> list) {
        this.context = context;
        // The cast throws ClassCastException for a non-Activity context; the Activity is needed by
        // showInfoAD.
        this.activity = (Activity) context;
        this.list = list;
    }

    /**
     * Replaces the data without notifying the RecyclerView and leaves the current playback as it
     * is.
     */
    public void setAdapter(Context context, List<Collect> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Rows 0, 2, 4 and so on load an info ad into their frame; row 5, for example, is odd and
        // gets its frame emptied instead.
        if (position == 0) {
            ADHelper.createPageFactory(context).showInfoAD(activity, holder.mAD_Layout, 0);
        } else if (position % 2 == 0) {
            ADHelper.createPageFactory(context).showInfoAD(activity, holder.mAD_Layout, 0);
        } else {
            // A holder recycled from an even row may still hold that row's ad.
            holder.mAD_Layout.removeAllViews();
        }
        holder.tv_name.setText(list.get(position).getName());
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for the dialog's confirm callback. listener is used without a
                // null check, so setOnListener must be called before any delete is confirmed.
                new Exit1Dialog(context, "是否删除？", new Exit1Dialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Passes the position captured when this row was last bound.
                        listener.onDeletClick(position);
                    }
                }).show();
            }
        });
        // Each bind creates a player of its own just to read the duration, then releases it, so
        // the shared field keeps the playing one. getDuration is in milliseconds.
        MediaPlayer durationPlayer = MediaPlayer.create(context, list.get(position).getPath());
        holder.tv_size.setText(Tool.getTime(durationPlayer.getDuration()));
        durationPlayer.release();
        holder.ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the playing row stops it. Tapping another row stops the current player
                // and starts the new one, with isPlay staying true. A stopped or finished player is
                // released.
                if (isPlay) {
                    if (CollectAdapter.this.position == position) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        isPlay = false;
                    } else {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        CollectAdapter.this.position = position;
                        mediaPlayer = MediaPlayer.create(context, list.get(position).getPath());
                        mediaPlayer.start();
                        // The lambda parameter hides the field, so this releases the player that
                        // finished. Setting isPlay to false makes the next tap create a new player
                        // rather than stop this released one.
                        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                            isPlay = false;
                            mediaPlayer.release();
                        });
                    }
                } else {
                    CollectAdapter.this.position = position;
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // at once.
                    mediaPlayer = MediaPlayer.create(context, list.get(position).getPath());
                    mediaPlayer.start();
                    isPlay = true;
                    mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                        isPlay = false;
                        mediaPlayer.release();
                    });
                }
            }
        });
        // The type picks the pack icon and label, e.g. type 3 shows iv_liyunlong. A type outside 0
        // to 8 sets neither view, so a recycled holder keeps what it showed before.
        switch (list.get(position).getType()) {
            case 0:
                holder.iv_type.setImageResource(R.drawable.iv_gaoxiao);
                holder.tv_yuyinbao.setText("搞笑语音包");
                break;
            case 1:
                holder.iv_type.setImageResource(R.drawable.iv_gongting);
                holder.tv_yuyinbao.setText("宫廷语音包");
                break;
            case 2:
                holder.iv_type.setImageResource(R.drawable.iv_chiji);
                holder.tv_yuyinbao.setText("吃鸡语音包");
                break;
            case 3:
                holder.iv_type.setImageResource(R.drawable.iv_liyunlong);
                holder.tv_yuyinbao.setText("李云龙语音包");
                break;
            case 4:
                holder.iv_type.setImageResource(R.drawable.iv_daxiao);
                holder.tv_yuyinbao.setText("笑声语音包");
                break;
            case 5:
                holder.iv_type.setImageResource(R.drawable.iv_xiaozhu);
                holder.tv_yuyinbao.setText("小猪佩奇语音包");
                break;
            case 6:
                holder.iv_type.setImageResource(R.drawable.iv_luoli);
                holder.tv_yuyinbao.setText("萝莉语音包");
                break;
            case 7:
                holder.iv_type.setImageResource(R.drawable.iv_mengmei);
                holder.tv_yuyinbao.setText("萌妹语音包");
                break;
            case 8:
                holder.iv_type.setImageResource(R.drawable.iv_zhouxingchi);
                holder.tv_yuyinbao.setText("周星驰语音包");
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name,tv_yuyinbao,tv_size;
        private RoundImageView iv_type;
        private ImageView iv_delete;
        private LinearLayout ll_collect;
        private FrameLayout mAD_Layout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_yuyinbao = itemView.findViewById(R.id.tv_type);
            iv_type = itemView.findViewById(R.id.iv_type);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            ll_collect = itemView.findViewById(R.id.ll_collect);
            tv_size = itemView.findViewById(R.id.tv_size);
            mAD_Layout = itemView.findViewById(R.id.frame_ad);
        }
    }

    public interface OnClickListener {
        void onClick(int pos);

        void onDeletClick(int position);
    }

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per Collect item; ads go into a row's own frame and add no rows.
        return list.size();
    }
}
