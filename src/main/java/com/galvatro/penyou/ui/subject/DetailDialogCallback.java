/*
 * Attached through BackKeyListener as the key listener of the waiting dialog; when it completes,
 * it cancels the requests tagged getArticleById on the detail activity's queue and then dismisses
 * that dialog.
 */
package com.galvatro.penyou.ui.subject;

import com.galvatro.penyou.net.RequestManager;
import com.galvatro.penyou.ui.callback.SimpleCallback;

class DetailDialogCallback implements SimpleCallback {
    final InfoDetailWebClient webClient;

    DetailDialogCallback(InfoDetailWebClient client) {
        webClient = client;
    }

    @Override
    public void onComplete() {
        RequestManager.getRequestQueue(webClient.detailUI).cancelAll("getArticleById");
        webClient.dialog.dismiss();
    }
}
