/*
 * Stores favorited articles, each flattened together with its subject into one P_FAVORITE_ARTICLE
 * row, and rebuilds Article and Subject objects from query rows. The generic save, findById and
 * toEntity overrides forward to the typed methods, so callers going through the base type get the
 * same behaviour as direct callers. Writes go through execSql using delete-then-insert. Reads run
 * raw queries on the shared database and map each row with cursorToArticle.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Subject;

import java.util.List;

public class FavoriteArticleDbManager extends BaseDbManager {

	/**
	 * Fifteen placeholders, bound in the column order listed here, so save must pass its values in
	 * exactly this order.
	 */
	private final static String INSERT_SQL = 
		" INSERT INTO P_FAVORITE_ARTICLE (id, title, digest, cover, url, type, subject_id, " +
		"subject_title, highlight, subject_author_name, subject_digest, subject_cover, " +
		"release_time, favorite, updated_at)" +
		"VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";		
	
	private final static String SELECT_ALL_SQL = " SELECT * FROM P_FAVORITE_ARTICLE ";
	/**
	 * Rows come back newest first by updated_at. The favorite flag is bound as a string, so
	 * getFavorites asks for "1".
	 */
	private final static String SELECT_FAVORITE_SQL = " SELECT * FROM P_FAVORITE_ARTICLE WHERE FAVORITE = ? ORDER BY UPDATED_AT DESC ";

	private final static String COUNT_BY_ID_SQL = " SELECT COUNT(*) FROM P_FAVORITE_ARTICLE WHERE ID = ? ";
	private final static String SELECT_BY_ID_SQL = " SELECT * FROM P_FAVORITE_ARTICLE WHERE ID = ? ";
	private final static String DELETE_BY_ID_SQL = "  DELETE FROM P_FAVORITE_ARTICLE WHERE ID = ?  ";
	
	@Override
	protected Object toEntity(Cursor cursor) {
		return cursorToArticle(cursor);
	}

	@Override
	public void save(Object o) {
		this.save((Article) o);
	}
	
	@Override
	public Object findById(String id) {
		return this.getById(id);
	}
	
	public FavoriteArticleDbManager(Context context){
		init(context);
	}
	
	/**
	 * Any row with the same id is deleted first, so saving twice leaves one row holding the latest
	 * values. The article must carry a non-null subject, because its fields fill the subject_*
	 * columns.
	 */
	public void save(Article article) throws SQLException {
		Subject subject = article.getSubject();
		this.deleteById(article.getId());
		execSql(
			INSERT_SQL, 
			article.getId(), article.getTitle(), article.getDigest(), article.getCover(), article.getUrl(), 
			article.getType(), subject.getId(), subject.getTitle(), subject.isHighlight(), 
			subject.getAuthorName(), subject.getDigest(), subject.getCover(), article.getReleaseTime(), 
			article.isFavorite(), article.getUpdatedAt()
		);
	}
	
	@Override
	public void deleteById(String id){
		this.database.execSQL(DELETE_BY_ID_SQL, new String[]{id});
	}
	
	@Override
	public List<Article> findAll(){
		return cursorToList(this.database.rawQuery(SELECT_ALL_SQL, new String[]{}));
	}
	
	public List<Article> getFavorites(){
		return cursorToList(this.database.rawQuery(SELECT_FAVORITE_SQL, new String[]{"1"}));
	}
	
	/**
	 * Returns the first matching row, or null when no row has this id. The cursor is closed before
	 * returning.
	 */
	public Article getById(String id){
		Cursor cursor = this.database.rawQuery(SELECT_BY_ID_SQL, new String[]{id});
		Article article = cursor.moveToFirst() ? cursorToArticle(cursor) : null;
		cursor.close();
		return article;
	}
	
	@Override
	public int countMatching(String id){
		return queryCount(COUNT_BY_ID_SQL, id);
	}
	
	/**
	 * Columns are read by name, so this works with any SELECT * on this table whatever its column
	 * order. The favorite and highlight integers become true for any value above zero.
	 */
	protected Article cursorToArticle(Cursor cursor){
		Article article = new Article();
		Subject subject = new Subject();
		article.setId(cursor.getString(cursor.getColumnIndex("id")));
		article.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		article.setDigest(cursor.getString(cursor.getColumnIndex("digest")));
		article.setCover(cursor.getString(cursor.getColumnIndex("cover")));
		article.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		article.setType(cursor.getString(cursor.getColumnIndex("type")));
		article.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) > 0);
		article.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
		article.setReleaseTime(cursor.getString(cursor.getColumnIndex("release_time")));
		
		subject.setId(cursor.getString(cursor.getColumnIndex("subject_id")));
		subject.setTitle(cursor.getString(cursor.getColumnIndex("subject_title")));
		subject.setHighlight(cursor.getInt(cursor.getColumnIndex("highlight")) > 0);
		subject.setAuthorName(cursor.getString(cursor.getColumnIndex("subject_author_name")));
		subject.setDigest(cursor.getString(cursor.getColumnIndex("subject_digest")));
		subject.setCover(cursor.getString(cursor.getColumnIndex("subject_cover")));
		article.setSubject(subject);
		
		return article;
	}
}
