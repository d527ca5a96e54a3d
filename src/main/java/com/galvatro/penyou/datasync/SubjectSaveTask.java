/*
 * Replaces the cached subjects with those from one successful response; SubjectResponseHandler
 * runs it in the background.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.dto.ResponseEntity;

class SubjectSaveTask implements Runnable {

    final SubjectResponseHandler handler;
    private final Context context;
    private final ResponseEntity res;

    SubjectSaveTask(SubjectResponseHandler handler, Context context, ResponseEntity res) {
        this.handler = handler;
        this.context = context;
        this.res = res;
    }

    @Override
    public void run() {
        CacheRepository repository = CacheRepository.getInstance();
        // Clearing first means the cache then holds only this response's subjects, not a merge
        // with older rows.
        repository.clearSubjects(context);
        repository.saveSubjects(context, res.getSubjects());
    }
}
