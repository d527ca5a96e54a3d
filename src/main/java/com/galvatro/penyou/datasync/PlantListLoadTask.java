/*
 * Loads plants for a list of codes off the UI thread and reports back on it.
 * PlantRepository.loadPlantList runs it in the background; it reads the plants from
 * CacheRepository and then posts either PlantListEmptyTask or SubjectCallbackRunnable to deliver
 * the result.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.List;

class PlantListLoadTask implements Runnable {

    final PlantRepository owner;
    private final List codes;
    private final Context context;
    private final ValueCallback callback;

    PlantListLoadTask(
            PlantRepository owner,
            List codes,
            Context context,
            ValueCallback callback) {
        this.owner = owner;
        this.codes = codes;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null list skips the cache lookup and yields null, but an empty list still goes to the
        // cache.
        if (codes == null) {
            ApiHelper.getInstance().runOnUiThread(
                    context,
                    new PlantListEmptyTask(this, callback));
        } else {
            List<Plant> plants =
                    CacheRepository.getInstance()
                            .getPlantsByNames(context, codes);
            ApiHelper.getInstance().runOnUiThread(
                    context, new SubjectCallbackRunnable(this, callback, plants));
        }
    }

}
