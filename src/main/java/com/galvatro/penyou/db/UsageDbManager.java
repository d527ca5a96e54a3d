/*
 * Reads and writes p_usage rows as Usage objects. Its constructor is public, so each new instance
 * opens its own helper and handle. Batch saves replace rows by id, while a single save only
 * inserts. Reads return the children of one parent whose status is V, ordered by priority.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.galvatro.penyou.dto.Usage;

import java.util.List;

public class UsageDbManager extends BaseDbManager<Usage> {
    public final static String DEFAULT_TYPE = "L";
    /**
     * Ten columns are bound. remark and ancestor take their table defaults, and insert_time and
     * update_time take the database's local-time default.
     */
    private static final String INSERT_SQL = "INSERT INTO p_usage "
            + "(id, title, status, priority, parent_id, type, icon, sence_depict, sence_images, articleId)"
            + "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    private static final String SELECT_BY_PARENT_SQL = " SELECT * FROM p_usage "
            + "WHERE parent_id = ? AND status = ? ORDER BY priority ASC ";

    private static final String DELETE_BY_ID_SQL = " DELETE FROM p_usage WHERE id = ? ";

    private static final String DELETE_ALL_SQL = " DELETE FROM p_usage ";

    private static final String COUNT_SQL = " SELECT COUNT(*) FROM p_usage ";

    public UsageDbManager(Context context) {
        init(context);
    }

    // Replaces rows that share an id by deleting before inserting
    @Override
    protected void insertList(List<Usage> usageList) throws SQLException {
        // The list must be non-null. Both steps run inside saveAll's transaction, so a failure
        // undoes the deletes as well as the inserts.
        for (Usage usage : usageList) {
            deleteById(usage.getId());
            insertUsage(usage);
        }
    }

    public void insertUsage(Usage u) {
        execSql(INSERT_SQL, u.getId(), u.getTitle(), u.getStatus(), u.getPriority(), u.getParentId(),
                u.getType(), u.getIcon(), u.getSenceDepict(), u.getSenceImages(), u.getArticleId());
    }

    @Override
    public void deleteById(String id) {
        database.execSQL(DELETE_BY_ID_SQL, new String[] {
            id
        });
    };

    /**
     * Rows whose status is anything but V are left out. priority has integer affinity, so the
     * ordering is numeric, with 2 before 10.
     */
    public List<Usage> findByParentId(String parentId) {
        return cursorToList(database.rawQuery(SELECT_BY_PARENT_SQL, new String[] {
                parentId, "V"
        }));
    }

    @Override
    public int count() {
        return countQuery(COUNT_SQL);
    }

    @Override
    protected void deleteAll() {
        database.execSQL(DELETE_ALL_SQL);
    }

    @Override
    public Usage toEntity(Cursor cursor) {
        return toUsage(cursor);
    }

    public Usage toUsage(Cursor cur) {
        Usage u = new Usage();
        u.setId(cur.getString(cur.getColumnIndex("id")));
        u.setTitle(cur.getString(cur.getColumnIndex("title")));
        u.setStatus(cur.getString(cur.getColumnIndex("status")));
        // priority is read back as text, so a stored 10 comes out as "10".
        u.setPriority(cur.getString(cur.getColumnIndex("priority")));
        u.setParentId(cur.getString(cur.getColumnIndex("parent_id")));
        u.setType(cur.getString(cur.getColumnIndex("type")));
        u.setIcon(cur.getString(cur.getColumnIndex("icon")));
        u.setSenceDepict(cur.getString(cur.getColumnIndex("sence_depict")));
        u.setSenceImages(cur.getString(cur.getColumnIndex("sence_images")));
        u.setArticleId(cur.getLong(cur.getColumnIndex("articleId")));
        return u;
    }

    /**
     * Unlike insertList, no delete comes first, so saving an id that is already present throws
     * SQLException from the primary key.
     */
    @Override
    public void save(Usage entity) {
        insertUsage(entity);
    }

}
