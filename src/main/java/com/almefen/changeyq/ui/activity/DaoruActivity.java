/*
 * Lists audio clips under one minute from the device's media store, under the title 选择音频. onCreate
 * first calls getMusic, which queries external audio and appends each qualifying clip to the
 * shared list. Only after that does it show a toast if nothing was found and hand the list to a
 * DaoruAdapter. The query runs on the calling thread, which here is the main thread.
 */
package com.almefen.changeyq.ui.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ui.adapter.DaoruAdapter;
import com.almefen.changeyq.ui.entity.Voice;

import java.util.ArrayList;
import java.util.List;

public class DaoruActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView_daoru)
    RecyclerView recyclerView;
    /**
     * Filled by getMusic and then given to the adapter. getMusic adds to the list rather than
     * replacing it, so calling it again would repeat entries.
     */
    private List<Voice> list = new ArrayList<>();
    private DaoruAdapter daoruAdapter;
    @BindView(R.id.toolBar_onBack)
    ImageView toolBarOnBack;
    @BindView(R.id.toolBar_title)
    TextView toolBarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daoru);
        ButterKnife.bind(this);
        toolBarTitle.setText("选择音频");
        toolBar.setBackgroundResource(R.color.colorTab);
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.icon_back);
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getMusic();
        // Checked after getMusic so the toast reflects the query. An empty or failed query still
        // leads to an empty list on screen.
        if (list.size() == 0) {
            Toast.makeText(this, "暂无音频", Toast.LENGTH_SHORT).show();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        daoruAdapter = new DaoruAdapter(this, list, this);
        recyclerView.setItemViewCacheSize(list.size());
        recyclerView.setAdapter(daoruAdapter);
    }


    public void getMusic() {
        ContentResolver cr = getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Column order fixes the indexes read below: 0 is the title, 1 the duration and 4 the file
        // path.
        String[] mediaColumns = new String[]{
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATA,
        };
        Cursor c = cr.query(uri, mediaColumns, null, null, null);
        // A null cursor means the query could not run; returning here leaves list empty.
        if (c == null) {
            System.out.println("————查询失败！————");
            return;
        } else if (!c.moveToFirst()) {
            System.out.println("————音频不存在！————");
        }
        // With no rows, moveToFirst returns false, the loop is skipped and the cursor is only
        // closed.
        if (c.moveToFirst() && c.getCount() > 0) {
            do {
                String duration = c.getString(1);
                // A row without a duration is skipped; the scan goes on with the next one.
                if (duration == null){
                    continue;
                }
                // only clips shorter than one minute are offered
                if (Long.parseLong(duration) < 60000) {
                    // Durations are in milliseconds: 45000 is kept, while exactly 60000 fails the
                    // strict test and is left out.
                    Voice voice = new Voice();
                    voice.setName(c.getString(0));
                    voice.setDuration(c.getString(1));
                    voice.setPath(c.getString(4));
                    list.add(voice);
                }
            } while (c.moveToNext());
        }
        // Releases the cursor on every path that got past the null check.
        c.close();
    }

}
