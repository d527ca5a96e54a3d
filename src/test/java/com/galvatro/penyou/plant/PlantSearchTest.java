/*
 * Drives the plant tab and the screens it opens end to end under Robolectric, starting each test
 * at the splash screen and following every started activity into the next one. setUp resets the
 * shared singletons and starts the backend, so each test begins without state from another. The
 * tab's first sync fills the local plant and usage tables with ten rows each. Small helpers open
 * the tab, tap buttons and expandable-list children, type into the name search box and collect
 * visible text, so assertions compare on-screen strings, counts and intent extras. Tests that stop
 * the backend fetch it again in a finally block, so later steps and tests find it running.
 */
package com.galvatro.penyou.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.db.UsageDbManager;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.server.PenyouServer;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.main.SplashUI;
import com.galvatro.penyou.ui.search.LargerImageUI;
import com.galvatro.penyou.ui.search.MipcaActivityCaptureUI;
import com.galvatro.penyou.ui.search.PlantDetailUI;
import com.galvatro.penyou.ui.search.PlantDetailVideoUI;
import com.galvatro.penyou.ui.search.SearchPlantByNameUI;
import com.galvatro.penyou.ui.search.SearchPlantHelpUI;
import com.galvatro.penyou.ui.search.SearchPlantUI;
import com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.PyRadioButton;
import com.galvatro.penyou.view.PyWebView;
import com.galvatro.penyou.view.SearchConditionView;
import com.galvatro.penyou.view.WarnView;
import com.galvatro.penyou.view.subject.imagezoom.PhotoView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The plant tab and the screens it opens, each run from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlantSearchTest {

    /**
     * Set by openPlantTab; open and the first test read it, so openPlantTab must run before they
     * do.
     */
    private MainUI main;

    @Before
    public void setUp() {
        // Singletons are reset before the backend is fetched, so nothing cached by an earlier test
        // answers for this one.
        TestSupport.resetSingletons();
        // Called only for its effect of having a backend running before the splash starts; its
        // return value is not kept.
        TestSupport.server();
    }

    /** AppStart's launch, then a tap on the plant tab; with wait, until its list is shown. */
    private void openPlantTab(boolean wait) {
        // The splash is built and set up, then followed to the MainUI it starts.
        main = TestSupport.follow(Robolectric.buildActivity(SplashUI.class).setup().get(), MainUI.class);
        // Message button 1 is the plant tab, the same index whose badge the first test waits on.
        main.tabBar.getMsgButton(1).performClick();
        // Idling the main looper lets the tab switch and its first layout run before any text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        if (wait) {
            // The header shows the persons_like_plants label followed by "(10)" only once the ten
            // plants the backend serves are listed.
            waitForText(main, main.getString(R.string.persons_like_plants) + "(10)");
        }
    }

    /**
     * Clicks a button on the main screen and follows the activity it starts, returning that screen
     * as the requested class.
     */
    private <T extends Activity> T open(int button, Class<T> screen) {
        main.findViewById(button).performClick();
        return TestSupport.follow(main, screen);
    }

    /**
     * Collects from the window's decor view, so text in every view of the screen, fragments
     * included, is seen.
     */
    private static List<String> texts(Activity screen) {
        return TestSupport.texts(screen.getWindow().getDecorView());
    }

    private static void waitForText(Activity screen, String text) {
        // Polls the screen's text until the given string is among it; the string also serves as
        // the wait's label.
        TestSupport.waitFor(text, () -> texts(screen).contains(text));
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // The flat position counts group headers and the expanded children above. For example,
        // with group 0 expanded over three children, group 0 sits at 0, its children at 1 to 3 and
        // group 1 at 4, so child 4 of group 1 is at 9.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // performItemClick needs the row's view, and a list's children are indexed from its first
        // visible row, so that offset is taken off before getChildAt.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
    }

    /**
     * The tests read the result list right after this call, so they rely on the screen filtering
     * as soon as the text changes, without a wait.
     */
    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.layout_search_plant_by_name_top_searchView)).setText(text);
    }

    /**
     * Used with "recommend_category" to tell which screen opened the plant page: "name", "shape"
     * or "usage".
     */
    private static String opened(Activity from, String key) {
        return TestSupport.follow(from, PlantDetailUI.class).getIntent().getStringExtra(key);
    }

    /**
     * Labels of the ticked radio buttons in view order; an empty list means no trait is selected.
     */
    private static List<String> checked(SearchConditionView panel) {
        List<String> labels = new ArrayList<String>();
        for (PyRadioButton button : TestSupport.views(panel, PyRadioButton.class)) {
            if (button.isChecked()) {
                labels.add(button.getText().toString());
            }
        }
        return labels;
    }

    @Test
    public void plantTabSyncsListsOpensAndWarns() {
        // The first opening with no backend: the reload prompt; a tap syncs again, and name search waits for it.
        PenyouServer server = TestSupport.server();
        // Stopped before the splash runs, so the tab's first sync fails and the reload prompt
        // appears.
        server.stop();
        try {
            openPlantTab(false);
            waitForText(main, main.getString(R.string.tap_to_reload));
        } finally {
            // Reassigned so the message check at the end queries the backend that is running, not
            // the stopped one.
            server = TestSupport.server();
        }
        // The plant tab lives in the fragment tagged "1"; its root view holds the WarnView that
        // shows the reload prompt.
        BaseRelativeLayout tab = (BaseRelativeLayout) main.getSupportFragmentManager().findFragmentByTag("1").getView();
        // Tapping the prompt starts the sync again and shows the loading text at once.
        TestSupport.find(tab, WarnView.class).performClick();
        assertTrue(texts(main).contains(main.getString(R.string.init_loading)));
        // While that sync runs, name search only toasts the loading text and starts no screen.
        main.findViewById(R.id.layout_search_by_name_btn).performClick();
        assertEquals(main.getString(R.string.init_loading), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        waitForText(main, main.getString(R.string.persons_like_plants) + "(10)");
        // Once the header shows ten plants, both local tables hold the ten synced rows.
        assertEquals(10, new PlantDbManager(main).count());
        assertEquals(10, new UsageDbManager(main).count());

        // The first child of the first group opens the detail screen with plant P1010 as its
        // serialized extra.
        clickChild(TestSupport.find(tab, ExpandableListView.class), 0, 0);
        assertEquals("P1010", ((Plant) TestSupport.follow(main, PlantDetailUI.class).getIntent().getSerializableExtra("plant")).getPlantCode());
        open(R.id.layout_search_by_name_btn, SearchPlantByNameUI.class);
        // All three buttons open the same SearchPlantUI, told apart by view_type 0, 1 and 2; the
        // default of -1 would show the extra was missing.
        assertEquals(0, open(R.id.search_plant_by_shape_btn, SearchPlantUI.class).getIntent().getIntExtra("view_type", -1));
        assertEquals(1, open(R.id.search_fleshy_by_shape_btn, SearchPlantUI.class).getIntent().getIntExtra("view_type", -1));
        assertEquals(2, open(R.id.search_plant_by_usage_btn, SearchPlantUI.class).getIntent().getIntExtra("view_type", -1));
        // The scanner is only checked by class name and is not followed, so its camera never opens
        // here.
        main.findViewById(R.id.layout_scan_code_IconButton).performClick();
        assertEquals(MipcaActivityCaptureUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Found in Beijing, where it rains: the backend turns the warnings into unread spirit messages.
        main.tabBar.getMsgButton(0).performClick();
        // A GPS fix near Beijing, handed to the location manager's shadow, is what the app
        // resolves to a city.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4);
        here.setLatitude(39.9);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Waits for the plant tab's badge, which appears once the backend has turned the city's
        // warnings into messages.
        TestSupport.waitFor("the badge", () -> main.tabBar.getMsgButton(1).hasMessage());
        // The resolved city is kept in the app's config preferences under current_city.
        assertEquals("北京", PrefsUtils.getConfigString(main, "current_city"));
        // The backend keeps messages per device id, so the app's own id is used to look them up.
        assertFalse(server.messages(ScreenUtils.getDeviceId(main)).isEmpty());
        // The floating icon is a private field of the receiver singleton, read by reflection to
        // check its unread-messages drawable.
        ImageView icon = ReflectionHelpers.getField(SpiritBtnBroadcastReceiver.getInstance(main), "floatingIcon");
        assertEquals(R.drawable.ic_spirit_messages, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nameSearchListsLocalMatchesAndOpensThem() {
        openPlantTab(true);
        SearchPlantByNameUI search = open(R.id.layout_search_by_name_btn, SearchPlantByNameUI.class);
        ListView list = search.findViewById(R.id.ui_search_plant_by_name_ListView);
        // The list starts with ten recommendations before any keyword is typed.
        TestSupport.waitFor("the recommendations", () -> list.getCount() == 10);
        // A part of a name matches, so "兰" lists both plants whose names contain it, in this
        // order.
        type(search, "兰");
        assertEquals("[吊兰, 虎尾兰]", String.valueOf(names(list)));
        // These two keywords find a plant whose shown name contains neither, so matching covers
        // other text stored with a plant, not the shown name alone.
        type(search, "黄金葛");
        assertEquals("[绿萝]", String.valueOf(names(list)));
        type(search, "rosa");
        assertEquals("[月季]", String.valueOf(names(list)));
        // Tapping the only row opens its plant page marked as reached by name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("name", opened(search, "recommend_category"));
        search.findViewById(R.id.item_ui_navigation_bar_default_left_layout_IconButton).performClick();
        assertTrue(search.isFinishing());
    }

    /**
     * Reads the adapter's items as Plant objects; an item of another type would fail the cast.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((Plant) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    @Test
    public void nameSearchBlankKeywordAndNoMatch() {
        openPlantTab(true);
        SearchPlantByNameUI search = open(R.id.layout_search_by_name_btn, SearchPlantByNameUI.class);
        ListView list = search.findViewById(R.id.ui_search_plant_by_name_ListView);
        TextView empty = search.findViewById(R.id.ui_search_plant_by_name_tv);
        TestSupport.waitFor("the recommendations", () -> list.getCount() == 10);
        // No plant matches, so the list empties and the no-result text shows.
        type(search, "仙人掌");
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(search.getString(R.string.no_search_result), empty.getText().toString());
        // A keyword of spaces only counts as no keyword: the ten recommendations come back and the
        // no-result text is hidden.
        type(search, "  ");
        assertEquals(10, list.getCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void shapeAndSucculentSearchTickTraitsAndShowHelp() {
        openPlantTab(true);
        SearchPlantUI shape = open(R.id.search_plant_by_shape_btn, SearchPlantUI.class);
        // Before any trait is ticked, the screen shows seven guesses.
        waitForText(shape, shape.getString(R.string.guess_u_like) + "(7)");
        SearchConditionView panel = shape.findViewById(R.id.ui_search_by_shape_SearchByShapeConditionView);
        assertEquals(5, panel.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(shape).containsAll(List.of("叶色", "绿色", "有斑纹", "花色", "白")));
        String result = shape.getString(R.string.search_result);
        // Ticking the first trait of group 0 still leaves all seven plants.
        clickChild(panel, 0, 0);
        waitForText(shape, result + "(7)");
        // A trait of group 1 combines with the one of group 0 and narrows the result to two; both
        // stay ticked.
        clickChild(panel, 1, 4);
        waitForText(shape, result + "(2)");
        assertEquals(List.of("绿色", "白"), checked(panel));
        // Tapping a ticked trait unticks it, and the result goes back to seven.
        clickChild(panel, 1, 4);
        waitForText(shape, result + "(7)");
        // The header button clears every tick and returns to the guess view.
        panel.findViewById(R.id.search_plant_by_shape_condition_header_btn).performClick();
        waitForText(shape, shape.getString(R.string.guess_u_like) + "(7)");
        assertTrue(checked(panel).isEmpty());

        // Group 2 is selected and the looper idled so its header, with the help icon, is laid out
        // before the tap.
        panel.setSelectedGroup(2);
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.item_search_by_shape_group_help_iv).performClick();
        // Peeked, not taken, so the same request intent can be handed back with the help screen's
        // result below.
        Intent asked = shadowOf(shape).peekNextStartedActivityForResult().intent;
        SearchPlantHelpUI help = TestSupport.follow(shape, SearchPlantHelpUI.class);
        ViewPager pages = help.findViewById(R.id.ui_search_plant_help_viewPager);
        // The help screen pages through nine tips for the selected group.
        assertEquals(9, pages.getAdapter().getCount());
        assertTrue(texts(help).containsAll(List.of("锯齿椭圆型", "全缘椭圆型", "就是它")));
        // rebuilt by the system, as after a rotation, its pages keep their tips
        SearchPlantHelpUI rebuilt = Robolectric.buildActivity(SearchPlantHelpUI.class, help.getIntent()).setup().recreate().get();
        assertTrue(texts(rebuilt).contains("全缘椭圆型"));
        // Tab 1 turns to the second tip; the select button returns it as the result and finishes
        // the help screen.
        TestSupport.views(help.findViewById(R.id.tabs), TextView.class).get(1).performClick();
        help.findViewById(R.id.ui_search_plant_help_selected_btn).performClick();
        assertTrue(help.isFinishing());
        // The help screen's result is delivered to the search screen by hand, paired with the
        // peeked request.
        shadowOf(shape).receiveResult(asked, Activity.RESULT_OK, shadowOf(help).getResultIntent());
        // The trait chosen in help becomes the only tick and filters the result to three plants.
        waitForText(shape, result + "(3)");
        assertEquals(List.of("全缘椭圆型"), checked(panel));

        ((BaseRelativeLayout) shape.findViewById(R.id.ui_search_by_shape_root_layout)).getMaskWarnView().performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // The first result row opens its plant page marked as reached by shape.
        clickChild(shape.findViewById(R.id.ui_search_by_shape_ExpandableListView), 0, 0);
        assertEquals("shape", opened(shape, "recommend_category"));

        // The succulent mode starts with three guesses of its own; one trait of group 1 leaves a
        // single plant.
        SearchPlantUI succulent = open(R.id.search_fleshy_by_shape_btn, SearchPlantUI.class);
        waitForText(succulent, succulent.getString(R.string.guess_u_like) + "(3)");
        panel = succulent.findViewById(R.id.ui_search_by_shape_SearchByShapeConditionView);
        clickChild(panel, 1, 1);
        waitForText(succulent, result + "(1)");
        assertTrue(texts(succulent).contains("仙人球"));
    }

    @Test
    public void traitSearchWithNoTraitNoMatchOrNoReply() {
        openPlantTab(true);
        SearchPlantUI shape = open(R.id.search_plant_by_shape_btn, SearchPlantUI.class);
        String guess = shape.getString(R.string.guess_u_like) + "(7)";
        waitForText(shape, guess);
        SearchConditionView panel = shape.findViewById(R.id.ui_search_by_shape_SearchByShapeConditionView);
        // Ticking group 0's third trait gives three results, and unticking it returns to the
        // guesses.
        clickChild(panel, 0, 2);
        waitForText(shape, shape.getString(R.string.search_result) + "(3)");
        clickChild(panel, 0, 2);
        waitForText(shape, guess);
        // Group 0's third trait together with group 1's first matches nothing, so the no-result
        // text shows.
        clickChild(panel, 0, 2);
        clickChild(panel, 1, 0);
        waitForText(shape, shape.getString(R.string.no_search_result));
        PenyouServer server = TestSupport.server();
        // With the backend stopped, the next tick change must reach it again and fails, so every
        // change of ticks queries the backend.
        server.stop();
        try {
            clickChild(panel, 1, 0);
            waitForText(shape, shape.getString(R.string.net_fail));
        } finally {
            // Fetched again so later tests find the backend running.
            TestSupport.server();
        }
    }

    @Test
    public void usageSearchShowsGroupsThenAUsagesPlants() {
        openPlantTab(true);
        SearchPlantUI usage = open(R.id.search_plant_by_usage_btn, SearchPlantUI.class);
        waitForText(usage, usage.getString(R.string.guess_u_like) + "(7)");
        // In usage mode the panel lists usage groups and their usages instead of traits.
        assertTrue(texts(usage).containsAll(List.of("净化空气", "吸收甲醛", "居家摆放", "送礼佳品", "开业大吉")));
        SearchConditionView panel = usage.findViewById(R.id.ui_search_by_shape_SearchByShapeConditionView);
        // Picking a usage shows its plants under a title with their count, shows its description
        // and hides the other usages.
        clickChild(panel, 0, 0);
        waitForText(usage, "吸收甲醛的花草(3)");
        assertTrue(texts(usage).contains("新装修的房间，摆几盆能吸收甲醛的绿植，配合通风效果更好。"));
        assertFalse(texts(usage).contains("居家摆放"));
        // The header button brings the group list back; idling lets the panel redraw before its
        // text is read.
        panel.findViewById(R.id.search_plant_by_shape_condition_header_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(usage).containsAll(List.of("净化空气", "居家摆放")));
        ListView list = usage.findViewById(R.id.ui_search_by_shape_ListView);
        // The first plant of the usage opens its page marked as reached by usage.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("usage", opened(usage, "recommend_category"));
    }

    /** The links of the page the plant screen's web view loads, as the backend serves it. */
    private static List<String> links(String url) throws Exception {
        // Fetches the page from the backend over a real connection, so the backend must be
        // running.
        try (InputStream in = new URL(url).openStream()) {
            // Only href values starting with the app's own scheme are captured, up to the closing
            // quote, in page order.
            Matcher m = Pattern.compile("href=\"(penyou://[^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> links = new ArrayList<String>();
            while (m.find()) {
                links.add(m.group(1));
            }
            return links;
        }
    }

    private static void doubleTap(View view) {
        // All four events share downTime t: a press at t, a lift at 50 ms, a second press at 120
        // ms and a lift at 170 ms. The 70 ms gap between taps keeps them well within the
        // platform's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        for (long at : new long[] { t, t + 50, t + 120, t + 170 }) {
            int action = at == t || at == t + 120 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(t, at, action, 100, 100, 0));
        }
    }

    @Test
    public void plantPageOpensAlbumVideoAndMoreMenu() throws Exception {
        openPlantTab(true);
        clickChild(main.findViewById(R.id.fragment_search_plant_ExpandableListView), 0, 0);
        PlantDetailUI detail = TestSupport.follow(main, PlantDetailUI.class);
        WebView web = ((PyWebView) detail.findViewById(R.id.activity_info_detail_pyWebView)).getWebView();
        // The page address starts with P1010's encyclopedia entry, followed by further parameters.
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://a.herbal.example/app/plants-encyclopedia?plantCode=P1010&"));
        List<String> links = links(page);
        // P1010's page carries exactly two app links: its album and its video.
        assertEquals(List.of("penyou://action=plant-album&param=P1010", "penyou://action=plant-video&param=XMTQ5NzE4MjM2"), links);

        // Returning true shows the web view client takes the app link itself, and the album opens
        // asynchronously.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0)));
        TestSupport.waitFor("the album", () -> shadowOf(detail).peekNextStartedActivity() != null);
        LargerImageUI album = TestSupport.follow(detail, LargerImageUI.class);
        // The counter shows the current photo over the total, here two photos.
        assertTrue(texts(album).contains("1/2"));
        ViewPager pager = album.findViewById(R.id.activity_plant_detail_image_zoom_iv);
        pager.setCurrentItem(1);
        assertTrue(texts(album).contains("2/2"));
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // The photo loads asynchronously, so the wait is needed before the double tap can zoom it.
        TestSupport.waitFor("the photo", () -> photo.getDrawable() != null);
        doubleTap(photo);
        // A double tap switches the photo to matrix scaling, used for zooming.
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());

        // The video link opens the video screen with the id from the link as its videoId extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(1));
        PlantDetailVideoUI video = TestSupport.follow(detail, PlantDetailVideoUI.class);
        assertEquals("XMTQ5NzE4MjM2", video.getIntent().getStringExtra("videoId"));
        // the player goes fullscreen and back into its place
        WebView player = ((PyWebView) video.findViewById(R.id.activity_info_detail_pyWebView)).getWebView();
        ViewGroup place = (ViewGroup) player.getParent();
        // Showing a custom view and hiding it again must put the player back into its original
        // parent.
        shadowOf(player).getWebChromeClient().onShowCustomView(new View(video), () -> { });
        shadowOf(player).getWebChromeClient().onHideCustomView();
        assertEquals(place, player.getParent());
        // P1004's page offers a video link with no video; it is sent through P1010's web view,
        // where it toasts no_video and starts nothing.
        String blank = links("http://a.herbal.example/app/plants-encyclopedia?plantCode=P1004").get(1);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, blank);
        assertEquals(detail.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        View more = detail.findViewById(R.id.view_ui_navigation_bar_right_container);
        // The more menu shows the favorite button as not yet favorited.
        more.performClick();
        assertTrue(texts(detail).contains(detail.getString(R.string.not_favorited)));
        // Favoriting is stored in the local plant table, so it is read back from there.
        detail.findViewById(R.id.share_menu_favorite_btn).performClick();
        assertTrue(new PlantDbManager(detail).getByCode("P1010").isFavorite());
        more.performClick();
        assertTrue(texts(detail).contains(detail.getString(R.string.favorited)));
        // Buttons and platforms pair by index. Each share closes the menu, so it is opened again
        // before the next button.
        int[] buttons = { R.id.share_menu_sina_btn, R.id.share_menu_send_btn, R.id.share_menu_wxc_btn, R.id.share_menu_qzone_btn };
        SHARE_MEDIA[] platforms = { SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE };
        for (int i = 0; i < buttons.length; i++) {
            detail.findViewById(buttons[i]).performClick();
            SocializeEntity post = ApiHelper.getInstance().getShareService().getLastPost();
            assertEquals(platforms[i], post.platform);
            more.performClick();
        }
        // The shared text names the plant shown.
        assertTrue(ApiHelper.getInstance().getShareService().getLastPost().content.contains("熊童子"));
    }
}
