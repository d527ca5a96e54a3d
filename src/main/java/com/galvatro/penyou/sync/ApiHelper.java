/*
 * Central helper for the app's server calls and small Activity chores, shared through the single
 * instance from getInstance. Most API calls go through postApi, which builds parameters with
 * GsonUtil, posts them to one API address and hands the JSON to an ArticleCallback that passes it
 * on to a ResponseCallback. Plant and usage syncs instead send a stored since cursor;
 * PlantSyncCallback or UsageSyncCallback then saves the results off the main thread and moves that
 * cursor forward. Weather lookups run from LocationFinder through LocationWeatherListener and
 * fetchWeather to the weather listeners. Methods that cast the Context need an Activity.
 */
package com.galvatro.penyou.sync;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.galvatro.penyou.datasync.LocationFinder;
import com.galvatro.penyou.datasync.PreviewModeManager;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.db.UsageDbManager;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.WeatherData;
import com.galvatro.penyou.dto.WeatherResults;
import com.galvatro.penyou.net.RequestManager;
import com.galvatro.penyou.ui.callback.LifecycleCallback;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.WeatherCallback;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ApiHelper {

	/**
	 * Created by the first getInstance call and reused by every later one.
	 */
	private static ApiHelper instance;

	protected ApiHelper() {
	}

	public static ApiHelper getInstance() {
		if (instance == null)
			instance = new ApiHelper();
		return instance;
	}

	public void runInBackground(Runnable runnable) {
		new Thread(runnable).start();
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public void runOnUiThread(Context activity, Runnable runnable) {
		( (Activity) activity).runOnUiThread(runnable);
	}

	/**
	 * Sends the stored plant_since cursor so the server can return only newer plants;
	 * PlantSyncCallback saves them and writes the next cursor back under the same key.
	 */
	public void syncPlants(Context context, final LifecycleCallback callback) {
		String since = PrefsUtils.getConfigString(context, "plant_since");
		Map<String, String> params = GsonUtil.buildQueryParams("plant-sync", "v3",
				new String[] { "since" }, new String[] { since });

		RequestManager.getApiClient(context).post("http://api.example/app/api", params, new PlantSyncCallback(this, context, callback)).send();
	}

	/**
	 * Works the same way as syncPlants, but uses the usage_since cursor and UsageSyncCallback.
	 */
	public void syncUsages(Context context, final LifecycleCallback callback) {
		String since = PrefsUtils.getConfigString(context, "usage_since");
		Map<String, String> params = GsonUtil.buildQueryParams("usage-sync", "v3",
				new String[] { "since" }, new String[] { since });

		RequestManager.getApiClient(context).post("http://api.example/app/api", params, new UsageSyncCallback(this, context, callback)).send();
	}

	public LocationFinder createLocationHelper(Context context, LocationFinder.LocationFoundCallback callback) {
		return new LocationFinder(context, callback);
	}

	/**
	 * Longitude comes before latitude in the location parameter, and the t timestamp gives each
	 * request its own URL. Success and failure both reach the same callback, through
	 * WeatherSuccessListener or WeatherErrorListener.
	 */
	public void fetchWeather(RequestQueue volleyQueue, double longitude, double latitude, final ResponseCallback callback) {

		String url = "http://api.map.baidu.com/telematics/v3/weather?output=json"
				+"&ak=YOUR_BAIDU_AK"
				+"&location=" + longitude + "," + latitude + "&" + "t=" + System.currentTimeMillis();

		JsonObjectRequest request = new JsonObjectRequest(url, null, new WeatherSuccessListener(this, callback), new WeatherErrorListener(this, callback));

		volleyQueue.add(request);
	}

	/**
	 * The returned LocationFinder reports a fix to LocationWeatherListener, which calls
	 * fetchWeather; the chain ends in WeatherCallback.onWeatherLoaded.
	 */
	public LocationFinder requestLocationWeather(Context context, WeatherCallback callback) {
		return createLocationHelper(context, new LocationWeatherListener(this, context, callback));
	}

	/**
	 * Info and article calls both send the current preview mode from PreviewModeManager.
	 */
	public void fetchInfos(Context  context, String id, String until, ResponseCallback callback) {
		postApi(context, "infos", new String[] { "id", "until", "mode" }, new String[] { id, until,
				PreviewModeManager.getInstance(context).getMode(), }, callback);
	}

	public void fetchArticles(Context context, String categoryId, ResponseCallback callback) {
		postApi(context, "articles", new String[] { "id", "mode" }, new String[] { categoryId,
				PreviewModeManager.getInstance(context).getMode() }, callback);
	}

	/**
	 * Hides the keyboard only when the input method reports it is active; HIDE_NOT_ALWAYS leaves a
	 * keyboard that the user opened explicitly.
	 */
	public void hideKeyboard(InputMethodManager imm, View root) {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(root.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setSoftInputVisible(Context context, boolean visible) {
		if (visible) {
			( (Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		} else {
			( (Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	/**
	 * finish runs first so that overridePendingTransition applies to the closing transition; the
	 * two ints are animation resource ids.
	 */
	public void finishWithTransition(Context context, int slideinLeft, int slideoutRight) {
		final Activity activity = (Activity) context;
		activity.finish();
		activity.overridePendingTransition(slideinLeft, slideoutRight);
	}

	public List<Plant> queryPlants(PlantDbManager plantsDbManager, String keyword) {
		return plantsDbManager.searchPlants(keyword);
	}

	public void fetchPlantImages(Context context, String plantId, ResponseCallback callback) {
		postApi(context, "plant-imgs", new String[] { "id" }, new String[] { plantId },
				callback);
	}

	public void fetchWeatherWarnings(Context context, WeatherData weatherData, WeatherResults weatherResults,
			ResponseCallback responseCallback) {
		postApi(context, "weather-warnings", new String[] { "currentCity", "date", "weather", "wind",
				"temperature", "starter" }, new String[] { weatherResults.getCurrentCity(), weatherData.getDate(),
				weatherData.getWeather(), weatherData.getWind(), weatherData.getTemperature(), ScreenUtils.getDeviceId(context) },
				responseCallback);
	}

	@SuppressWarnings("deprecation")
	public void setFullScreen(Context context, boolean fullscreen) {
		Activity activity = (Activity) context;
		if (fullscreen) {
			activity.getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Starts a full plant sync only when the local table is empty, calling onStart before the
	 * request. If plants already exist, the callback gets onError and no request is sent.
	 */
	public void ensurePlantsSynced(Context context, LifecycleCallback callback) {
		PlantDbManager plantDbManager = new PlantDbManager(context);
		final int count = plantDbManager.count();
		plantDbManager.close();
		if (count <= 0) {
			callback.onStart();
			syncPlants(context, callback);
		} else {
			callback.onError();
		}
	}

	/**
	 * An empty usage_since means no cursor is stored, so the sync starts without counting rows;
	 * otherwise the same empty-table rule as ensurePlantsSynced applies.
	 */
	public void ensureUsagesSynced(Context context, LifecycleCallback callback) {
		String since = PrefsUtils.getConfigString(context, "usage_since");

		if (since.equals("")) {
			callback.onStart();
			syncUsages(context, callback);
			return;
		}

		UsageDbManager usageDbManager = new UsageDbManager(context);
		final int count = usageDbManager.count();
		usageDbManager.close();
		if (count <= 0) {
			callback.onStart();
			syncUsages(context, callback);
		} else {
			callback.onError();
		}
	}

	public void fetchUnreadMessages(Context context, ResponseCallback responseCallback) {
		postApi(context, "has-unread-msg", new String[] { "starterId" }, new String[] { ScreenUtils.getDeviceId(context) },
				responseCallback);
	}

	/**
	 * Acts only on the action bar menu whose runtime class is named MenuBuilder, calling its
	 * setOptionalIconsVisible(true) by reflection. Any failure is swallowed and the menu keeps its
	 * default look.
	 */
	public void forceMenuIconsVisible(int featureId, Menu menu) {
		if (featureId == android.view.Window.FEATURE_ACTION_BAR && menu != null) {
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
					// ignore it
				}
			}
		}
	}

	/**
	 * Only direct children get the listener; views nested inside them are not visited.
	 */
	public void setChildrenOnClickListener(ViewGroup parent, View.OnClickListener l) {
		int count = parent.getChildCount();
		for (int i = 0; i < count; ++i)
			parent.getChildAt(i).setOnClickListener(l);
	}

	/**
	 * 清除所有子View的背景
	 * @param parent
	 */
	public void clearChildBackgrounds(ViewGroup parent) {
		int count = parent.getChildCount();
		for (int i = 0; i < count; ++i)
			parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * The callback may write a version into the StringBuilder in onBuilderReady; if it stays empty
	 * or the callback is null, v3 is used. Only the first request tag is set, or null if none is
	 * given. Example: fetchArticleById tags its request getArticleById, and
	 * cancelRequests(context, "getArticleById") cancels it while it is pending.
	 */
	public void postApi(Context context, final String call, String[] names, Object[] values,
			final ResponseCallback callback, String... requestTags) {

		StringBuilder version = new StringBuilder();
		if(callback != null)
			callback.onBuilderReady(version);
		
		if(version.toString().equals(""))
			version.append("v3");

		Map<String, String> params = GsonUtil.buildQueryParams(call, version.toString(), names, values);

		RequestManager.getApiClient(context).post("http://api.example/app/api", params, new ArticleCallback(this,
				callback)).send()
				.setTag(requestTags.length > 0 ? requestTags[0] : null); // 为请求指定tag.
	}

	public void fetchArticleById(Context context, String articleId, ResponseCallback responseCallback) {
		postApi(context, "article", new String[] { "id", }, new Object[] { articleId },
				responseCallback, "getArticleById");
	}

	/**
	 * Sends os as a with no callback, so the reply is dropped because ArticleCallback skips a null
	 * callback.
	 */
	public void registerDevice(Context context, String deviceToken) {
		postApi(context, "device", new String[] { "os", "device", "token" }, new Object[] { "a",
				ScreenUtils.getDeviceId(context), deviceToken }, null);
	}

	public void downloadSplashImage(final Context context) {
		new Thread(new SplashImageDownloader(this, context)).start();
	}

	public void cancelRequests(Context context, String tag) {
		RequestManager.getRequestQueue(context).cancelAll(tag);
	}
	
	public UMSocialService getShareService() {
		return UMServiceFactory.getUMSocialService("com.umeng.share");		
	}
}
