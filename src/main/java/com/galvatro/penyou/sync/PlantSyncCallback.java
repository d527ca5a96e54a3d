/*
 * Handles the plant-sync reply. It parses the reply into a ResponseEntity, keeps the plant list in
 * a package field for PlantSaveTask, and starts that task on a new thread. It then stores the
 * server's since value as the next plant_since. A network error only calls onFinish.
 */
package com.galvatro.penyou.sync;

import android.content.Context;

import com.android.volley.VolleyError;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.net.JsonResponseListener;
import com.galvatro.penyou.ui.callback.LifecycleCallback;

import java.util.List;

import org.json.JSONObject;

class PlantSyncCallback extends JsonResponseListener {
	final ApiHelper helper;
	private final Context context;
	private final LifecycleCallback callback;
	List<Plant> plants;

	PlantSyncCallback(ApiHelper apiHelper, Context context, LifecycleCallback callback) {
		this.helper = apiHelper;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object response) {
		handlePlantResponse((JSONObject) response);
	}

	public void handlePlantResponse(JSONObject response) {
		ResponseEntity entity = GsonUtil.fromJson(response.toString(), ResponseEntity.class);
		plants = entity.getPlants();
		
		// With no plants the method returns early: nothing is saved, the cursor stays unchanged
		// and the callback is not notified.
		if(plants == null || plants.size() == 0)
			return;
		
		new Thread(new PlantSaveTask(this, context, callback)).start();

		String since = entity.getSince();
		// Runs right after the save thread starts, without waiting for it. A null since is stored
		// as an empty string, so the next syncPlants sends an empty cursor.
		PrefsUtils.putConfigString(context, "plant_since", since == null ? "" : since);
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.onFinish();
		}
	}

}
