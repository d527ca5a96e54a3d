/*
 * Defines the SQLite schema for the plant.db file and its upgrade path. A new install runs
 * onCreate, which builds all four tables in their current form. A file stored at an older version
 * instead runs onUpgrade, which applies each step from the old version up to DATABASE_VERSION in
 * order. The CREATE statements and the upgrade steps must end in the same columns, so a column
 * added to one needs a matching change in the other and a version bump.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlantOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "plant.db";

    /**
     * SQLite treats types such as varchar(64) and int(11) as type affinities, so the lengths are
     * not enforced.
     */
    public static final String PLANT_TABLE_SQL = "CREATE TABLE `p_plant` ("
            + "  `id` int(11) PRIMARY KEY NOT NULL,"
            + " `plant_code` varchar(64) DEFAULT NULL,"
            + "  `name` varchar(64) NOT NULL DEFAULT '',"
            + " `latin_name` varchar(64) NOT NULL DEFAULT '',"
            + "  `alias` varchar(256) NOT NULL DEFAULT '',"
            + "  `aliases` varchar(256) NOT NULL DEFAULT '',"
            + "  `cover` varchar(256) NOT NULL DEFAULT '',"
            + "  `status` char(1) NOT NULL DEFAULT ''," + " `favorite` boolean DEFAULT false,"
            + " `updated_at` DATE" + ");";

    public static final String USAGE_TABLE_SQL = "CREATE TABLE `p_usage` ("
            + " `id` varchar(20) PRIMARY KEY NOT NULL,"
            + " `insert_time` TIMESTAMP default (datetime('now', 'localtime')) ,"
            + " `update_time` TIMESTAMP default (datetime('now', 'localtime')) ,"
            + " `remark` varchar(200) DEFAULT NULL," + " `title` varchar(64) NOT NULL,"
            + " `status` char(1) NOT NULL DEFAULT 'V',"
            + " `priority` int(11) NOT NULL,"
            + " `ancestor` varchar(256) NOT NULL DEFAULT '0',"
            + " `parent_id` varchar(64) NOT NULL DEFAULT '0',"
            + " `type` varchar(1) NOT NULL DEFAULT 'L'," + " `icon` varchar(200) NOT NULL,"
            + " `sence_images` varchar(1000) DEFAULT NULL,"
            + " `sence_depict` varchar(400) DEFAULT NULL," + " `articleId` Long DEFAULT NULL" + ");";

    public static final String FAVORITE_ARTICLE_TABLE_SQL = "CREATE TABLE `p_favorite_article` ("
            + "`id` varchar(20) PRIMARY KEY NOT NULL,"
            + "`title` varchar(64) NOT NULL," + "`digest` varchar(200) DEFAULT NULL,"
            + "`cover` varchar(256) NOT NULL DEFAULT ''," + "`url` varchar(400) NOT NULL DEFAULT '',"
            + "`type` varchar(100) NOT NULL DEFAULT '',"
            + "`subject_id` varchar(1) NOT NULL DEFAULT '',"
            + "`subject_title` varchar(64) NOT NULL,"
            + "`highlight` BOOLEAN DEFAULT TRUE ,"
            + "`subject_author_name` varchar(100) NOT NULL DEFAULT '',"
            + "`subject_digest` varchar(200) DEFAULT NULL,"
            + "`subject_cover` varchar(256) NOT NULL DEFAULT ''," 
            + " `release_time` varchar(100) NOT NULL DEFAULT '',"
            + "`favorite` BOOLEAN DEFAULT TRUE,"
            + "`updated_at` DATE" + ")";

    public static final String SUBJECT_TABLE_SQL = "CREATE TABLE `p_subject` ("
            + "`id` varchar(20) PRIMARY KEY NOT NULL,"
            + "`title` varchar(64) NOT NULL,"
            + " `author_name` varchar(100) NOT NULL DEFAULT ''," + " `digest` varchar(200) DEFAULT NULL,"
            + "`cover` varchar(256) NOT NULL DEFAULT ''," 
            + " `highlight` BOOLEAN DEFAULT TRUE" + ")";
    
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, passing the
     * stored version as oldVersion.
     */
    private static final int DATABASE_VERSION = 3;

    private Context context;

    public PlantOpenHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PLANT_TABLE_SQL);
        db.execSQL(USAGE_TABLE_SQL);
        db.execSQL(FAVORITE_ARTICLE_TABLE_SQL);
        db.execSQL(SUBJECT_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each pass applies the changes that move the schema from version ver to ver + 1.
        // Upgrading from 1 to 3 runs case 1 and then case 2; upgrading from 2 to 3 runs only case
        // 2. SQLiteOpenHelper runs onUpgrade inside a transaction, so a failing step leaves the
        // stored version unchanged.
        for (int ver = oldVersion; ver < newVersion; ver++) {
            switch (ver) {
                // Adds the columns that onCreate already includes in p_plant and p_usage.
                case 1:
                    db.execSQL("ALTER TABLE p_plant ADD favorite BOOLEAN DEFAULT FALSE");
                    db.execSQL("ALTER TABLE p_plant ADD updated_at DATE");
                    db.execSQL("ALTER TABLE p_usage ADD articleId Long DEFAULT NULL");
                    break;
                // Creates p_subject, which onCreate also creates, and adds release_time to the
                // article table.
                case 2:
                    db.execSQL(SUBJECT_TABLE_SQL);
                    db.execSQL(" ALTER TABLE p_favorite_article ADD release_time varchar(100) NOT NULL DEFAULT '' ");
                    break;
                default:
                    break;
            }
        }
    }
}
