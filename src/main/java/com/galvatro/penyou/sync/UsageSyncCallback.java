/*
 * Handles the usage-sync reply. It parses the reply into a ResponseEntity, keeps the usage list in
 * a package field for UsageSaveTask, and starts that task on a new thread. It then stores the
 * since value as the next usage_since. A network error only calls onFinish.
 */
package com.galvatro.penyou.sync;

import android.content.Context;

import com.android.volley.VolleyError;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.Usage;
import com.galvatro.penyou.net.JsonResponseListener;
import com.galvatro.penyou.ui.callback.LifecycleCallback;

import java.util.List;

import org.json.JSONObject;

class UsageSyncCallback extends JsonResponseListener {
	final ApiHelper helper;
	List<Usage> usages;
	private final Context context;
	private final LifecycleCallback callback;

	UsageSyncCallback(ApiHelper apiHelper, Context context, LifecycleCallback callback) {
		this.helper = apiHelper;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object response) {
		handleUsageResponse((JSONObject) response);
	}

	public void handleUsageResponse(JSONObject response) {
		ResponseEntity entity = GsonUtil.fromJson(response.toString(), ResponseEntity.class);
		usages = entity.getUsages();
		// An empty or missing list returns early: nothing is saved, the cursor is kept and the
		// callback hears nothing.
		if(usages == null || usages.size() == 0)
			return;
		
		new Thread(new UsageSaveTask(this, context, callback)).start();

		final String since = entity.getSince();
		// A null since is stored as an empty string, which ensureUsagesSynced reads as no cursor,
		// so its next call syncs again without counting rows.
		PrefsUtils.putConfigString(context, "usage_since", since == null ? "" : since);
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.onFinish();
		}
	}
}
