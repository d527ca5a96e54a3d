/*
 * Single shared manager bound to no entity type. It offers the base class's raw SQL, count and
 * transaction methods on the plant database, and maps any queried row to null.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.Cursor;

/**
 * DbManager，提供可以对DB进行写操作的方法
 */
public class DefaultDbManager extends BaseDbManager<Void> {

    public static DefaultDbManager instance;

    @Override
    protected Void toEntity(Cursor cursor) {
        return mapRow(cursor);
    }

    private DefaultDbManager(Context context) {
        init(context);
    }

    public static DefaultDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultDbManager(context);
        }
        return instance;
    }

    protected Void mapRow(Cursor cursor) {
        return null;
    }

}
