/*
 * Unit tests of the data layer under Robolectric. Each test builds its own inputs with the plant
 * and article helpers and checks the managers and services directly rather than through screens.
 * They cover replace-by-id saves and searches of plants, favourite toggles with newest-first
 * lists, and schema upgrades from hand-built version 1 and 2 databases. They also cover the reply
 * rule, the preview-mode commands, link id extraction, image compression of a missing file and a
 * QR code round trip.
 */
package com.galvatro.penyou.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.galvatro.penyou.datasync.ContentService;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.datasync.PreviewModeManager;
import com.galvatro.penyou.db.FavoriteArticleDbManager;
import com.galvatro.penyou.db.FavoritePlantDbManager;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.db.PlantOpenHelper;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.image.ImageUtils;
import com.galvatro.penyou.image.QrCodeUtils;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data layer's own rules: the DB managers, the favourite toggles, the reply rule and helpers. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The Robolectric application, used as the context of every manager and service here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The alias field is always empty and the given text goes to aliases; the cover URL is built
     * from the code, and the status is V.
     */
    static Plant plant(String id, String code, String name, String aliases, String latin) {
        Plant plant = new Plant(code, name);
        plant.setId(id);
        plant.setLatinName(latin);
        plant.setAlias("");
        plant.setAliases(aliases);
        plant.setCover("http://assets.example/images/plant/" + code + "-1.png");
        plant.setStatus("V");
        return plant;
    }

    /**
     * Every article made here has the same subject (id 1), so only the id and the title built from
     * it differ.
     */
    static Article article(String id) {
        Subject subject = new Subject();
        subject.setId("1");
        subject.setTitle("养花入门");
        subject.setAuthorName("盆友");
        subject.setCover("c");
        Article article = new Article();
        article.setId(id);
        article.setTitle("标题" + id);
        article.setCover("c");
        article.setUrl("u");
        article.setType("article");
        article.setReleaseTime("2026-12-01 08:00:00");
        article.setSubject(subject);
        return article;
    }

    @Test
    public void plantsReplaceByIdAndAreFoundByLikeAndCodes() {
        PlantDbManager db = new PlantDbManager(context);
        db.saveAll(Arrays.asList(plant("1", "P001", "绿萝", "黄金葛", "Epipremnum aureum"),
                plant("2", "P002", "月季", "月月红", "Rosa chinensis")));
        // Id 1 is saved again with new aliases and a new latin name; the row is replaced rather
        // than added, so the count stays at 2.
        db.saveAll(Arrays.asList(plant("1", "P001", "绿萝", "黄金葛、魔鬼藤", "Epipremnum 'Gold'")));

        assertEquals(2, db.count());
        assertEquals("黄金葛、魔鬼藤", db.getByCode("P001").getAliases());
        // The single quotes in the saved latin name are expected back as double quotes.
        assertEquals("Epipremnum \"Gold\"", db.getById("1").getLatinName());
        // The search matches aliases, and the latin name regardless of case: 魔鬼 finds plant 1 by
        // its new alias, and rosa finds Rosa chinensis.
        assertEquals("P001", db.searchPlants("魔鬼").get(0).getPlantCode());
        assertEquals("P002", db.searchPlants("rosa").get(0).getPlantCode());
        // 月 is in both plant 2's name and its alias, yet plant 2 is returned once; plant 1 has no
        // 月 anywhere.
        assertEquals(1, db.searchPlants("月").size());
        // A query of only spaces returns an empty list.
        assertTrue(db.searchPlants("  ").isEmpty());
        List<Plant> byCodes = db.getByCodes(Arrays.asList("P001", "P002", "P404"));
        // The unknown code P404 is skipped, and the test fixes the order as P002 before P001, not
        // the order in which the codes were asked for.
        assertEquals(Arrays.asList("P002", "P001"), Arrays.asList(byCodes.get(0).getPlantCode(), byCodes.get(1).getPlantCode()));
        assertTrue(db.getByCodes(new ArrayList<String>()).isEmpty());
        assertNull(db.getByCode(""));
    }

    @Test
    public void plantFavouriteTogglesAndListsNewestFirst() throws Exception {
        new PlantDbManager(context).saveAll(Arrays.asList(plant("1", "P001", "绿萝", "", "a"), plant("2", "P002", "月季", "", "b")));
        PlantDbManager db = new PlantDbManager(context);
        Plant first = db.getByCode("P001");
        // toggleFavorite also marks the passed object itself, which is checked below through
        // first.
        PlantRepository.getInstance().toggleFavorite(context, first);
        // The pause makes the two favourite times differ, so the newest-first order is fixed.
        Thread.sleep(5);
        PlantRepository.getInstance().toggleFavorite(context, db.getByCode("P002"));
        assertTrue(first.isFavorite());

        List<Plant> favorites = new FavoritePlantDbManager(context).getFavorites(true);
        assertEquals(Arrays.asList("P002", "P001"), Arrays.asList(favorites.get(0).getPlantCode(), favorites.get(1).getPlantCode()));

        // A second toggle of P002 takes it off the favourites, leaving only P001.
        PlantRepository.getInstance().toggleFavorite(context, db.getByCode("P002"));
        assertEquals(1, new FavoritePlantDbManager(context).getFavorites(true).size());
        // Read back from the database, P002 shows its flag cleared.
        assertFalse(db.getByCode("P002").isFavorite());

        // a later sync of the same plant keeps the user's favourite and its time
        String favoredAt = db.getByCode("P001").getUpdatedAt();
        db.saveAll(Arrays.asList(plant("1", "P001", "绿萝", "黄金葛", "a")));
        assertTrue(db.getByCode("P001").isFavorite());
        assertEquals(favoredAt, db.getByCode("P001").getUpdatedAt());
    }

    @Test
    public void articleFavouriteTogglesStoredStateAndReplacesRow() throws Exception {
        // Article favourites go through ContentService. The favourites list is newest first, so 8,
        // toggled last, heads it.
        ContentService service = ContentService.getInstance();
        service.toggleFavorite(context, article("7"));
        Thread.sleep(5);
        service.toggleFavorite(context, article("8"));
        FavoriteArticleDbManager db = new FavoriteArticleDbManager(context);
        assertEquals("8", db.getFavorites().get(0).getId());
        // The stored favourite keeps its subject, which getById reads back.
        assertEquals("养花入门", db.getById("7").getSubject().getTitle());

        // The stored state decides, not the passed copy: "7" is a favourite, so it is removed.
        service.toggleFavorite(context, article("7"));
        // Toggling off keeps exactly one row for 7 instead of deleting it, with its favourite flag
        // cleared.
        assertEquals(1, db.countMatching("7"));
        assertFalse(service.getFavoriteArticle(context, "7").isFavorite());
        // Only 8 is left in the favourites list.
        assertEquals(1, db.getFavorites().size());
    }

    @Test
    public void upgradesFromVersionsOneAndTwo() {
        // Each round deletes the file and lays down the old schema by hand, so PlantOpenHelper
        // finds a database at that version and has to upgrade it.
        for (int version = 1; version <= 2; version++) {
            context.deleteDatabase(PlantOpenHelper.DB_NAME);
            SQLiteDatabase old = context.openOrCreateDatabase(PlantOpenHelper.DB_NAME, 0, null);
            // Version 2 already has favorite and updated_at here; version 1 lacks them, so the
            // upgrade must add them.
            old.execSQL("CREATE TABLE p_plant (id int PRIMARY KEY, plant_code varchar(64), name varchar(64) NOT NULL DEFAULT '',"
                    + " latin_name varchar(64) NOT NULL DEFAULT '', alias varchar(256) NOT NULL DEFAULT '',"
                    + " aliases varchar(256) NOT NULL DEFAULT '', cover varchar(256) NOT NULL DEFAULT '', status char(1) NOT NULL DEFAULT ''"
                    + (version == 2 ? ", favorite boolean DEFAULT false, updated_at DATE" : "") + ")");
            // Version 2 adds articleId to p_usage.
            old.execSQL("CREATE TABLE p_usage (id varchar(20) PRIMARY KEY, title varchar(64) NOT NULL, status char(1) NOT NULL DEFAULT 'V',"
                    + " priority int NOT NULL, parent_id varchar(64) NOT NULL DEFAULT '0', type varchar(1) NOT NULL DEFAULT 'L',"
                    + " icon varchar(200) NOT NULL, sence_images varchar(1000), sence_depict varchar(400)"
                    + (version == 2 ? ", articleId Long DEFAULT NULL" : "") + ")");
            // The same in both versions, and without release_time, which the upgrade must add.
            old.execSQL("CREATE TABLE p_favorite_article (id varchar(20) PRIMARY KEY, title varchar(64) NOT NULL, digest varchar(200),"
                    + " cover varchar(256) NOT NULL DEFAULT '', url varchar(400) NOT NULL DEFAULT '', type varchar(100) NOT NULL DEFAULT '',"
                    + " subject_id varchar(1) NOT NULL DEFAULT '', subject_title varchar(64) NOT NULL, highlight BOOLEAN DEFAULT TRUE,"
                    + " subject_author_name varchar(100) NOT NULL DEFAULT '', subject_digest varchar(200),"
                    + " subject_cover varchar(256) NOT NULL DEFAULT '', favorite BOOLEAN DEFAULT TRUE, updated_at DATE)");
            // One plant row, used to check that the upgrade keeps existing data.
            old.execSQL("INSERT INTO p_plant (id, plant_code, name) VALUES (1, 'P001', '绿萝')");
            old.setVersion(version);
            old.close();

            // Opening through the helper upgrades the database from the stored version to 3.
            SQLiteDatabase upgraded = new PlantOpenHelper(context).getWritableDatabase();
            // Each query below would throw on a missing column or table, so running it is itself
            // the check.
            Cursor cursor = upgraded.rawQuery("SELECT favorite, updated_at FROM p_plant", null);
            assertTrue(cursor.moveToFirst());
            cursor.close();
            upgraded.rawQuery("SELECT articleId FROM p_usage", null).close();
            upgraded.rawQuery("SELECT release_time FROM p_favorite_article", null).close();
            // p_subject does not exist beforehand, so the upgrade must create it.
            upgraded.rawQuery("SELECT COUNT(*) FROM p_subject", null).close();
            assertEquals(3, upgraded.getVersion());
            upgraded.close();
        }
    }

    @Test
    public void anyJsonReplyIsASuccessAndAnEmptyOneIsNot() {
        // Collects, in call order, whatever handleResponse hands to onResponse.
        final List<ResponseEntity> replies = new ArrayList<ResponseEntity>();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(ResponseEntity response) {
                replies.add(response);
            }
        };
        // A null reply and a blank one both become a reply that is not a success.
        callback.handleResponse(null);
        callback.handleResponse("  ");
        // A JSON object with no status field still counts as a success, and its since value is
        // read from it.
        callback.handleResponse("{\"since\":\"2026-12-01\",\"plants\":[]}");
        assertFalse(replies.get(0).isSuccess());
        assertFalse(replies.get(1).isSuccess());
        assertTrue(replies.get(2).isSuccess());
        assertEquals("2026-12-01", replies.get(2).getSince());
    }

    @Test
    public void previewModeFollowsOnlyTheTwoCommands() {
        PreviewModeManager manager = PreviewModeManager.getInstance(context);
        assertTrue(manager.handleCommand(PreviewModeManager.openPreviewValue));
        assertEquals("preview", manager.getMode());
        // A near miss of the command is refused with false, and the mode stays preview.
        assertFalse(manager.handleCommand("open:preview"));
        assertEquals("preview", manager.getMode());
        assertTrue(manager.handleCommand(PreviewModeManager.closePreviewValue));
        assertEquals("", manager.getMode());
    }

    @Test
    public void extractIdFromUrlTakesWhatFollowsTheLastEquals() {
        Navigator navigator = Navigator.getInstance();
        // The text after the last equals sign is taken, so param=P001 gives P001.
        assertEquals("P001", navigator.extractIdFromUrl("penyou://action=plant-detail&param=P001"));
        // A trailing equals sign gives an empty id.
        assertEquals("", navigator.extractIdFromUrl("penyou://action=plant-video&param="));
        // With no equals sign, the whole string comes back.
        assertEquals("no-sign", navigator.extractIdFromUrl("no-sign"));
    }

    @Test
    public void compressImageReportsAFileItCannotRead() {
        // A path that does not exist gives null instead of an exception.
        assertNull(ImageUtils.compressImage(new File(context.getCacheDir(), "missing.jpg").getPath()));
    }

    @Test
    public void qrCodeReadsBack() throws Exception {
        // The text mixes a URL with non-ASCII characters, so the round trip also checks the code's
        // character encoding.
        String text = "http://a.herbal.example/?plantCode=P001&showAtPenyou=y 盆友";
        Bitmap bitmap = QrCodeUtils.encodeQrCode(text, 300, 300);
        int[] pixels = new int[300 * 300];
        // The ARGB pixels are read row by row, with stride 300, into the array that
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // Decoded with zxing's own QR reader, apart from the app's scanner.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(text, new QRCodeReader().decode(binary).getText());
        // Encoding empty text gives no bitmap.
        assertNull(QrCodeUtils.encodeQrCode("", 300, 300));
    }
}
