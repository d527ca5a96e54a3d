/*
 * Groups fixed values in nested static classes: image limits and the splash file name, a keyword
 * list, an error key, and the string names used for Intent extras and stored preferences. Nothing
 * here changes at run time. Renaming a key here changes the name that every writer and reader of
 * that extra or preference uses, all at once.
 */
package com.galvatro.penyou.config;

public class Constants {


    public static final class ImageConstants {

        //合理的尺寸
        public static final int maxWidth = 4096;
        /**
         * The width cap of 4096 and the height cap of 2048 are separate limits, so a 3000 by 3000
         * size is within the width cap but over the height cap.
         */
        public static final int maxHeight = 2048;

        public static final String splashImageName = "splash.jpg";
    }

    public static final class ErrorPageKeywords {

        /**
         * Eight entries: lower-case Latin words, a number and Chinese phrases. Every reader shares
         * this one array.
         */
        public static final String[] errorKeywords = {"apache", "tomcat", "error", "report", "出错了", "404", "首页", "错误"
        };
    }


    public static final class ErrorCodes {

        public static final String errorKey = "err";
    }

    public static final class IntentKeys {

        /**
         * Navigator writes extras under these names, for example articleKey in openArticleDetail
         * and plantKey in the plant detail openers, so the receiving screens must read them with
         * the same constants.
         */
        public static final String articleKey = "article";
        public static final String actionBarTitleKey = "actionBarTitle";
        public static final String classificationVisibleKey = "isClassificationVisible";
        public static final String urlKey = "url";
        public static final String subjectKey = "subject";
        public static final String plantKey = "plant";
        public static final String parentKey = "parent";
        public static final String videoIdKey = "videoId";
        public static final String urlListKey = "urlList";
        public static final String clickPositionKey = "clickPosition";
        public static final String goSpiritUiKey = "isGoSpiritUI";
        public static final String recommendCategoryKey = "recommend_category";
    }

    public static final class PreferenceKeys {

        /**
         * previewModeKey names the preference that PreviewModeManager reads and writes through
         * PrefsUtils.
         */
        public static final String configKey = "config";
        public static final String appVersionKey = "app_version";
        public static final String previewModeKey = "mode_preview";
        public static final String plantSinceKey = "plant_since";
        public static final String usageSinceKey = "usage_since";
        public static final String weatherClickSinceKey = "weather_click_since";
        public static final String splashLastUpdateKey = "splash_last_update";
        public static final String currentLocationKey = "current_location";
        public static final String currentCityKey = "current_city";
        public static final String pushTokenKey = "push_token";
        public static final String guidanceTab1Key = "guidance_tab_1";
        public static final String guidanceTab2Key = "guidance_tab_2";
    }

}
