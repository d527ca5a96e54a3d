/*
 * Passes each API response straight to a ValueCallback, or drops it when the callback is null.
 * Unlike SubjectResponseHandler, it saves nothing locally.
 */
package com.galvatro.penyou.datasync;

import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.ValueCallback;

class ResponseForwarder extends ResponseCallback {

    final ContentService service;
    private final ValueCallback callback;

    ResponseForwarder(ContentService service, ValueCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseEntity res) {
        if (callback != null) {
            callback.onData(res);
        }
    }
}
