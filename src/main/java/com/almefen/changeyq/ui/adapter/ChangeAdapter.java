/*
 * Shows a fixed row of effect choices, pairing each image resource in the supplied list with the
 * label at the same index in a built-in list of six strings. A tap on an item's image reports that
 * item's adapter position to the single registered OnClickListener, and nothing is reported while
 * none is set.
 */
package com.almefen.changeyq.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.changeyq.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeAdapter extends RecyclerView.Adapter<ChangeAdapter.ViewHolder> {

    private Context context;
    private List<Integer> list;
    /**
     * Labels match images only by index, so entry 0 of list goes with the first label added below,
     * and the image list may hold no more than these six entries.
     */
    private List<String> mTvList=new ArrayList<>();
    private OnClickListener listener;

    public ChangeAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
        mTvList.add("原生");
        mTvList.add("空灵");
        mTvList.add("惊悚");
        mTvList.add("萝莉");
        mTvList.add("大叔");
        mTvList.add("搞怪");
    }

    /**
     * Replaces the context and image list without calling notifyDataSetChanged, so the caller has
     * to notify the RecyclerView itself; the labels stay as they are.
     */
    public void setAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_change, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mIv_change.setImageResource(list.get(position));
        holder.mTv_change.setText(mTvList.get(position));
        // The handler captures the position from bind time, so it reports the row's index as of
        // its last bind.
        holder.mIv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_change;
        private ImageView mIv_change;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_change = itemView.findViewById(R.id.iv_change);
            mTv_change = itemView.findViewById(R.id.tv_change);
        }
    }

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(int pos);
    }

    @Override
    public int getItemCount() {
        // The count comes from the image list alone, so the label list must be at least this long.
        return list.size();
    }
}
