/*
 * Opens each screen through the Navigator singleton from a bare host activity, then checks the
 * texts it shows and, for web screens, the URL or data they load. open is the shared step: it runs
 * the Navigator call, follows into the activity of the expected type and asserts that the given
 * texts are among those in its window. The three tests group the screens into content, plant and
 * search screens, and each starts from fresh singletons with the test server running.
 */
package com.galvatro.penyou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.galvatro.penyou.PenyouConfig;
import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.SearchHelpEntity;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.ui.me.SpiritUI;
import com.galvatro.penyou.ui.search.LargerImageUI;
import com.galvatro.penyou.ui.search.MipcaActivityCaptureUI;
import com.galvatro.penyou.ui.search.PlantDetailUI;
import com.galvatro.penyou.ui.search.PlantDetailVideoUI;
import com.galvatro.penyou.ui.search.SearchPlantByNameUI;
import com.galvatro.penyou.ui.search.SearchPlantHelpUI;
import com.galvatro.penyou.ui.search.SearchPlantUI;
import com.galvatro.penyou.ui.subject.FavoriteUI;
import com.galvatro.penyou.ui.subject.InfoDetailUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** Every activity of the manifest (SplashUI and MainUI: StartTest) opens from its Navigator intent and shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Navigator navigator = Navigator.getInstance();
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.server();
        // A plain Activity is enough as the host, since only the intent it starts matters.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the Navigator call asks for; its texts must hold the expected ones. */
    private <T extends Activity> T open(Consumer<Activity> navigatorCall, Class<T> type, String... expected) {
        navigatorCall.accept(host);
        T screen = TestSupport.follow(host, type);
        List<String> texts = TestSupport.texts(screen.getWindow().getDecorView());
        // containsAll makes the check independent of order and lets the screen show other texts
        // too; on failure the message lists every text that was found.
        assertTrue(texts + " lacks " + Arrays.toString(expected), texts.containsAll(Arrays.asList(expected)));
        return screen;
    }

    private static WebView webView(Activity screen) {
        return TestSupport.find(screen.getWindow().getDecorView(), WebView.class);
    }

    @Test
    public void contentScreens() {
        Article article = new Article();
        article.setId("101");
        article.setTitle("怎样浇水");
        article.setUrl("http://a.herbal.example/app/article?id=101");
        // The article screen must load the article's own URL.
        InfoDetailUI detail = open(c -> navigator.openArticleDetail(c, article, false, ""), InfoDetailUI.class, "资讯详情");
        assertEquals(article.getUrl(), shadowOf(webView(detail)).getLastLoadedUrl());

        open(c -> navigator.openFavorites(c, 0), FavoriteUI.class, "我的关注资讯", "我");
        // The spirit URL ends in a device-specific starterId, so only its prefix is checked.
        SpiritUI spirit = open(navigator::openSpirit, SpiritUI.class, "花草精灵", "植物");
        assertTrue(shadowOf(webView(spirit)).getLastLoadedUrl().startsWith("http://api.example/app/spirit?starterId="));
    }

    @Test
    public void plantScreens() {
        Plant plant = new Plant("P1001", "绿萝");
        // The plant page URL carries the plant code and then an openId, so only the part up to
        // openId is compared.
        PlantDetailUI page = open(c -> navigator.openPlantDetailWithBack(c, plant, "植物", ""), PlantDetailUI.class, "植物");
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith(
                "http://a.herbal.example/app/plants-encyclopedia?plantCode=P1001&openId="));
        // The page fetches its photo URLs in the background; waiting for them keeps those replies
        // from landing after the test.
        TestSupport.waitFor("the prefetched photos", () -> page.getImageUrls() != null);

        PlantDetailVideoUI video = open(c -> navigator.openVideo(c, "XNDU3"), PlantDetailVideoUI.class, "视频", "返回");
        // The video screen loads HTML as data rather than a URL, with the video id inside it.
        assertTrue(shadowOf(webView(video)).getLastLoadDataWithBaseURL().data.contains("XNDU3"));

        ArrayList<String> urls = new ArrayList<String>(Arrays.asList("http://assets.example/images/plant/P1001-1.png",
                "http://assets.example/images/plant/P1001-2.png"));
        // Opening at index 1 of two images must show 2/2, so the counter is one-based.
        open(c -> navigator.openLargerImages(c, urls, 1), LargerImageUI.class, "2/2");
    }

    @Test
    public void searchScreens() {
        open(navigator::openPlantNameSearch, SearchPlantByNameUI.class, "植物");
        open(navigator::openShapeSearch, SearchPlantUI.class, "按形状找", "叶色");
        open(navigator::openFleshySearch, SearchPlantUI.class, "找多肉", "植物颜色");
        open(navigator::openUsageSearch, SearchPlantUI.class, "按用途找");
        // The help entity is parsed from the first shape help JSON, and the screen must show the
        // name of its first tip.
        SearchHelpEntity help = GsonUtil.fromJson(PenyouConfig.PLANT_SHAPE_HELP[0], SearchHelpEntity.class);
        open(c -> navigator.openSearchHelp(c, help, 2), SearchPlantHelpUI.class, help.getTips().get(0).getName());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the beep
        // The scanner screen is finished right after it opens.
        open(navigator::openCodeScanner, MipcaActivityCaptureUI.class).finish();
    }
}
