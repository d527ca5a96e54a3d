package com.galvatro.penyou.ui.subject.presenter;

import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.ui.callback.ResponseCallback;

import org.json.JSONObject;

class SubjectInfoLoadCallback extends ResponseCallback {
    final SubjectInfoPresenter presenter;
    private final String until;

    SubjectInfoLoadCallback(SubjectInfoPresenter subjectInfoPresenter, String until) {
        this.presenter = subjectInfoPresenter;
        this.until = until;
    }

    @Override
    public void onJsonReady(JSONObject response) {
        // A null response reports state -1 with null infos. A parsed response must have non-null
        // infos when until is non-empty, because their size is read.
        if (response != null) {
            ResponseEntity infos = GsonUtil.fromJson(response.toString(), ResponseEntity.class);
            int state = presenter.getInfoState(infos, until);
            this.presenter.view.showInfos(state, infos.getInfos(), until);
            return;
        }
        presenter.view.showInfos(-1, null, until);
    }
}
