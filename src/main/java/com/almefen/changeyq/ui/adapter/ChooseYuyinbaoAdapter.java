/*
 * Lists voice packs as image-and-label cards, with both lists holding resource IDs read by adapter
 * position. Three positions are gated by boolean flags in SharedPreUtils. While a flag is false,
 * the card shows a covering image, and a tap offers to unlock it through a confirmation dialog
 * followed by a video ad; when the ad helper runs its callback, the flag is stored as true and the
 * cover hidden. Unlocked and ungated cards open YuyinbaoActivity with the position as the "title"
 * extra, except position 9, which only shows a toast.
 */
package com.almefen.changeyq.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.activity.YuyinbaoActivity;
import com.almefen.changeyq.ui.dialog.Exit1Dialog;
import com.almefen.changeyq.ui.view.topRoundImageView;

import java.util.List;

public class ChooseYuyinbaoAdapter extends RecyclerView.Adapter<ChooseYuyinbaoAdapter.ViewHolder> {

    Activity context;
    private List<Integer> list;
    /**
     * Label string resource IDs indexed like list; setText receives the unboxed int and resolves
     * it as a resource.
     */
    private List<Integer> mTvList;
    private OnClickListener listener;

    public ChooseYuyinbaoAdapter(Activity context, List<Integer> list, List<Integer> tvList) {
        this.context = context;
        this.list = list;
        this.mTvList = tvList;
    }

    /**
     * Swaps the context and images only; the label list stays, so the new image list has to line
     * up with it, and the caller must notify the adapter.
     */
    public void setAdapter(Activity context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yuyinbao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mIv_change.setImageResource(list.get(position));
        holder.mTv_change.setText(mTvList.get(position));
        // Items 1, 3 and 7 stay covered until unlocked by watching a video ad
        switch (position) {
            case 1:
                // Each gated position reads the same key that its click handler writes, e.g.
                // position 3 reads and writes "isLiFirst".
                if (!SharedPreUtils.getInstance().getBoolean("isGongtingFirst", false)) {
                    holder.mIv_touming.setVisibility(View.VISIBLE);
                } else {
                    holder.mIv_touming.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (!SharedPreUtils.getInstance().getBoolean("isLiFirst", false)) {
                    holder.mIv_touming.setVisibility(View.VISIBLE);
                } else {
                    holder.mIv_touming.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                if (!SharedPreUtils.getInstance().getBoolean("isMengFirst", false)) {
                    holder.mIv_touming.setVisibility(View.VISIBLE);
                } else {
                    holder.mIv_touming.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // A recycled holder may come from a locked position, so free packs clear it.
                holder.mIv_touming.setVisibility(View.INVISIBLE);
                break;
        }
        // The handler reads the flags again at tap time instead of relying on the bound cover
        // state, so a pack unlocked after this bind opens directly.
        holder.ll_yuyinbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 1) {
                    if (!SharedPreUtils.getInstance().getBoolean("isGongtingFirst", false)) {
                        new Exit1Dialog(context, "是否解锁该语音包？", new Exit1Dialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // The lambda is the callback passed to the ad helper. When it
                                // runs, it stores the flag and uncovers the card but does not open
                                // the pack, so the user taps again to enter it.
                                ADHelper.createPageFactory(context).showVideoAD(context, () -> {
                                    SharedPreUtils.getInstance().putBoolean("isGongtingFirst", true);
                                    holder.mIv_touming.setVisibility(View.INVISIBLE);
                                });
                            }
                        }).show();
                    } else {
                        Intent intent = new Intent(context, YuyinbaoActivity.class);
                        // The extra is an int position, e.g. tapping the second card passes 1, so
                        // it has to be read back as an int.
                        intent.putExtra("title", position);
                        context.startActivity(intent);
                    }
                } else if (position == 3) {
                    if (!SharedPreUtils.getInstance().getBoolean("isLiFirst", false)) {
                        new Exit1Dialog(context, "是否解锁该语音包？", new Exit1Dialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                ADHelper.createPageFactory(context).showVideoAD(context, () -> {
                                    SharedPreUtils.getInstance().putBoolean("isLiFirst", true);
                                    holder.mIv_touming.setVisibility(View.INVISIBLE);
                                });
                            }
                        }).show();
                    } else {
                        Intent intent = new Intent(context, YuyinbaoActivity.class);
                        intent.putExtra("title", position);
                        context.startActivity(intent);
                    }
                } else if (position == 7) {
                    if (!SharedPreUtils.getInstance().getBoolean("isMengFirst", false)) {
                        // This is the same unlock flow as positions 1 and 3, written with lambdas,
                        // for the key "isMengFirst".
                        new Exit1Dialog(context, "是否解锁该语音包？", () -> {
                            ADHelper.createPageFactory(context).showVideoAD(context, () -> {
                                SharedPreUtils.getInstance().putBoolean("isMengFirst", true);
                                holder.mIv_touming.setVisibility(View.INVISIBLE);

                            });
                        }).show();
                    } else {
                        Intent intent = new Intent(context, YuyinbaoActivity.class);
                        intent.putExtra("title", position);
                        context.startActivity(intent);
                    }
                } else if (position == 9) {
                    // Position 9 has no target screen and only shows a short toast.
                    Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    // Every other position opens the pack straight away with no flag check.
                    Intent intent = new Intent(context, YuyinbaoActivity.class);
                    intent.putExtra("title", position);
                    context.startActivity(intent);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_change;
        private topRoundImageView mIv_change;
        topRoundImageView mIv_touming;
        private LinearLayout ll_yuyinbao;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_change = itemView.findViewById(R.id.iv_yuyinbao);
            mTv_change = itemView.findViewById(R.id.tv_yuyinbao);
            ll_yuyinbao = itemView.findViewById(R.id.ll_yuyinbao);
            mIv_touming = itemView.findViewById(R.id.iv_touming);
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
        // The count follows the image list, so mTvList needs at least as many entries.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every card uses the single item_yuyinbao layout.
        return super.getItemViewType(position);
    }
}
