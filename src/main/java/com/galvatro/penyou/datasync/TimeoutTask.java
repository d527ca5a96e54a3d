/*
 * Runs on the Timer's own thread when the location timeout ends, and calls the finder's
 * ItemCallback only if locating has not finished.
 */
package com.galvatro.penyou.datasync;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

    final LocationStarter starter;

    TimeoutTask(LocationStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        if ((!starter.owner.finished) && (starter.owner.callback != null)) {
            starter.owner.callback.onItemSelected(starter.owner);
        }
    }
}
