/*
 * Handles the JSON reply to an article-by-id request started from a link inside the article web
 * page: it closes the waiting dialog, parses the body into a ResponseEntity and opens the linked
 * article's detail screen from the detail activity.
 */
package com.galvatro.penyou.ui.subject;

import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.ui.callback.ResponseCallback;

import org.json.JSONObject;

class ArticleJsonCallback extends ResponseCallback {
    final InfoDetailWebClient webClient;

    ArticleJsonCallback(InfoDetailWebClient client) {
        webClient = client;
    }

    @Override
    public void onJsonReady(JSONObject response) {
        // A null response leaves the waiting dialog showing; only a non-null reply dismisses it
        // and navigates.
        if (response != null) {
            webClient.dialog.dismiss();
            ResponseEntity entity = GsonUtil.fromJson(response.toString(), ResponseEntity.class);
            Article article = entity.getArticle();
            Navigator.getInstance().openArticleDetail(webClient.detailUI, article, true, article.getTitle());
        }
    }
}
