/*
 * Fetches infos for an id through ApiHelper, turns the parsed reply into a state code for the
 * InfoListView, and opens a chosen article in the detail screen. SubjectInfoLoadCallback keeps its
 * request's until value and calls back into getInfoState.
 */
package com.galvatro.penyou.ui.subject.presenter;

import android.content.Context;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.subject.contract.ArticleActions;
import com.galvatro.penyou.ui.subject.contract.InfoListView;

public class SubjectInfoPresenter implements ArticleActions {

    InfoListView view;

    public SubjectInfoPresenter(InfoListView view) {
        this.view = view;
    }

    @Override
    public void loadInfos(Context context, String id, String until) {
        ApiHelper.getInstance().fetchInfos(context, id, until, new SubjectInfoLoadCallback(this, until));
    }

    /**
     * State codes: 2 when until is empty, whatever the response holds. Otherwise 0 for no infos and
     * 1 for some. The callback uses -1 when there is no response.
     */
    public int getInfoState(ResponseEntity infos, String until) {
        if (until.equals("")) {
            return 2;
        }
        // A non-empty until with a parsed reply of 3 infos yields state 1; getInfos() must be
        // non-null here.
        int size = infos.getInfos().size();
        int state;
        if (size == 0) {
            state = 0;
        } else {
            state = 1;
        }
        return state;
    }

    @Override
    public void openArticle(Context context, Article article, boolean me) {
        // Opens with true and the infos_detail string, where InfoItemClickListener passes false
        // and an empty string.
        Navigator.getInstance().openArticleDetail(context, article, true, context.getString(R.string.infos_detail));
    }
}
