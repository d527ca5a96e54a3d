/*
 * Turns app actions into Activity starts. Each method builds an explicit Intent for one screen, or
 * an ACTION_VIEW Intent for a URL, adds extras and starts it from the caller's context. Extra
 * names come either from Constants.IntentKeys or from literals such as "navigation_back_text",
 * "navigation_title_text" and "view_type", and the started screen must read the same names.
 * Objects go in through IntentUtil.putSerializableExtra and plain values through putExtra. The two
 * URL-based openers cut an id out of the URL with extractIdFromUrl before opening anything.
 */
package com.galvatro.penyou.datasync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvatro.penyou.R;
import com.galvatro.penyou.config.Constants;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.SearchHelpEntity;
import com.galvatro.penyou.image.IntentUtil;
import com.galvatro.penyou.image.ToastUtil;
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

import java.util.ArrayList;

public class Navigator {

    private static Navigator instance;

    private Navigator() {
    }

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }

        return instance;
    }

    /**
     * Carries the article, whether classification is visible, and the action bar title.
     */
    public void openArticleDetail(Context context, Article article, boolean isClassificationVisible, String actionBarTitle) {
        Intent intent = new Intent(context, InfoDetailUI.class);

        IntentUtil.putSerializableExtra(intent, Constants.IntentKeys.articleKey, article);
        intent.putExtra(Constants.IntentKeys.classificationVisibleKey, isClassificationVisible);
        intent.putExtra(Constants.IntentKeys.actionBarTitleKey, actionBarTitle);

        context.startActivity(intent);
    }

    /**
     * Opens the same screen as openArticleDetail, but sends the title as back-button text under a
     * literal key and leaves out the classification flag.
     */
    public void openArticleDetailWithBack(Context context, Article article, String actionBarTitle) {
        Intent intent = new Intent(context, InfoDetailUI.class);
        IntentUtil.putSerializableExtra(intent, Constants.IntentKeys.articleKey, article);
        intent.putExtra("navigation_back_text", actionBarTitle);
        context.startActivity(intent);
    }

    public void openPlantDetail(Context context, Plant plant) {
        Intent intent = new Intent(context, PlantDetailUI.class);
        IntentUtil.putSerializableExtra(intent, Constants.IntentKeys.plantKey, plant);
        context.startActivity(intent);
    }

    /**
     * plantType goes under recommendCategoryKey; openPlantDetailFromUrl passes an empty string for
     * it.
     */
    public void openPlantDetailWithBack(Context context, Plant plant, String backTitle, String plantType) {
        Intent intent = new Intent(context, PlantDetailUI.class);
        IntentUtil.putSerializableExtra(intent, Constants.IntentKeys.plantKey, plant);
        intent.putExtra("navigation_back_text", backTitle);
        intent.putExtra(Constants.IntentKeys.recommendCategoryKey, plantType);
        context.startActivity(intent);
    }

    /**
     * Uses the text after the last "=" as a plant code. When the database has no plant with that
     * code, nothing opens and no message is shown.
     */
    public void openPlantDetailFromUrl(Context context, String url, String backTitle) {
        String code = extractIdFromUrl(url);
        PlantDbManager plantDbManager = new PlantDbManager(context);
        Plant plant = plantDbManager.getByCode(code);
        if (plant != null) {
            openPlantDetailWithBack(context, plant, backTitle, "");
        }
    }

    /**
     * The back text comes from a string resource, but the title is a fixed literal.
     */
    public void openVideo(Context context, String id) {
        Intent intent = new Intent(context, PlantDetailVideoUI.class);
        intent.putExtra(Constants.IntentKeys.videoIdKey, id);
        intent.putExtra("navigation_back_text", context.getResources().getString(R.string.back));
        intent.putExtra("navigation_title_text", "视频");
        context.startActivity(intent);

    }

    public void openVideoFromUrl(Context context, String url) {
        String videoId = extractIdFromUrl(url);
        // Because of the trim, an id made only of spaces also shows the no_video toast. For "a?v="
        // the id is empty and no screen opens.
        if (!"".equals(videoId.trim())) {
            openVideo(context, videoId);
        } else {
            ToastUtil.showLongToast(context, R.string.no_video);
        }

    }

    /**
     * Returns everything after the last "=", so "a?x=1&id=42" gives "42". With no "=", lastIndexOf
     * returns -1, substring starts at 0 and the whole string comes back. A null url throws.
     */
    public String extractIdFromUrl(String url) {
        int sign = url.lastIndexOf("=");
        return url.substring(sign + 1, url.length());
    }

    /**
     * clickPosition is passed as given, with no range check against urls.
     */
    public void openLargerImages(Context context, ArrayList<String> urls, int clickPosition) {
        Intent intent = new Intent(context, LargerImageUI.class);
        intent.putStringArrayListExtra(Constants.IntentKeys.urlListKey, urls);
        intent.putExtra(Constants.IntentKeys.clickPositionKey, clickPosition);
        context.startActivity(intent);
    }

    public void openPlantNameSearch(Context context) {
        Intent intent = new Intent(context, SearchPlantByNameUI.class);
        context.startActivity(intent);
    }

    public void openCodeScanner(Context context) {
        Intent intent = new Intent(context, MipcaActivityCaptureUI.class);
        context.startActivity(intent);
    }

    /**
     * An implicit view Intent for the parsed URI: Android picks the app that handles it, and
     * startActivity throws ActivityNotFoundException if there is none.
     */
    public void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * favoriteType is both sent as an extra and used to pick the title. Any value other than
     * FavoriteUI.TYPE_ARTICLE or TYPE_PLANT leaves the title empty.
     */
    public void openFavorites(Context context, int favoriteType) {
        Intent intent = new Intent(context, FavoriteUI.class);
        intent.putExtra("favoriteType", favoriteType);

        String actionBarTitle = "";
        switch (favoriteType) {
            case FavoriteUI.TYPE_ARTICLE:
                actionBarTitle = context.getResources().getString(R.string.my_favorite_article);
                break;
            case FavoriteUI.TYPE_PLANT:
                actionBarTitle = context.getResources().getString(R.string.my_favorite_plant);
                break;
        }

        // The back text is the me-tab string whichever favorite type is opened.
        intent.putExtra("navigation_back_text", context.getResources().getString(R.string.tab_me));
        intent.putExtra("navigation_title_text", actionBarTitle);

        context.startActivity(intent);
    }


    public void openSpirit(Context context) {
        Intent intent = new Intent(context, SpiritUI.class);
        intent.putExtra("navigation_back_text", context.getResources().getString(R.string.tab_plant));
        intent.putExtra("navigation_title_text", context.getResources().getString(R.string.me_spirit));
        context.startActivity(intent);
    }

    /**
     * Same as openSpirit, except the caller supplies the back text instead of the plant-tab
     * string.
     */
    public void openSpiritWithBack(Context context, String backTitle) {
        Intent intent = new Intent(context, SpiritUI.class);
        intent.putExtra("navigation_back_text", backTitle);
        intent.putExtra("navigation_title_text", context.getResources().getString(R.string.me_spirit));
        context.startActivity(intent);
    }

    /**
     * All three search openers start SearchPlantUI and differ only in the title and view_type: 1
     * here, 0 for shape and 2 for usage.
     */
    public void openFleshySearch(Context context) {
        Intent intent = new Intent(context, SearchPlantUI.class);
        intent.putExtra("navigation_back_text", context.getResources().getString(R.string.tab_plant));
        intent.putExtra("navigation_title_text", context.getResources().getString(R.string.search_fleshy_by_shape));
        intent.putExtra("view_type", 1);
        context.startActivity(intent);
    }

    public void openShapeSearch(Context context) {
        Intent intent = new Intent(context, SearchPlantUI.class);
        intent.putExtra("navigation_back_text", context.getResources().getString(R.string.tab_plant));
        intent.putExtra("navigation_title_text", context.getResources().getString(R.string.search_plant_by_shape));
        intent.putExtra("view_type", 0);
        context.startActivity(intent);
    }

    public void openUsageSearch(Context context) {
        Intent intent = new Intent(context, SearchPlantUI.class);
        intent.putExtra("navigation_back_text", context.getResources().getString(R.string.tab_plant));
        intent.putExtra("navigation_title_text", context.getResources().getString(R.string.search_plant_by_usage));
        intent.putExtra("view_type", 2);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity; the result from SearchPlantHelpUI comes back to that Activity's
     * onActivityResult with request code 272.
     */
    public void openSearchHelp(Context context, SearchHelpEntity helpData, Integer groupId) {
        Intent intent = new Intent(context, SearchPlantHelpUI.class);

        IntentUtil.putSerializableExtra(intent, "help_data", helpData);
        IntentUtil.putSerializableExtra(intent, "group_id", groupId);

        ((Activity) context).startActivityForResult(intent, 272);
    }

}
