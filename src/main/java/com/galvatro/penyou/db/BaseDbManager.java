/*
 * Holds the database plumbing shared by the table managers. A subclass constructor calls init,
 * which builds a PlantOpenHelper and caches one database handle; every SQL, count and transaction
 * method then uses that handle. Queries return a Cursor that cursorToList walks, mapping each row
 * through the subclass's toEntity. close releases both handle and helper, so init must run again
 * before any further use.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDbManager<T> implements DbAccessor<T> {

    protected SQLiteOpenHelper openHelper;

    protected SQLiteDatabase database;

    protected Context context;

    public static final String DELETE_FROM_PREFIX = " DELETE FROM ";

    /**
     * The helper is built only on the first call, so a later call keeps the first context.
     * getDatabase still runs every time, so the handle exists before the query methods read the
     * field directly.
     */
    protected void init(Context context) {
        if (openHelper == null) {
            this.context = context;
            openHelper = new PlantOpenHelper(context);
        }
        getDatabase();
    }

    protected SQLiteDatabase getDatabase() {
        if (database == null) {
            database = openHelper.getReadableDatabase();
        }
        return database;
    }

    protected final void execSql(String sql, Object... bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    protected final List<T> queryList(String sql, String... selectionArgs) {
        return cursorToList(database.rawQuery(sql, selectionArgs));
    }

    /**
     * Expects a statement whose first column of the first row is an integer, such as SELECT
     * COUNT(*) without GROUP BY, which returns exactly one row.
     */
    protected final int queryCount(String sql, String... selectionArgs) {
        Cursor cur = database.rawQuery(sql, selectionArgs);
        cur.moveToFirst();
        int count = cur.getInt(0);
        cur.close();
        return count;
    }

    protected final int countQuery(String query) {
        return queryCount(query, new String[] {});
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public final void endTransaction() {
        database.endTransaction();
    }

    protected void insertList(List<T> entityList) throws SQLException {

    }

    @Override
    public void save(T entity) {

    }

    /**
     * Runs the subclass's insertList inside one transaction. If any insert throws SQLException,
     * the error is logged and endTransaction runs without the success mark, so none of the batch's
     * rows are kept.
     */
    @Override
    public final void saveAll(List<T> entityList) {
        database.beginTransaction();
        try {
            insertList(entityList);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.v("err", e.getMessage());
        } finally {
            database.endTransaction();
        }

    }

    @Override
    public void remove(T entity) {

    }

    @Override
    public void deleteFromTable(String tableName) {
        execSql(DELETE_FROM_PREFIX + tableName);
    }

    protected T findById(String id) {
        return null;
    }

    protected int countMatching(String query) {
        return -1;
    }

    protected int count() {
        return -1;
    }

    protected void deleteById(String id) {

    }

    protected void deleteAll() {

    }

    protected List<T> findAll() {
        return null;
    }

    /**
     * Reads from the cursor's current position. A fresh cursor starts before the first row, so
     * every row is mapped. The cursor is closed afterwards.
     */
    protected List<T> cursorToList(Cursor cursor) {
        List<T> entityList = new ArrayList<T>();
        while (cursor.moveToNext()) {
            entityList.add(toEntity(cursor));
        }
        cursor.close();
        return entityList;
    }

    /**
     * Appends one placeholder per count, then the closing parenthesis; the caller writes the
     * opening one. For count 3 the builder gains " ?, ?, ? )", and for 0 only " )".
     */
    protected StringBuilder appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; ++i) {
            if (i == 0) {
                sb.append(" ?");
            } else {
                sb.append(", ?");
            }
        }
        sb.append(" )");
        return sb;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
            openHelper.close();
            openHelper = null;
        }
    }

    protected abstract T toEntity(Cursor cursor);

}
