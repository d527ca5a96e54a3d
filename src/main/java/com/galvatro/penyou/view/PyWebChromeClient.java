/*
 * Empty WebChromeClient subclass that serves as the app's base chrome client type.
 */
package com.galvatro.penyou.view;

import android.webkit.WebChromeClient;

public class PyWebChromeClient extends WebChromeClient {

}
