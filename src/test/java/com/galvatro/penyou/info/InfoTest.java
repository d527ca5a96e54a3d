/*
 * End-to-end tests of the Info tab and the screens reached from it, each run from the splash
 * activity against the test server. setUp clears the app's singletons and brings the server up.
 * drain waits until no request is in flight, so no reply outlives its test. The private helpers at
 * the end do the common moves: launch waits for the day's launch image, loaded waits for a shown
 * list with articles, pull drags a finger over a list, and ids and articles read the list's
 * adapter. Most waits go through waitFor, which runs the loopers while the network threads get
 * replies.
 */
package com.galvatro.penyou.info;

import static com.galvatro.penyou.TestSupport.find;
import static com.galvatro.penyou.TestSupport.follow;
import static com.galvatro.penyou.TestSupport.texts;
import static com.galvatro.penyou.TestSupport.views;
import static com.galvatro.penyou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.datasync.CacheRepository;
import com.galvatro.penyou.datasync.ContentService;
import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.datasync.PreviewModeManager;
import com.galvatro.penyou.db.FavoriteArticleDbManager;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.net.RequestManager;
import com.galvatro.penyou.ui.adapter.PyInfoListBaseAdapter;
import com.galvatro.penyou.ui.adapter.PySearchByUsageBaseAdapter;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.main.SplashUI;
import com.galvatro.penyou.ui.search.PlantDetailUI;
import com.galvatro.penyou.ui.subject.FavoriteUI;
import com.galvatro.penyou.ui.subject.InfoDetailUI;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.MoreMenuView;
import com.galvatro.penyou.view.PagerSlidingTabStrip;
import com.galvatro.penyou.view.PyWebView;
import com.galvatro.penyou.view.WarnView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Info tab, article pages with their menu, the favourites and the start-up housekeeping, each from the launch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoTest {

    @Before
    public void setUp() {
        // Singletons are cleared first, so nothing from the last test's queue or databases reaches
        // this test's start-up.
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @After
    public void drain() {
        // Volley's set of unfinished requests in the app's queue.
        final Set<?> requests = ReflectionHelpers.getField(RequestManager.getRequestQueue(context()), "mCurrentRequests");
        waitFor("no request in flight", () -> {
            // Volley adds and removes requests while holding this set's lock, so the set is read
            // under the same lock.
            synchronized (requests) {
                return requests.isEmpty();
            }
        });
    }

    @Test
    public void infoTabListsSubjectArticlesNewerOnTopOlderAtTheEnd() {
        MainUI main = launch();
        // The list of the shown tab, once it has articles.
        ListView list = loaded(main);
        PagerSlidingTabStrip strip = find(main.getWindow().getDecorView(), PagerSlidingTabStrip.class);
        // The strip's texts are the titles of the two subjects, in order.
        assertEquals(Arrays.asList("养花课堂", "植物故事"), texts(strip));
        // Newest first: 106 down to 103.
        assertEquals(Arrays.asList("106", "105", "104", "103"), ids(list));
        // Row 1 holds article 106, and its texts are the title, the digest and the date.
        final View row = row(list, 1);
        assertEquals(Arrays.asList("春天到了，月季怎么修剪", "早春修剪，花开得更多更大。", "2016-03-12"), texts(row));
        // The cover loads asynchronously, so the test waits for it instead of checking at once.
        waitFor("the cover", () -> ((ImageView) row.findViewById(R.id.view_info_list_item_bg_iv)).getDrawable() != null);

        // A newer article (107 shows in preview mode) comes on top when the list is pulled down.
        PreviewModeManager.getInstance(main).handleCommand(PreviewModeManager.openPreviewValue);
        // A 600 px drag down from near the top triggers pull-to-refresh.
        pull(list, 600);
        // The refresh reply is merged on top: five articles now, with 107 first.
        waitFor("the newer article", () -> ids(list).size() == 5);
        assertEquals(Arrays.asList("107", "106", "105", "104", "103"), ids(list));

        // pull returns false, so while the list has fewer than seven articles the condition drags
        // up 900 px once per round and waits again. Once 102 and 101 are in, the size check ends
        // the loop without another drag.
        waitFor("the older articles", () -> ids(list).size() == 7 || pull(list, -900));
        assertEquals(Arrays.asList("102", "101"), ids(list).subList(5, 7));
        // The same pattern until the list shows the no-more-data text; the count checked next
        // shows that nothing more was added.
        waitFor("no more data", () -> texts(list).contains(main.getString(R.string.no_more_data)) || pull(list, -900));
        assertEquals(7, ids(list).size());

        // With the server down, a pull from the top must fail and show the refresh_fail toast. The
        // finally block brings the server back even if the wait times out.
        TestSupport.server().stop();
        try {
            // Scrolls back to the top so the drag can reach the refresh header.
            list.setSelection(0);
            idle();
            pull(list, 600);
            waitFor("the failed refresh", () -> main.getString(R.string.refresh_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.server();
        }

        // The other tab lists its own subject's articles (the pager does not scroll without drawing).
        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        List<PullToRefreshListView> lists = views(main.getWindow().getDecorView(), PullToRefreshListView.class);
        // Of the two article lists, takes the one that is not the first tab's.
        ListView other = lists.get(lists.get(0).getRefreshableView() == list ? 1 : 0).getRefreshableView();
        waitFor("the second tab's articles", () -> ids(other).size() == 3);
        assertEquals(Arrays.asList("203", "202", "201"), ids(other));
    }

    @Test
    public void failedFirstLoadsShowTheReloadPromptAndATapLoadsAgain() {
        // The server is down before the start, so the subjects cannot load.
        TestSupport.server().stop();
        try {
            MainUI main = start();
            // The BaseRelativeLayout that holds the tab strip carries the subjects' load state.
            BaseRelativeLayout root = (BaseRelativeLayout) main.findViewById(R.id.tabs).getParent();
            waitFor("the subjects' reload prompt", () -> root.getState() == BaseRelativeLayout.STATE_RELOAD);
            TestSupport.server();
            // With the server back, a tap on the warn view loads the subjects again.
            find(root, WarnView.class).performClick();
            loaded(main);
            // The loaded subjects are also cached, two of them.
            waitFor("the cached subjects", () -> CacheRepository.getInstance().getSubjectCount(main) == 2);

            // The next start shows the cached subjects; their articles fail, and a tap loads them.
            TestSupport.server().stop();
            // A second start in the same test: singletons are cleared, and with the server down
            // only the cache can supply the subjects.
            TestSupport.resetSingletons();
            MainUI again = start();
            // The tabs come from the cache.
            assertEquals(Arrays.asList("养花课堂", "植物故事"), texts(find(again.getWindow().getDecorView(), PagerSlidingTabStrip.class)));
            // reloading finds the shown list's layout while it is in its reload state.
            waitFor("the articles' reload prompt", () -> reloading(again) != null);
            assertTrue(texts(reloading(again)).contains(again.getString(R.string.tap_to_reload)));
            TestSupport.server();
            // Lets pending main-thread work run before the tap.
            idle();
            find(reloading(again), WarnView.class).performClick();
            // The retried articles arrive: four, as on the first start.
            assertEquals(4, ids(loaded(again)).size());
        } finally {
            // Also restarted in finally, so a failed wait still leaves the server up for drain.
            TestSupport.server();
        }
    }

    @Test
    public void articlePageInjectsVisitParamsAndOpensPenyouLinks() throws Exception {
        MainUI main = launch();
        ListView list = loaded(main);
        // The first article in the adapter, which is the one openArticle taps.
        Article article = articles(list).get(0);
        InfoDetailUI detail = openArticle(main, list);
        WebView web = find(detail.getWindow().getDecorView(), PyWebView.class).getWebView();
        // The detail page loads the article's own URL first.
        assertEquals(article.getUrl(), shadowOf(web).getLastLoadedUrl());
        // The page load is ended by hand, because Robolectric's WebView runs no page.
        shadowOf(web).getWebViewClient().onPageFinished(web, article.getUrl());
        // When the page finishes, a javascript: URL passes penyouParams with the device id and the
        // screen size. 1280x720 is the 640dp by 360dp screen of the test's qualifiers at xhdpi, a
        // factor of 2.
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("penyouParams")
                && script.contains(ScreenUtils.getDeviceId(detail)) && script.contains("1280x720"));

        // The links of the served page: a plant, once the plants are synced, and a related article.
        String page = new String(new URL(article.getUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The served page is read over HTTP to find one plant link and one article link; group 1
        // captures the id after param=.
        Matcher plantLink = Pattern.compile("penyou://action=plant-detail&param=(\\w+)").matcher(page);
        Matcher articleLink = Pattern.compile("penyou://action=article-detail&param=(\\w+)").matcher(page);
        assertTrue(plantLink.find() && articleLink.find());
        // A plant link only works once its plant is in the local database, so the plants are
        // synced first.
        PlantRepository.getInstance().syncPlants(detail, null);
        waitFor("the plants", () -> plant(detail, plantLink.group(1)) != null);
        // The client handles the penyou link itself, returns true, and opens the plant page for
        // that code.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, plantLink.group()));
        PlantDetailUI plantPage = follow(detail, PlantDetailUI.class);
        assertTrue(shadowOf(find(plantPage.getWindow().getDecorView(), PyWebView.class).getWebView()).getLastLoadedUrl()
                .contains("plantCode=" + plantLink.group(1)));

        // An article link shows a loading dialog while the article is fetched, and the article
        // opens afterwards.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, articleLink.group()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The start comes from a reply, so the test waits for it.
        waitFor("the linked article", () -> shadowOf(detail).peekNextStartedActivity() != null);
        InfoDetailUI linked = follow(detail, InfoDetailUI.class);
        // The dialog is dismissed once the article opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The linked page loads the server's article URL for that id.
        assertEquals("http://a.herbal.example/app/article?id=" + articleLink.group(1),
                shadowOf(find(linked.getWindow().getDecorView(), PyWebView.class).getWebView()).getLastLoadedUrl());

        // Back on the loading dialog cancels the request: nothing opens.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, articleLink.group());
        // The Back key goes to the dialog itself, which dismisses it.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Waits until the cancelled request has left the queue, so any late reply would already
        // have had its chance to start an activity.
        drain();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void articleMenuFavouritesOnAndOffSharesAndClosesOnTheMask() {
        MainUI main = launch();
        ListView list = loaded(main);
        Article article = articles(list).get(0);
        InfoDetailUI detail = openArticle(main, list);
        BaseRelativeLayout root = detail.findViewById(R.id.ui_info_detail_root_layout);

        // Three rounds: round 0 makes the article a favourite, round 1 takes it off again, and
        // round 2 closes the menu on the mask without touching favourite.
        for (int favourite = 0; favourite < 3; favourite++) {
            MoreMenuView menu = openMenu(detail);
            View items = (View) menu.findViewById(R.id.share_menu_cancel_btn).getParent();
            // The menu's items fill the root's width and sit on its bottom edge.
            assertEquals(Arrays.asList(root.getWidth(), root.getHeight()), Arrays.asList(items.getWidth(), items.getBottom()));
            // The mask is shown while the menu is open.
            assertTrue(root.getMaskWarnView().isShown());
            boolean on = favourite == 1;
            // The favourite icon is tinted navigation_bg while the article is a favourite, and
            // transparent otherwise.
            int colour = detail.getResources().getColor(on ? R.color.navigation_bg : android.R.color.transparent);
            assertTrue(texts(menu).contains(detail.getString(on ? R.string.favorited : R.string.not_favorited)));
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) menu.findViewWithTag("favorite_btn")).getColorFilter());
            if (favourite < 2) {
                menu.findViewById(R.id.share_menu_favorite_btn).performClick();
                // The toast follows the state before the tap: the success text when the article
                // was not a favourite, the cancel text when it was.
                assertEquals(detail.getString(on ? R.string.menu_item_info_collect_calcel : R.string.menu_item_info_collect_success),
                        ShadowToast.getTextOfLatestToast());
                // The stored flag is flipped.
                assertEquals(!on, new FavoriteArticleDbManager(detail).getById(article.getId()).isFavorite());
            } else {
                // A tap on the mask closes the menu and leaves the favourite unchanged.
                root.getMaskWarnView().performClick();
                assertFalse(root.getMaskWarnView().isShown());
            }
            // In every round the menu leaves the view tree.
            assertNull(menu.getParent());
        }

        // Each button and the platform it must post to share the same index.
        int[] buttons = {R.id.share_menu_send_btn, R.id.share_menu_wxc_btn, R.id.share_menu_qzone_btn, R.id.share_menu_sina_btn};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < buttons.length; i++) {
            // Cleared so the toast checked below belongs to this share.
            ShadowToast.reset();
            openMenu(detail).findViewById(buttons[i]).performClick();
            // The last post of the share service under that key, read back for checking.
            SocializeEntity post = UMServiceFactory.getUMSocialService("com.umeng.share").getLastPost();
            assertEquals(platforms[i], post.platform);
            // The image is either the post's media itself or held inside the share content.
            UMImage image = post.media instanceof UMImage ? (UMImage) post.media : ((BaseShareContent) post.media).getShareImage();
            // Only the start of the image URL is compared with the cover.
            assertTrue(image.url.startsWith(article.getCover()));
            if (post.media instanceof BaseShareContent) {
                BaseShareContent content = (BaseShareContent) post.media;
                assertEquals(Arrays.asList(article.getTitle(), article.getDigest(), article.getUrl()),
                        Arrays.asList(content.getTitle(), content.getShareContent(), content.getTargetUrl()));
            } else {
                // Without share content, the post's text is the digest followed directly by the
                // URL.
                assertEquals(article.getDigest() + article.getUrl(), post.content);
            }
            assertEquals(detail.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        }

    }

    @Test
    public void meTabOpensFavouritesNewestFirstOrTheEmptyTip() throws Exception {
        MainUI main = launch();
        ListView list = loaded(main);
        // Child 2 of the tab bar opens the Me tab.
        main.tabBar.getChildAt(2).performClick();
        idle();
        main.findViewById(R.id.fragment_me_my_favorite_article).performClick();
        FavoriteUI empty = follow(main, FavoriteUI.class);
        // With no favourites yet, the list shows the empty tip.
        assertTrue(texts(empty.getWindow().getDecorView()).contains(main.getString(R.string.no_favorite_tip)));
        empty.finish();

        List<Article> articles = articles(list);
        // Favourites 2 and then 0, five ms apart, so 0 is the newer.
        ContentService.getInstance().toggleFavorite(main, articles.get(2));
        Thread.sleep(5);
        ContentService.getInstance().toggleFavorite(main, articles.get(0));
        // P1006 being present is taken as the end of the plant sync.
        PlantRepository.getInstance().syncPlants(main, null);
        waitFor("the plants", () -> plant(main, "P1006") != null);
        // P1003 and then P1006, so P1006 is the newer.
        PlantRepository.getInstance().toggleFavorite(main, plant(main, "P1003"));
        Thread.sleep(5);
        PlantRepository.getInstance().toggleFavorite(main, plant(main, "P1006"));

        main.findViewById(R.id.fragment_me_my_favorite_article).performClick();
        FavoriteUI favourites = follow(main, FavoriteUI.class);
        ListView favouriteList = find(favourites.getWindow().getDecorView(), ListView.class);
        assertFalse(texts(favourites.getWindow().getDecorView()).contains(main.getString(R.string.no_favorite_tip)));
        // Newest first: article 0, then article 2.
        assertEquals(Arrays.asList(articles.get(0).getId(), articles.get(2).getId()), ids(favouriteList));
        // A tap on the first row opens that article.
        favouriteList.performItemClick(favouriteList.getChildAt(0), 0, 0);
        InfoDetailUI detail = follow(favourites, InfoDetailUI.class);
        assertEquals(articles.get(0).getUrl(), shadowOf(find(detail.getWindow().getDecorView(), PyWebView.class).getWebView()).getLastLoadedUrl());

        main.findViewById(R.id.fragment_me_my_favorite_plant).performClick();
        FavoriteUI plants = follow(main, FavoriteUI.class);
        ListView plantList = find(plants.getWindow().getDecorView(), ListView.class);
        // The plant favourites' adapter sits inside a header wrapper, and its plant list is read
        // directly.
        List<Plant> shown = ((PySearchByUsageBaseAdapter) ((HeaderViewListAdapter) plantList.getAdapter()).getWrappedAdapter()).getPlants();
        // Plants are listed newest first too.
        assertEquals(Arrays.asList("P1006", "P1003"), Arrays.asList(shown.get(0).getPlantCode(), shown.get(1).getPlantCode()));
        plantList.performItemClick(plantList.getChildAt(0), 0, 0);
        // The plant page receives the Plant itself as the serializable extra named plant.
        assertEquals("P1006", ((Plant) shadowOf(plants).getNextStartedActivity().getSerializableExtra("plant")).getPlantCode());
    }

    @Test
    public void startupClearsUsageSinceOnUpgradeFetchesTheLaunchImageOnceADayAndSendsThePushId() throws Exception {
        Context app = context();
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // A stored version one below the current one makes this start look like an upgrade.
        PrefsUtils.putConfigInt(app, "app_version", versionCode - 1);
        // An older usage_since value, which the upgrade must clear.
        PrefsUtils.putConfigString(app, "usage_since", "2016-02-12 09:00:00");
        MainUI main = launch();
        // Checked right after the start, before the articles load.
        assertEquals("", PrefsUtils.getConfigString(app, "usage_since"));
        assertEquals(versionCode, PrefsUtils.getConfigInt(app, "app_version"));
        loaded(main);
        // The launch image is saved as splash.jpg in the cache.
        File image = new File(app.getCacheDir(), "splash.jpg");
        assertTrue(image.length() > 0);
        String device = ScreenUtils.getDeviceId(main);
        // The registration id the app holds must match the token the server stored for this
        // device.
        waitFor("the push id", () -> UmengRegistrar.getRegistrationId(main).equals(TestSupport.server().deviceToken(device)));

        // The next start, the same day: the launch image shows before MainUI, and is not fetched again.
        PrefsUtils.putConfigString(app, "usage_since", "2016-02-12 09:00:00");
        // Singletons are cleared so the second start runs as a new process would.
        TestSupport.resetSingletons();
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        // The saved image is shown on the splash.
        assertTrue(((ImageView) splash.findViewById(R.id.splash_iv)).getDrawable() != null);
        // Deleting the file lets the later check tell whether the start fetches it again.
        assertTrue(image.delete());
        // The splash does not start MainUI at once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Somewhat over two seconds of main-looper time, after which MainUI has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        loaded(follow(splash, MainUI.class));
        // The file is still missing, so the day's image was not fetched again.
        assertFalse(image.exists());
        // No upgrade this time, so usage_since is kept.
        assertEquals("2016-02-12 09:00:00", PrefsUtils.getConfigString(app, "usage_since"));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The splash's intent is followed into MainUI with no further wait.
     */
    private static MainUI start() {
        return follow(Robolectric.buildActivity(SplashUI.class).setup().get(), MainUI.class);
    }

    /** The start with the backend up, once the day's launch image is in. */
    private static MainUI launch() {
        MainUI main = start();
        // Today's date in the same form as splash_last_update; a match means the launch image
        // fetch has finished.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor("the launch image", () -> today.equals(PrefsUtils.getConfigString(main, "splash_last_update")));
        return main;
    }

    /** The shown tab's list once its articles are in. */
    private static ListView loaded(MainUI main) {
        // Both conditions are needed, since a list can be shown before its first reply is in.
        waitFor("the articles", () -> shownList(main) != null && !ids(shownList(main)).isEmpty());
        // One more second for the rows to be laid out.
        idle();
        return shownList(main);
    }

    private static ListView shownList(Activity activity) {
        for (PullToRefreshListView list : views(activity.getWindow().getDecorView(), PullToRefreshListView.class)) {
            // The pager keeps off-screen pages that are still VISIBLE, so only the list with an
            // on-screen rect counts.
            if (list.getGlobalVisibleRect(new Rect())) {
                return list.getRefreshableView();
            }
        }
        return null;
    }

    /** The shown article list's layout while it shows its reload prompt, or null. */
    private static BaseRelativeLayout reloading(Activity activity) {
        for (BaseRelativeLayout layout : views(activity.getWindow().getDecorView(), BaseRelativeLayout.class)) {
            // The layout must hold the article list, so the subjects' layout in its reload state
            // is never returned.
            if (layout.getState() == BaseRelativeLayout.STATE_RELOAD && layout.findViewById(R.id.fragment_info_PullToRefreshListView) != null
                    && layout.getGlobalVisibleRect(new Rect())) {
                return layout;
            }
        }
        return null;
    }

    private static List<Article> articles(ListView list) {
        // The list's adapter wraps the app's adapter for the header, so it is unwrapped to read
        // the articles.
        List<Article> articles = ((PyInfoListBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getArticles();
        // A list with no articles yet reads as an empty list.
        return articles == null ? new ArrayList<Article>() : articles;
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (Article article : articles(list)) {
            ids.add(article.getId());
        }
        return ids;
    }

    private static Plant plant(Context context, String code) {
        // A manager is opened and closed on each call, so no connection outlives the read.
        PlantDbManager db = new PlantDbManager(context);
        Plant plant = db.getByCode(code);
        db.close();
        return plant;
    }

    /** The row at the list position (position 0 is the refresh header). */
    private static View row(ListView list, int position) {
        // Child indices count only laid-out rows, so with the first visible position at 0,
        // position 1 is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static InfoDetailUI openArticle(MainUI main, ListView list) {
        list.performItemClick(row(list, 1), 1, 1);
        return follow(main, InfoDetailUI.class);
    }

    private static MoreMenuView openMenu(InfoDetailUI detail) {
        // The navigation bar's right button opens the menu, and idle lets the menu be added before
        // it is looked up.
        detail.findViewById(R.id.view_ui_navigation_bar_right_container).performClick();
        idle();
        return find(detail.getWindow().getDecorView(), MoreMenuView.class);
    }

    /** A finger drag over the list by dy pixels (down when positive), then time for its refresh to end; false, to end a wait's condition. */
    private static boolean pull(ListView list, int dy) {
        // The drag goes to the list's parent, where the pull-to-refresh wrapper reads the touches.
        View frame = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        // A downward drag starts 100 px from the top, an upward one 100 px above the bottom.
        float y = dy > 0 ? 100 : frame.getHeight() - 100;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart cover dy in equal parts: with dy 600 the finger goes through 160,
        // 220 and on to 700.
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The finger lifts at t+400 ms at the full distance, 200 ms after the last move.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
        // Always false, so inside an or in a wait condition it makes the wait go on after each
        // drag.
        return false;
    }

    private static void idle() {
        // Runs the main looper with its clock moved a second ahead, so delayed work due in that
        // second also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
