/*
 * Reads and writes p_subject rows as Subject objects through one shared instance. Writes bind the
 * six columns in a fixed order; reads select every column, and toSubject picks each one by name.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.galvatro.penyou.dto.Subject;

import java.util.List;

public class SubjectDbManager extends BaseDbManager<Subject> {
    public static final String TABLE_NAME = " p_subject ";
    public static SubjectDbManager instance;

    public static final String INSERT_SQL = " INSERT INTO p_subject " + "(id, title, author_name, digest, cover, highlight) "
            + "VALUES (?, ?, ?, ?, ?, ?) ";

    public static final String COUNT_SQL = " SELECT COUNT(*) FROM p_subject ";

    public static final String SELECT_ALL_SQL = " SELECT * FROM p_subject ";

    @Override
    protected Subject toEntity(Cursor cursor) {
        return toSubject(cursor);
    }

    @Override
    public void save(Subject entity) {
        insertSubject(entity);
    }

    private SubjectDbManager(Context context) {
        init(context);
    }

    /**
     * The first caller's context creates the instance, and contexts passed later are ignored.
     */
    public static SubjectDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubjectDbManager(context);
        }
        return instance;
    }

    /**
     * A null list inserts nothing. No row is removed first, so an id already in the table violates
     * the primary key and, under saveAll, rolls back the whole batch.
     */
    @Override
    protected void insertList(List<Subject> subjectList) throws SQLException {
        if (subjectList != null) {
            for (Subject subject : subjectList) {
                insertSubject(subject);
            }
        }
    }

    /**
     * 查询出所有subject
     */
    public List<Subject> findAllSubjects() {
        return queryList(SELECT_ALL_SQL);
    }

    /**
     * The highlight boolean is bound as an integer, 1 for true and 0 for false, which toSubject
     * turns back into a boolean with its greater-than-zero test.
     */
    public void insertSubject(Subject subject) {
        execSql(INSERT_SQL, subject.getId(), subject.getTitle(), subject.getAuthorName(),
                subject.getDigest(), subject.getCover(), subject.isHighlight());
    }

    @Override
    public void deleteAll() {
        deleteFromTable(TABLE_NAME);
    }

    public int countSubjects() {
        return countQuery(COUNT_SQL);
    }

    /**
     * Looks up each column by name, so it works on any result that includes these six columns, in
     * any order.
     */
    protected Subject toSubject(Cursor cursor) {
        Subject subject = new Subject();
        subject.setAuthorName(cursor.getString(cursor.getColumnIndex("author_name")));
        subject.setCover(cursor.getString(cursor.getColumnIndex("cover")));
        subject.setDigest(cursor.getString(cursor.getColumnIndex("digest")));
        subject.setHighlight(cursor.getInt(cursor.getColumnIndex("highlight")) > 0);
        subject.setId(cursor.getString(cursor.getColumnIndex("id")));
        subject.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        return subject;
    }

}
