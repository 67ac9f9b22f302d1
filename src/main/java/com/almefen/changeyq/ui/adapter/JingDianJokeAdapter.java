/*
 * Shows joke texts in a RecyclerView, one item_joke row per RandomJoke.Result, with a one-based
 * row number, a number from Tool.getRandomNum in the time field, and ads in a few rows. The caller
 * passes the list and an Activity context at construction. setAdapter swaps the list without
 * notifying, so the caller must trigger a refresh. Row taps go to the listener set through
 * setOnListener, by adapter position.
 */
package com.almefen.changeyq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.entity.RandomJoke;

import java.util.ArrayList;
import java.util.List;

public class JingDianJokeAdapter extends RecyclerView.Adapter<JingDianJokeAdapter.ViewHolder> {

    private Activity activity;
    private List<RandomJoke.Result> list = new ArrayList<>();
    private Context context;
    private OnClickListener listener;

    public JingDianJokeAdapter(Context context, List<RandomJoke.Result> list) {
        this.context = context;
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here; the ad calls need this Activity.
        this.activity = (Activity) context;
        this.list = list;
    }



    /**
     * Only the reference changes; RecyclerView sees the new size and contents at the next notify
     * or layout pass.
     */
    public void setAdapter(List<RandomJoke.Result> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_joke, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {


        viewHolder.mtv_content.setText(list.get(position).getContent());

        // The number is one-based, so position 0 shows "1" and position 9 shows "10".
        viewHolder.mTv_number.setText(position + 1 +"");

        // A fresh value is drawn on every bind and not stored, so a row scrolled out and back can
        // show a different figure.
        viewHolder.mtv_time.setText(Tool.getRandomNum(1000, 9999) +"");

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; the position is the one captured at the last bind of this holder.
        viewHolder.mJoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(position);
            }
        });

        // Ads are requested only for positions 0, 4 and 8. Other rows clear mADLayout, which a
        // recycled holder may still fill with an earlier row's ad.
        switch (position) {
            case 0:
                ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mADLayout, 0);
                break;
            case 4:
                ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mADLayout, 0);
                break;
            case 8:
                ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mADLayout, 0);
                break;
            default:
                viewHolder.mADLayout.removeAllViews();
                break;

        }


    }

    @Override
    public int getItemCount() {
        // Ads sit inside content rows rather than adding rows, so the count is exactly the list
        // size.
        return list.size();
    }

    /**
     * Looks up the item_joke views once per inflated row, so each bind reuses them instead of
     * calling findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mtv_content;
        private TextView mtv_time;
        private LinearLayout mJoke;

        private FrameLayout mADLayout;

        private TextView mTv_number;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mJoke = itemView.findViewById(R.id.ll_joke);


            mtv_content = itemView.findViewById(R.id.tv_joke_content);
            mtv_time = itemView.findViewById(R.id.tv_joke_time);

            mADLayout = itemView.findViewById(R.id.frame_ad);

            mTv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
