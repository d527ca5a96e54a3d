/*
 * A singleton ApiHelper that starts network fetches through PlantApi and keeps favorite articles
 * in the local database. fetchSubjects wraps the caller's callback in SubjectResponseHandler,
 * which passes the response on and then caches the subjects in the background. fetchForwarded only
 * passes the response on.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.db.FavoriteArticleDbManager;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ContentService extends ApiHelper {

    private static ContentService instance;

    /**
     * Returns the same singleton as getInstance, typed as ApiHelper.
     */
    public static ApiHelper getBaseInstance() {
        return getInstance();
    }

    private ContentService() {
    }

    public static ContentService getInstance() {
        if (instance == null) {
            instance = new ContentService();
        }

        return instance;
    }

    public void fetchSubjects(Context context, String categoryId, ValueCallback<ResponseEntity> callback, String... hashTags) {

        PlantApi plantApi = PlantApi.getInstance();
        SubjectResponseHandler handler = new SubjectResponseHandler(this, callback, context);
        plantApi.fetchSubjects(context, categoryId, handler, hashTags);
    }

    /**
     * Keeps the order of the input list; an empty list gives an empty list.
     */
    public List<String> getSubjectTitles(List<Subject> subjects) {
        List<String> titles = new ArrayList<String>();
        for (Subject subject : subjects) {
            titles.add(subject.getTitle());
        }

        return titles;
    }

    public void fetchForwarded(Context context, String subjectId, String since, String until, ValueCallback<ResponseEntity> callback, String... hashTags) {

        PlantApi plantApi = PlantApi.getInstance();
        ResponseForwarder handler = new ResponseForwarder(this, callback);
        plantApi.fetchArticlesInRange(context, subjectId, since, until, handler, hashTags);
    }

    /**
     * Flips the stored favorite state. If there is no stored copy, or the stored copy is not
     * marked favorite, the article is saved as favorite; if the stored copy is a favorite, it is
     * saved as not favorite. The article passed in is changed before it is saved.
     */
    public void toggleFavorite(Context context, Article article) {
        FavoriteArticleDbManager db = new FavoriteArticleDbManager(context);

        Article favoritedArticle = db.getById(article.getId());

        boolean isFavorite = (favoritedArticle == null || !favoritedArticle.isFavorite());

        article.setFavAndUpdated(isFavorite);
        db.save(article);
    }

    public Article getFavoriteArticle(Context context, String id) {
        FavoriteArticleDbManager db = new FavoriteArticleDbManager(context);
        return db.getById(id);
    }

}
