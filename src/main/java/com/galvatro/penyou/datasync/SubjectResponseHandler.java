/*
 * Handles a subject fetch response: the caller's callback sees it first, and a successful response
 * is then cached by a background task.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.ValueCallback;

class SubjectResponseHandler extends ResponseCallback {

    final ContentService service;
    private final ValueCallback callback;
    private final Context context;

    SubjectResponseHandler(ContentService service, ValueCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(ResponseEntity res) {
        if (callback != null) {
            callback.onData(res);
        }

        // res must not be null, because isSuccess is called even when no callback was given.
        if (res.isSuccess()) {
            service.runInBackground(new SubjectSaveTask(this, context, res));
        }
    }
}
