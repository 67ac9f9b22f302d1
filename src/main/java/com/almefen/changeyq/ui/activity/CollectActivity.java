/*
 * Shows the rows stored by CollectDb in a one-column list under a toolbar titled 收藏, and lets the
 * user delete entries. onCreate reads every row through searAll, hands that list to a
 * CollectAdapter and registers a listener. A delete removes the row from the database, reads all
 * rows again and passes the fresh list back to the adapter.
 */
package com.almefen.changeyq.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Logger;
import com.almefen.changeyq.db.CollectDb;
import com.almefen.changeyq.ui.adapter.CollectAdapter;
import com.almefen.changeyq.ui.entity.Collect;

import java.util.List;

public class CollectActivity extends AppCompatActivity {

    @BindView(R.id.toolBar_onBack)
    ImageView toolBarOnBack;
    @BindView(R.id.toolBar_title)
    TextView toolBarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    /**
     * Holds the latest result of searAll; item positions reported by the adapter index into it.
     */
    private List<Collect> list;
    private CollectAdapter collectAdapter;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        toolBarOnBack.setImageResource(R.drawable.icon_back);
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarTitle.setText("收藏");
        toolBarTitle.setTextColor(Color.BLACK);
        toolBar.setBackgroundResource(R.color.colorWhite);
        list = CollectDb.getInstance(this).searAll();
        Logger.outPut("Collect kd",list.size()+"");
        // A span count of 1 makes the grid a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        collectAdapter = new CollectAdapter(this, list);
        // Lets as many off-screen item views be cached as there were rows at start.
        mRecyclerView.setItemViewCacheSize(list.size());
        mRecyclerView.setAdapter(collectAdapter);
        collectAdapter.setOnListener(new CollectAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onDeletClick(int position) {
                // The row at the tapped position is deleted. All rows are then read again instead
                // of removing one item locally, so the list shown matches the database. setAdapter
                // receives the new list before notifyDataSetChanged redraws from it.
                CollectDb.getInstance(CollectActivity.this).delete(list.get(position));
                list = CollectDb.getInstance(CollectActivity.this).searAll();
                collectAdapter.setAdapter(CollectActivity.this, list);
                collectAdapter.notifyDataSetChanged();
            }
        });
    }
}
