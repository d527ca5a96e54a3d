/*
 * Entry point for plant data: it decides whether a local sync is needed, starts server requests
 * through PlantApi, and queries the local databases. Each request gets its own callback object
 * that holds this repository. That callback then uses the inherited runInBackground and
 * runOnUiThread to save results off the UI thread and report back on it. Sync methods report
 * through a LifecycleCallback, while searches and lookups report through a ValueCallback.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.db.FavoritePlantDbManager;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.db.UsageDbManager;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.callback.LifecycleCallback;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.ValueCallback;
import com.galvatro.penyou.image.PrefsUtils;

import java.util.List;

public class PlantRepository extends ApiHelper {

    private static PlantRepository instance;

    public static ApiHelper getApi() {
        return PlantRepository.getInstance();
    }

    protected PlantRepository() {
    }

    /**
     * Creates the shared instance on first use and returns it on every later call.
     */
    public static PlantRepository getInstance() {
        if (null == instance) {
            instance = new PlantRepository();
        }
        return instance;
    }

    @Override
    public void ensurePlantsSynced(Context context, LifecycleCallback callback) {
        PlantDbManager manager = new PlantDbManager(context);
        // Syncs only when the plant table has no rows. When rows exist, onError is called and no
        // request is sent, so callers also see onError in the already-synced case.
        if (manager.count() <= 0) {
            callback.onStart();
            syncPlants(context, callback);
        } else {
            callback.onError();
        }
    }

    @Override
    public void ensureUsagesSynced(Context context, LifecycleCallback callback) {
        String since = PrefsUtils.getConfigString(context, "usage_since");
        // An empty stored usage_since always starts a sync. A non-empty one starts a sync only
        // when the usage table has no rows; otherwise onError reports that nothing was started.
        if (since.equals("")) {
            callback.onStart();
            syncUsages(context, callback);
        } else {
            if (new UsageDbManager(context).count() <= 0) {
                callback.onStart();
                syncUsages(context, callback);
            } else {
                callback.onError();
            }
        }
    }

    @Override
    public void syncPlants(Context context, LifecycleCallback callback) {
        // Marks the request with syncPlantDbData. PlantSyncCallback then saves the rows and
        // advances plant_since.
        PlantApi.getInstance().fetchPlantSync(context,
                new PlantSyncCallback(this, context, callback),
                new String[]{"syncPlantDbData"});
    }

    @Override
    public void syncUsages(Context context, LifecycleCallback callback) {
        // Same flow for usages, tagged syncUsageDbData. UsageSyncCallback additionally appends v2
        // through onBuilderReady.
        PlantApi.getInstance().fetchUsageSync(context,
                new UsageSyncCallback(this, context, callback),
                new String[]{"syncUsageDbData"});
    }

    public void searchByShape(Context context,
                              String label,
                              String category,
                              int count,
                              int mode,
                              ValueCallback<Object> callback,
                              String... hashTags) {
        // label becomes the key of the result map, while category is what is sent to the
        // server.
        ResponseCallback responseCallback = new SearchByShapeCallback(this, mode, label, callback);
        // mode selects the result shape in SearchByShapeCallback: 0 gives a SearchByShapeResult
        // and 1 gives a list of codes.
        PlantApi.getInstance().fetchRecommendations(context, category, count, responseCallback, hashTags);
    }

    public void cancelRecommendations(Context context) {
        // Cancels requests tagged getRecommendationPlants, so it only affects searches whose hash
        // tags included that tag.
        cancelRequests(context, "getRecommendationPlants");
    }

    public void fetchUsageCodes(Context context,
                                String code,
                                ValueCallback<List<String>> callback,
                                String... hashTags) {
        // The codes come back through UsageCodesCallback, which parses the JSON and delivers them
        // on the UI thread via ParseUsageTask and UsageCodesDoneTask.
        PlantApi.getInstance().fetchUsagePlant(context, code,
                new UsageCodesCallback(this, callback, context),
                hashTags);
    }

    public void loadPlantList(Context context,
                              List<String> codes,
                              ValueCallback<List<Plant>> callback) {
        // The cache lookup runs in the background. callback is invoked on the UI thread with the
        // plants, or with null when codes is null.
        ApiHelper.getInstance().runInBackground(new PlantListLoadTask(this, codes, context, callback));
    }

    public List<Plant> searchPlants(Context context, String keyword) {
        // Runs the database search on the calling thread, so it blocks until the query returns.
        return new PlantDbManager(context).searchPlants(keyword);
    }

    public void toggleFavorite(Context context, Plant plant) {
        // The flag is flipped on the passed object before it is written, so the caller's Plant
        // reflects the new state at once; updateFavorite then persists it.
        plant.setFavAndUpdated(!plant.isFavorite());
        new FavoritePlantDbManager(context).updateFavorite(plant);
    }

}
