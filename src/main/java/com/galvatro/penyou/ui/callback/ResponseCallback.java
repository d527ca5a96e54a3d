/*
 * Base class whose hooks all default to no-ops, so subclasses override only what they need;
 * handleResponse turns a raw string into a ResponseEntity and passes it to onResponse.
 */
package com.galvatro.penyou.ui.callback;

import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.image.GsonUtil;

import org.json.JSONObject;

public abstract class ResponseCallback {
	public void onResponse(ResponseEntity response) {
	}

	public void onJsonReady(JSONObject json) {
	}

	public void onTextReady(String response) {
	}

	public void onBuilderReady(StringBuilder builder) {
	}

	public final void handleResponse(String response) {
		ResponseEntity responseEntity = null;
		// A null, empty or whitespace-only response yields a new entity with success false and
		// skips parsing; any other text is parsed and marked success true.
		if (response == null || response.trim().equals("")) {
			responseEntity = new ResponseEntity();
			responseEntity.setSuccess(false);
		} else {
			responseEntity = GsonUtil.fromJson(response, ResponseEntity.class);
			responseEntity.setSuccess(true);
		}
		onResponse(responseEntity);
	}
}
