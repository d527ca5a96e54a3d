/*
 * Shows cached subjects at once when any exist and still requests a sync. With an empty cache the
 * view waits for SyncSubjectsCallback to fill it.
 */
package com.galvatro.penyou.ui.subject.presenter;

import android.content.Context;

import com.galvatro.penyou.datasync.CacheRepository;
import com.galvatro.penyou.datasync.ContentService;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.ui.callback.ValueCallback;
import com.galvatro.penyou.ui.subject.contract.SubjectListView;

import java.util.List;

public class SubjectPresenter {

    SubjectListView view;

    public SubjectPresenter(SubjectListView view) {
        this.view = view;
    }

    public void loadSubjects(Context context) {
        view.showLoading();
        List<Subject> subjects = CacheRepository.getInstance().getSubjects(context);
        // getSubjects must return a list rather than null, since its size is read directly.
        if (subjects.size() > 0) {
            view.showSubjects(subjects);
            view.showTags(ContentService.getInstance().getSubjectTitles(subjects));
            view.showContent();
            // No callback is passed, so this presenter does not handle the reply of this sync.
            syncSubjects(context, null);
        } else {
            syncSubjects(context, new SyncSubjectsCallback(this));
        }
    }

    private void syncSubjects(Context context, ValueCallback<ResponseEntity> callback) {
        ContentService.getInstance().fetchSubjects(context, "0", callback, "syncSubjects");
    }

}
