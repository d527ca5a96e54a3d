/*
 * Builds the server requests for plant data. Each method names an endpoint and hands the inherited
 * postApi two arrays, parameter names and values in matching order, along with the caller's
 * ResponseCallback and hash tags. PlantApi only sends requests; PlantRepository and its callbacks
 * handle the responses. The two sync requests read their since value from the config that
 * PlantSyncCallback and UsageSyncCallback write after a successful, non-empty sync.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.image.PrefsUtils;

public class PlantApi extends ApiHelper {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static PlantApi instance;

    /**
     * Returns the same singleton as getInstance, typed as ApiHelper for callers that only need the
     * base API.
     */
    public static ApiHelper getApi() {
        return PlantApi.getInstance();
    }

    private PlantApi() {
    }

    public static PlantApi getInstance() {
        if (null == instance) {
            instance = new PlantApi();
        }
        return instance;
    }

    public void fetchSubjects(final Context context,
                              final String categoryId,
                              ResponseCallback callback,
                              String... hashTags) {
        // The mode is read from PreviewModeManager at call time, so a change of preview mode takes
        // effect on the next request.
        postApi(context,
                "subjects",
                new String[]{"id", "mode"},
                new String[]{categoryId, PreviewModeManager.getInstance(context).getMode()},
                callback,
                hashTags);
    }

    public void fetchArticlesInRange(final Context context,
                                     final String subjectId,
                                     final String since,
                                     final String until,
                                     ResponseCallback callback,
                                     String... hashTags) {
        postApi(context,
                "articles",
                new String[]{"id", "mode", "since", "until"},
                new String[]{subjectId, PreviewModeManager.getInstance(context).getMode(), since, until},
                callback,
                hashTags);
    }

    public void fetchTraitPlants(final Context context,
                                 final Object[] traits,
                                 ResponseCallback callBack,
                                 String... hashTags) {
        // traits travels as an Object array inside the values array, and onlyCount is sent as the
        // string "false" rather than a boolean.
        postApi(context,
                "trait-plant",
                new String[]{"traits", "onlyCount"},
                new Object[]{traits, "false"},
                callBack,
                hashTags);
    }

    public void fetchRecommendations(Context context,
                                     String category,
                                     int count,
                                     ResponseCallback callback,
                                     String... hashTags) {
        // Results are requested in heat order. count travels as an int inside an Object array,
        // unlike the all-String arrays of fetchSubjects.
        postApi(context,
                "plant-recommendation",
                new String[]{"category", "order", "count"},
                new Object[]{category, "heat", count},
                callback,
                hashTags);
    }

    public void fetchPlantSync(Context context,
                               ResponseCallback callback,
                               String... hashTags) {
        // Sends the plant_since value that PlantSyncCallback stores after each successful
        // non-empty sync, so the request carries the time from the previous sync.
        postApi(context,
                "plant-sync",
                new String[]{"since"},
                new Object[]{PrefsUtils.getConfigString(context, "plant_since")},
                callback,
                hashTags);
    }

    public void fetchUsageSync(Context context,
                               ResponseCallback callback,
                               String... hashTags) {
        // Sends the usage_since value that UsageSyncCallback stores after each successful
        // non-empty sync.
        postApi(context,
                "usage-sync",
                new String[]{"since"},
                new Object[]{PrefsUtils.getConfigString(context, "usage_since")},
                callback,
                hashTags);
    }

    public void fetchUsagePlant(Context context,
                                String plantCode,
                                ResponseCallback callback,
                                String... hashTags) {
        // plantCode is sent under the name id. When called from PlantRepository.fetchUsageCodes,
        // the response is read by UsageCodesCallback.onJsonReady.
        postApi(context, "usage-plant",
                new String[]{"id"},
                new String[]{plantCode},
                callback,
                hashTags
        );
    }

}
