/*
 * Treats a page as failed when its title contains any configured error keyword, and in that case
 * invokes the web view client's error callback.
 */
package com.galvatro.penyou.view;

import android.webkit.WebView;

import com.galvatro.penyou.config.Constants;

import java.util.Locale;

public class ErrorTitleChromeClient extends PyWebChromeClient {
    final PyWebView webView;

    public ErrorTitleChromeClient(final PyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles are lower-cased with fixed Locale.CHINA rules before matching, so the keywords
        // are compared against lower-case text.
        title = title.toLowerCase(Locale.CHINA);
        for (String errorKeyword : Constants.ErrorPageKeywords.errorKeywords) {
            if (title.indexOf(errorKeyword) != -1) {
                webView.webViewClient.onReceivedError(view, 0, "", "");
                // The loop stops at the first match, so the error handling runs only once per
                // title.
                break;
            }
        }
    }

}
