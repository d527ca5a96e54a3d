/*
 * Handles the subject sync reply when the cache was empty, filling the SubjectPresenter's view
 * from the response's subjects or showing an error.
 */
package com.galvatro.penyou.ui.subject.presenter;

import com.galvatro.penyou.datasync.ContentService;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.List;

class SyncSubjectsCallback extends ValueCallback<ResponseEntity> {
    final SubjectPresenter presenter;

    SyncSubjectsCallback(SubjectPresenter subjectPresenter) {
        super();
        // Through the presenter, this callback drives its package-private view field.
        this.presenter = subjectPresenter;
    }

    @Override
    public void onData(ResponseEntity response) {
        // Success makes the same three view calls as the cached path in SubjectPresenter. Failure
        // calls showError.
        if (response.isSuccess()) {
            List<Subject> subjects = response.getSubjects();
            presenter.view.showSubjects(subjects);
            presenter.view.showTags(ContentService.getInstance().getSubjectTitles(subjects));
            presenter.view.showContent();
            return;
        }
        presenter.view.showError();
    }
}
