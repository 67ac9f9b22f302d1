/*
 * Shows jokes from Joke.ResultBean.Data in a RecyclerView, one item_joke row each, with the
 * content rendered from HTML, a one-based row number, a number from Tool.getRandomNum in the time
 * field, and ads in some rows. The list and an Activity context come in through the constructor.
 * setAdapter replaces the list without notifying, so the caller has to refresh the view
 * afterwards. Row taps reach the listener set through setOnListener, keyed by position.
 */
package com.almefen.changeyq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Tool;
import com.almefen.changeyq.ui.entity.Joke;

import java.util.ArrayList;
import java.util.List;

public class JokeAdapter extends RecyclerView.Adapter<JokeAdapter.ViewHolder> {

    private Activity activity;
    private List<Joke.ResultBean.Data> list = new ArrayList<>();
    private Context context;
    private OnClickListener listener;

    public JokeAdapter(Context context, List<Joke.ResultBean.Data> list) {
        this.context = context;
        // Casting the context means only an Activity can be passed; the ad requests use this
        // Activity reference.
        this.activity = (Activity) context;
        this.list = list;
    }


    /**
     * Swaps the backing list reference only; getItemCount and binding use the new list once
     * RecyclerView is notified or lays out again.
     */
    public void setAdapter(List<Joke.ResultBean.Data> list) {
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

        // The flags overload of Html.fromHtml exists from API 24 on, so older platforms use the
        // one-argument form. FROM_HTML_MODE_LEGACY matches that older parsing, so both branches
        // render alike. With no image getter or tag handler, img tags get a placeholder and
        // unknown tags are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            viewHolder.mtv_content.setText(Html.fromHtml(list.get(position).getContent(), Html.FROM_HTML_MODE_LEGACY, null, null));
        else
            viewHolder.mtv_content.setText(Html.fromHtml(list.get(position).getContent()));

        // One-based label, so position 0 shows "1".
        viewHolder.mTv_number.setText(position + 1 + "");

        // Drawn again on every bind and not kept per row, so the figure can change when a row is
        // rebound.
        viewHolder.mtv_time.setText(Tool.getRandomNum(1000, 9999) + "");

        // listener is checked when clicked, not when bound, so it may be set at any time; the
        // reported index is the position from this holder's last bind.
        viewHolder.mJoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(position);
            }
        });

        // Ads are requested at every fourth position from 0 through 20, which is six slots. Rows
        // past 20 never request one. Other rows clear mADLayout, which a recycled holder may still
        // fill with an earlier row's ad.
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
            case 12:
                ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mADLayout, 0);
                break;
            case 16:
                ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mADLayout, 0);
                break;
            case 20:
                ADHelper.createPageFactory(context).showInfoAD(activity, viewHolder.mADLayout, 0);
                break;
            default:
                viewHolder.mADLayout.removeAllViews();
                break;

        }

    }

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count equals the list size, since ad slots live inside content rows and add no rows.
        return list.size();
    }

    /**
     * Holds the item_joke views found once at inflation so binds don't look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mtv_content;
        private TextView mtv_time;
        private LinearLayout mJoke;
        private TextView mTv_number;
        private FrameLayout mADLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mJoke = itemView.findViewById(R.id.ll_joke);


            mtv_content = itemView.findViewById(R.id.tv_joke_content);
            mtv_time = itemView.findViewById(R.id.tv_joke_time);

            mTv_number = itemView.findViewById(R.id.tv_number);

            mADLayout = itemView.findViewById(R.id.frame_ad);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
