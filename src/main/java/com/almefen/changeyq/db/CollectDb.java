/*
 * Keeps the user's saved voices in one SQLite table of a single shared helper. The table is
 * created on first open; searAll reads it back, insert adds a row and delete removes one by id.
 */
package com.almefen.changeyq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.almefen.changeyq.ui.entity.Collect;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏表（SQLite）：每行一个收藏的语音，保存语音包类型、名字和 raw 音频 id。
 */
public class CollectDb extends SQLiteOpenHelper {

    private static CollectDb instance;
    private final Context context;

    private CollectDb(Context context) {
        super(context, "collect.db", null, 1);
        this.context = context;
    }

    /** One helper per application context. */
    public static synchronized CollectDb getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity; a different application context closes the old helper
        // before a new one replaces it.
        if (instance == null || instance.context != app) {
            if (instance != null) instance.close();
            instance = new CollectDb(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id gives rows their insertion order; path holds an integer resource
        // id, not a file path.
        db.execSQL("CREATE TABLE collect (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, "
                + "name TEXT, yuyinbao TEXT, path INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All rows in the order they were inserted. */
    public List<Collect> searAll() {
        List<Collect> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, type, name, yuyinbao, path FROM collect ORDER BY id", null);
        while (cursor.moveToNext()) {
            // Columns are read by index, in the order the SELECT names them.
            list.add(new Collect(cursor.getLong(0), cursor.getInt(1), cursor.getString(2),
                    cursor.getString(3), cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }

    public void insert(Collect collect) {
        ContentValues values = new ContentValues();
        values.put("type", collect.getType());
        values.put("name", collect.getName());
        values.put("yuyinbao", collect.getYuyinbao());
        values.put("path", collect.getPath());
        // The new row id is not written back into collect, so a Collect just inserted must be read
        // again through searAll before delete can match it.
        getWritableDatabase().insert("collect", null, values);
    }

    public void delete(Collect collect) {
        // Matches only on id; an id with no row deletes nothing.
        getWritableDatabase().delete("collect", "id = ?", new String[]{String.valueOf(collect.getId())});
    }
}
