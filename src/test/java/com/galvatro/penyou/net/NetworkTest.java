/*
 * Robolectric tests drive the app's data layer (PlantRepository, ContentService, PlantApi, the
 * ApiHelper path and SubjectInfoPresenter) against the PenyouServer handed out by TestSupport,
 * then check database row counts, stored preferences and callback payloads. Each test starts with
 * reset singletons, a fresh server and a new Activity used as the Context. Results arrive
 * asynchronously, so small holders (Events, Box, Reply, Infos) record them in volatile or
 * synchronized fields, and helpers poll them through TestSupport.waitFor. awaitEnded watches the
 * shared Volley RequestQueue instead, for calls whose callbacks never fire or that are cancelled.
 */
package com.galvatro.penyou.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.android.volley.RequestQueue;
import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.datasync.CacheRepository;
import com.galvatro.penyou.datasync.ContentService;
import com.galvatro.penyou.datasync.PlantApi;
import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.db.UsageDbManager;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Info;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.SearchByShapeResult;
import com.galvatro.penyou.dto.SpiritUnreadMsgResponseEntity;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.dto.WarningResponseEntity;
import com.galvatro.penyou.dto.WeatherData;
import com.galvatro.penyou.dto.WeatherResults;
import com.galvatro.penyou.image.DateUtil;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.server.PenyouServer;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.callback.LifecycleCallback;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.ValueCallback;
import com.galvatro.penyou.ui.subject.contract.InfoListView;
import com.galvatro.penyou.ui.subject.presenter.SubjectInfoPresenter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/** Every call of the data layer through the app's own network path, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * A real Robolectric Activity passed as the Context to every call; preferences, both databases
     * and the cache directory are all reached through it.
     */
    private Activity ctx;
    /**
     * Reassigned in failedRepliesReachEveryCallback after that test stops it.
     */
    private PenyouServer server;

    @Before
    public void setUp() {
        // Runs before the server and Activity are built, so every getInstance call in a test works
        // on reset singletons.
        TestSupport.resetSingletons();
        server = TestSupport.server();
        ctx = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The events a sync callback reports, in order; the legacy path reports from a background thread. */
    static class Events implements LifecycleCallback<Object> {
        /**
         * Synchronized because the callback may run on a background thread while the test thread
         * polls and copies the list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        public void onStart() { events.add("start"); }
        public void onData(Object data) { events.add("data"); }
        public void onError() { events.add("error"); }
        public void onFinish() { events.add("finish"); }
    }

    /**
     * value is written before done, and both are volatile, so a poller that sees done also sees
     * the value; a null value still ends the wait, which the failure test relies on.
     */
    static class Box<T> extends ValueCallback<T> {
        volatile boolean done;
        volatile T value;

        @Override
        public void onData(T value) {
            this.value = value;
            done = true;
        }
    }

    /**
     * Only entity ends the wait in await; tests that read json read it after that point.
     */
    static class Reply extends ResponseCallback {
        volatile ResponseEntity entity;
        volatile JSONObject json;

        @Override
        public void onResponse(ResponseEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onJsonReady(JSONObject json) {
            this.json = json;
        }
    }

    /**
     * Returns whatever was delivered, including null.
     */
    private static <T> T await(Box<T> box) {
        TestSupport.waitFor("a value", () -> box.done);
        return box.value;
    }

    /**
     * Builds the Reply, hands it to the call and waits for onResponse; a cancelled call never sets
     * entity, so cancellation is checked through awaitEnded instead.
     */
    private static Reply await(Consumer<Reply> call) {
        Reply reply = new Reply();
        call.accept(reply);
        TestSupport.waitFor("a reply", () -> reply.entity != null);
        return reply;
    }

    /**
     * The copy is taken as soon as last appears, so waiting on "data" after a fresh sync yields
     * [start, data] and any later event is not in the result.
     */
    private static List<String> sync(Consumer<Events> call, String last) {
        Events events = new Events();
        call.accept(events);
        TestSupport.waitFor(last, () -> events.events.contains(last));
        return new ArrayList<String>(events.events);
    }

    /**
     * Keeps the delivered order, so assertions on the list also check ordering.
     */
    private static List<String> ids(List<Article> articles) {
        List<String> ids = new ArrayList<String>();
        for (Article a : articles) {
            ids.add(a.getId());
        }
        return ids;
    }

    private static List<String> codes(List<Plant> plants) {
        List<String> codes = new ArrayList<String>();
        for (Plant p : plants) {
            codes.add(p.getPlantCode());
        }
        return codes;
    }

    /**
     * A key never written reads as an empty string, which the failure test expects for
     * plant_since.
     */
    private String pref(String key) {
        return PrefsUtils.getConfigString(ctx, key);
    }

    @Test
    public void repositorySyncsFillTheTablesOnce() {
        PlantRepository repo = PlantRepository.getInstance();
        assertEquals(Arrays.asList("start", "data"), sync(e -> repo.ensurePlantsSynced(ctx, e), "data"));
        assertEquals(10, new PlantDbManager(ctx).count());
        assertEquals("2016-02-20 10:30:00", pref("plant_since"));
        // With the table already filled, a second ensure call reports only error and no start.
        assertEquals(Arrays.asList("error"), sync(e -> repo.ensurePlantsSynced(ctx, e), "error"));
        // Nothing newer than plant_since: an empty list, still onData, since kept.
        assertEquals(Arrays.asList("data"), sync(e -> repo.syncPlants(ctx, e), "data"));
        assertEquals("2016-02-20 10:30:00", pref("plant_since"));

        // Usages follow the same once-only pattern with their own since key.
        assertEquals(Arrays.asList("start", "data"), sync(e -> repo.ensureUsagesSynced(ctx, e), "data"));
        assertEquals(10, new UsageDbManager(ctx).count());
        assertEquals("2016-02-12 09:00:00", pref("usage_since"));
        assertEquals(Arrays.asList("error"), sync(e -> repo.ensureUsagesSynced(ctx, e), "error"));
    }

    @Test
    public void legacySyncsFillTheTables() {
        ApiHelper api = ApiHelper.getInstance();
        // The ApiHelper path reports data without a preceding start event.
        assertEquals(Arrays.asList("data"), sync(e -> api.syncPlants(ctx, e), "data"));
        assertEquals(10, new PlantDbManager(ctx).count());
        assertEquals("2016-02-20 10:30:00", pref("plant_since"));
        assertEquals(Arrays.asList("data"), sync(e -> api.syncUsages(ctx, e), "data"));
        assertEquals(10, new UsageDbManager(ctx).count());
        assertEquals("2016-02-12 09:00:00", pref("usage_since"));
    }

    @Test
    public void subjectsAreHandedOnAndCached() {
        Box<ResponseEntity> box = new Box<ResponseEntity>();
        // The trailing string names the request, as the tag passed to searchByShape does in
        // cancelledRequestsDeliverNothing.
        ContentService.getInstance().fetchSubjects(ctx, "0", box, "syncSubjects");
        List<Subject> subjects = await(box).getSubjects();
        assertEquals(Arrays.asList("养花课堂", "植物故事"), ContentService.getInstance().getSubjectTitles(subjects));
        // The cache is written after the value is delivered, so it is polled rather than asserted
        // at once.
        TestSupport.waitFor("cached subjects", () -> CacheRepository.getInstance().getSubjects(ctx).size() == 2);
    }

    @Test
    public void forwardedArticlesPageBySinceAndUntil() {
        // Empty and null bounds both mean unbounded; results come newest first, at most four per
        // call in these cases.
        assertEquals(Arrays.asList("106", "105", "104", "103"), articles("", ""));
        assertEquals(Arrays.asList("106", "105", "104", "103"), articles(null, null));
        // An until bound gives the older articles: here 102 and 101.
        assertEquals(Arrays.asList("102", "101"), articles(null, "2016-02-27 08:00:00"));
        // An empty since with an until of 2016-02-18 09:30:00 matches nothing.
        assertEquals(Collections.emptyList(), articles("", "2016-02-18 09:30:00"));
        // A since bound gives the four articles after 2016-02-18 09:30:00, listed newest first, so
        // 106 is left out.
        assertEquals(Arrays.asList("105", "104", "103", "102"), articles("2016-02-18 09:30:00", ""));
    }

    private List<String> articles(String since, String until) {
        Box<ResponseEntity> box = new Box<ResponseEntity>();
        ContentService.getInstance().fetchForwarded(ctx, "1", since, until, box, "loadArticlesData");
        return ids(await(box).getArticles());
    }

    @Test
    public void articleImagesUnreadAndDevice() {
        ApiHelper api = ApiHelper.getInstance();
        // One reply carries the article with its nested subject and a URL built from its id.
        Article article = await(r -> api.fetchArticleById(ctx, "102", r)).entity.getArticle();
        assertEquals("一招判断花盆该不该换了", article.getTitle());
        assertEquals("养花课堂", article.getSubject().getTitle());
        assertEquals("http://a.herbal.example/app/article?id=102", article.getUrl());
        assertEquals(3, await(r -> api.fetchPlantImages(ctx, "P1001", r)).entity.getImages().size());
        assertEquals("0", unread());
        // registerDevice takes no callback, so the test waits for its one request to end before
        // asking the server which token it stored for this device id.
        awaitEnded(1, () -> api.registerDevice(ctx, "token-1"));
        assertEquals("token-1", server.deviceToken(ScreenUtils.getDeviceId(ctx)));
    }

    private String unread() {
        JSONObject json = await(r -> ApiHelper.getInstance().fetchUnreadMessages(ctx, r)).json;
        return GsonUtil.fromJson(json.toString(), SpiritUnreadMsgResponseEntity.class).getUnread();
    }

    @Test
    public void plantSearchesGiveCodesAndLocalPlants() {
        PlantRepository repo = PlantRepository.getInstance();
        sync(e -> repo.ensurePlantsSynced(ctx, e), "data");
        // The trait ids go in as an Object array.
        Reply traits = await(r -> PlantApi.getInstance().fetchTraitPlants(ctx, new Object[] { 81, 83 }, r));
        assertEquals(Arrays.asList("P1001", "P1002", "P1003"), codes(traits.entity.getPlants()));

        Box<Object> byShape = new Box<Object>();
        // The delivered type depends on the arguments: "shape" with 0 gives a SearchByShapeResult
        // keyed by category, "succulent" with 1 a plain list of codes.
        repo.searchByShape(ctx, "cat3", "shape", 3, 0, byShape);
        SearchByShapeResult result = (SearchByShapeResult) await(byShape);
        assertEquals(3, result.getResultCount());
        assertEquals(Arrays.asList("P1006", "P1005", "P1001"), Arrays.asList(result.getResultMap().get("cat3")));
        Box<Object> succulents = new Box<Object>();
        repo.searchByShape(ctx, "cat3", "succulent", 5, 1, succulents);
        assertEquals(Arrays.asList("P1009", "P1010", "P1008"), await(succulents));
        // with no callback the codes are dropped
        awaitEnded(1, () -> repo.searchByShape(ctx, "cat3", "succulent", 5, 1, null));

        assertEquals(Arrays.asList("P1001", "P1002", "P1003"), usageCodes("11"));
        assertEquals(Collections.emptyList(), usageCodes("10"));
        // Unknown codes such as P404 are dropped, and the result order is not the input order.
        assertEquals(Arrays.asList("P1010", "P1009", "P1008"), codes(plants(Arrays.asList("P1009", "P1010", "P1008", "P404"))));
        assertTrue(plants(new ArrayList<String>()).isEmpty());
        // A null list gives null, unlike an empty list, which gives an empty result.
        assertNull(plants(null));
    }

    private List<String> usageCodes(String usage) {
        Box<List<String>> box = new Box<List<String>>();
        PlantRepository.getInstance().fetchUsageCodes(ctx, usage, box);
        return await(box);
    }

    private List<Plant> plants(List<String> codes) {
        Box<List<Plant>> box = new Box<List<Plant>>();
        PlantRepository.getInstance().loadPlantList(ctx, codes, box);
        return await(box);
    }

    /** What SubjectInfoPresenter shows: a state, the infos and the type. */
    static class Infos implements InfoListView {
        volatile Object[] shown;

        public void showInfos(int state, List<Info> infos, String type) {
            shown = new Object[] { state, infos == null ? null : infos.size(), type };
        }
    }

    private Object[] infos(String type) {
        Infos view = new Infos();
        new SubjectInfoPresenter(view).loadInfos(ctx, "1", type);
        TestSupport.waitFor("infos", () -> view.shown != null);
        return view.shown;
    }

    @Test
    public void infoStatesFollowTheType() {
        // The state depends on the type argument: empty gives 2 with six infos, a later date 1
        // with three, an old date 0 with none, and failure -1 with no list.
        assertEquals(Arrays.asList(2, 6, ""), Arrays.asList(infos("")));
        assertEquals(Arrays.asList(1, 3, "2016-03-01 00:00:00"), Arrays.asList(infos("2016-03-01 00:00:00")));
        assertEquals(Arrays.asList(0, 0, "2000-01-01"), Arrays.asList(infos("2000-01-01")));
    }

    private Object[] weather() {
        // A one-element array lets the lambda store the result, since captured locals must be
        // effectively final.
        final Object[][] loaded = new Object[1][];
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the request so the app can listen for it, and the
        // location is simulated only afterwards, once that listener is in place.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ApiHelper.getInstance().requestLocationWeather(ctx, (results, data) -> loaded[0] = new Object[] { results, data });
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(116.3);
        location.setLatitude(39.9);
        shadowOf(manager).simulateLocation(location);
        TestSupport.waitFor("the weather", () -> loaded[0] != null);
        return loaded[0];
    }

    @Test
    public void locationBringsWeatherWarningsAndUnreadMessages() {
        // the lookup goes through the app's one request queue
        Object[][] lookup = new Object[1][];
        // awaitEnded takes a Runnable, so the lookup's result is passed out through this array.
        awaitEnded(1, () -> lookup[0] = weather());
        Object[] loaded = lookup[0];
        WeatherResults results = (WeatherResults) loaded[0];
        WeatherData data = (WeatherData) loaded[1];
        assertEquals("北京", results.getCurrentCity());
        assertEquals("北京", pref("current_city"));
        assertEquals("116.3,39.9", pref("current_location"));
        assertEquals("小雨", data.getWeather());

        // The warning request needs both the weather data and the results from the location
        // lookup.
        JSONObject json = await(r -> ApiHelper.getInstance().fetchWeatherWarnings(ctx, data, results, r)).json;
        List<String> warnings = GsonUtil.fromJson(json.toString(), WarningResponseEntity.class).getWarnings();
        assertEquals(2, warnings.size());
        assertTrue(warnings.get(0).startsWith("今天有雨"));
        assertEquals("2", unread());
    }

    @Test
    public void splashImageIsCachedWithTheDate() throws Exception {
        // The download has no callback; today's date in splash_last_update marks completion.
        ApiHelper.getInstance().downloadSplashImage(ctx);
        String today = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        TestSupport.waitFor("the splash date", () -> today.equals(pref("splash_last_update")));
        byte[] image = Files.readAllBytes(new File(ctx.getCacheDir(), "splash.jpg").toPath());
        // The PNG signature starts with one byte followed by the ASCII letters PNG, so bytes 1 to
        // 3 identify the file.
        assertEquals("PNG", new String(image, 1, 3, "US-ASCII"));
    }

    /** Sends the requests and waits until the queue has ended that many, delivered or cancelled. */
    private void awaitEnded(int count, Runnable send) {
        RequestQueue queue = RequestManager.getRequestQueue(ctx);
        List<Object> ended = Collections.synchronizedList(new ArrayList<Object>());
        // Registered before send runs so no early finish is missed; the finally block removes it
        // because the queue is shared and would otherwise keep the listener.
        RequestQueue.RequestFinishedListener<Object> listener = request -> ended.add(request);
        queue.addRequestFinishedListener(listener);
        try {
            send.run();
            // Cancelled requests also count as ended, so the wait finishes without any delivery.
            TestSupport.waitFor("the requests to end", () -> ended.size() == count);
        } finally {
            queue.removeRequestFinishedListener(listener);
        }
    }

    @Test
    public void cancelledRequestsDeliverNothing() {
        Reply article = new Reply();
        Box<Object> recommendations = new Box<Object>();
        // Each request is cancelled right after it is queued, one through ApiHelper and one
        // through cancelAll on the shared queue with the tag passed to searchByShape.
        awaitEnded(2, () -> {
            ApiHelper.getInstance().fetchArticleById(ctx, "101", article);
            ApiHelper.getInstance().cancelRequests(ctx, "getArticleById");
            PlantRepository.getInstance().searchByShape(ctx, "cat3", "", 3, 1, recommendations, "getRecommendationPlants");
            RequestManager.getRequestQueue(ctx).cancelAll("getRecommendationPlants");
        });
        assertNull(article.entity);
        assertFalse(recommendations.done);
    }

    @Test
    public void failedRepliesReachEveryCallback() {
        PlantRepository repo = PlantRepository.getInstance();
        // With the server stopped, each path must still call back: repository syncs report start
        // and finish, the ApiHelper syncs only finish, and plant_since stays unset.
        server.stop();
        try {
            assertEquals(Arrays.asList("start", "finish"), sync(e -> repo.ensurePlantsSynced(ctx, e), "finish"));
            assertEquals(Arrays.asList("start", "finish"), sync(e -> repo.ensureUsagesSynced(ctx, e), "finish"));
            assertEquals(Arrays.asList("finish"), sync(e -> ApiHelper.getInstance().syncPlants(ctx, e), "finish"));
            assertEquals(Arrays.asList("finish"), sync(e -> ApiHelper.getInstance().syncUsages(ctx, e), "finish"));
            assertEquals("", pref("plant_since"));

            Box<ResponseEntity> subjects = new Box<ResponseEntity>();
            ContentService.getInstance().fetchSubjects(ctx, "0", subjects);
            assertFalse(await(subjects).isSuccess());
            Box<Object> byShape = new Box<Object>();
            repo.searchByShape(ctx, "cat3", "shape", 3, 0, byShape);
            // Failed searches and usage lookups deliver null rather than staying silent.
            assertNull(await(byShape));
            Box<List<String>> usage = new Box<List<String>>();
            repo.fetchUsageCodes(ctx, "11", usage);
            assertNull(await(usage));
            assertEquals(Arrays.asList(-1, null, "x"), Arrays.asList(infos("x")));
            // A failed weather lookup still calls back, with null results and null data.
            assertEquals(Arrays.asList(null, null), Arrays.asList(weather()));
        } finally {
            // A new server is fetched in finally so the stopped one never stays in the field.
            server = TestSupport.server();
        }
    }
}
