/*
 * Final UI-thread step of a usage-codes lookup; it hands the entity's plant codes to the callback.
 * It calls the callback without a null check, so callback must be set on this path.
 */
package com.galvatro.penyou.datasync;

import com.galvatro.penyou.dto.UsageResponseEntity;
import com.galvatro.penyou.ui.callback.ValueCallback;

class UsageCodesDoneTask implements Runnable {

    final ParseUsageTask owner;
    private final ValueCallback callback;
    private final UsageResponseEntity entity;

    UsageCodesDoneTask(
            ParseUsageTask owner,
            ValueCallback callback,
            UsageResponseEntity entity) {
        this.owner = owner;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        callback.onData(entity.getPlantCodes());
    }

}
