/*
 * Turns a recommendation response into the plant codes for PlantRepository.searchByShape,
 * delivered in the shape that mode selects. A failed response yields null.
 */
package com.galvatro.penyou.datasync;

import com.galvatro.penyou.dto.Recommendation;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.SearchByShapeResult;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.ValueCallback;
import com.galvatro.penyou.image.ListUtil;

import java.util.HashMap;
import java.util.List;

class SearchByShapeCallback extends ResponseCallback {

    final PlantRepository owner;
    private final int mode;
    private final String key;
    private final ValueCallback callback;

    SearchByShapeCallback(PlantRepository owner,
                          int mode,
                          String key,
                          ValueCallback callback) {
        this.owner = owner;
        this.mode = mode;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseEntity entity) {
        if (entity.isSuccess()) {
            List<Recommendation> recommendations = entity.getRecommendations();
            // Codes keep the server's order, so recommendations with codes A and B give the array
            // [A, B].
            String[] plantCodes = new String[recommendations.size()];
            for (int i = 0; i < recommendations.size(); i++) {
                plantCodes[i] = recommendations.get(i).getPlantCode();
            }
            // Mode 0 sends a SearchByShapeResult holding a map from key to the code array, plus
            // the count; for example, key leaf with two codes gives {leaf=[A, B]} and 2. Mode 1
            // sends the list produced by ListUtil.toNonBlankStringList. Any other mode sends
            // nothing on success.
            if (mode == 0) {
                HashMap map = new HashMap<>();
                map.put(key, plantCodes);
                SearchByShapeResult result
                        = new SearchByShapeResult(map, recommendations.size());
                if (callback != null) {
                    callback.onData(result);
                }
            } else if (mode == 1) {
                if (callback != null) {
                    callback.onData(ListUtil.toNonBlankStringList(
                            plantCodes));
                }
            }
        } else {
            if (callback != null) {
                callback.onData(null);
            }
        }
    }

}
