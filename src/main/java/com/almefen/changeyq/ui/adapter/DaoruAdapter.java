/*
 * Lists imported audio files with their name and duration, and turns a tap into a hand-off to
 * ChangeActivity. On a tap, the adapter first notifies the optional listener, then starts
 * ChangeActivity with the item's path and name as extras, and finally finishes the Activity given
 * to the constructor. The row layout is shared with other lists, so its delete icon and date text
 * are hidden on every bind.
 */
package com.almefen.changeyq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Logger;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.activity.ChangeActivity;
import com.almefen.changeyq.ui.entity.Voice;

import java.io.IOException;
import java.util.List;

public class DaoruAdapter extends RecyclerView.Adapter<DaoruAdapter.ViewHolder> {

    private Context context;

    private List<Voice> list;
    /**
     * This Activity is finished after each hand-off; it may be the same object as context.
     */
    private Activity activity;
    private DaoruAdapter.OnClickListener listener;
    /**
     * Used only inside onBindViewHolder and released there on each bind, so no live player is kept
     * between binds.
     */
    private MediaPlayer mediaPlayer;

    public DaoruAdapter(Context context, List<Voice> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    public void setAdapter(Context context, List<Voice> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DaoruAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daoru, parent, false);
        return new DaoruAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DaoruAdapter.ViewHolder holder, final int position) {
        Logger.outPut("Daoru kd", "onBindView");
        // Each bind prepares a player from the file path, then releases it. An IOException is only
        // printed, so the row still binds with its name and duration.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(list.get(position).getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        holder.mTv_name.setText(list.get(position).getName());
        // The duration is stored as a numeric string and parsed here, so a non-numeric value
        // throws NumberFormatException while binding. Tool.getTime formats the parsed number for
        // display.
        holder.mTv_duration.setText(Tool.getTime(Long.parseLong(list.get(position).getDuration())));
        // Both views are hidden on every bind because this list offers neither delete nor a date.
        holder.mIv_delete.setVisibility(View.INVISIBLE);
        holder.mTv_data.setVisibility(View.INVISIBLE);
        holder.mLl_Library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the navigation below runs whether or not one is set.
                if (listener != null) {
                    listener.onClick(position);
                }
                Intent intent = new Intent(context, ChangeActivity.class);
                // ChangeActivity receives the file path and display name under the keys "path" and
                // "name".
                intent.putExtra("path", list.get(position).getPath());
                intent.putExtra("name", list.get(position).getName());
                context.startActivity(intent);
                // Finishing the list removes it from the back stack, so leaving ChangeActivity
                // does not return here.
                activity.finish();
            }
        });
    }

    public void setOnListener(DaoruAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(int pos);
    }

    @Override
    public int getItemCount() {
        // One row per Voice item in the current list.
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_play = itemView.findViewById(R.id.iv_play);
            mIv_delete = itemView.findViewById(R.id.iv_delete);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_data = itemView.findViewById(R.id.tv_data);
            mTv_duration = itemView.findViewById(R.id.tv_duration);
            progressBar = itemView.findViewById(R.id.ProgressBar);
            mLl_Library = itemView.findViewById(R.id.ll_library);
        }
    }
}
