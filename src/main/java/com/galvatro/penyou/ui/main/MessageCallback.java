/*
 * Handler callback that clears MainUI's pending exit when the delayed reset message arrives.
 */
package com.galvatro.penyou.ui.main;

import android.os.Handler;
import android.os.Message;

/**
 * 重置MainUI的退出确认状态
 */
class MessageCallback implements Handler.Callback {

    final MainUI activity;

    MessageCallback(MainUI activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the delayed reset sent two seconds after the first back press.
        if (msg.what == 1) {
            activity.setExitPending(false);
        }
        return false;
    }
}
