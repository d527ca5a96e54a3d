/*
 * Checks social login through OauthManager and the preview mode kept by PreviewModeManager, with
 * an empty activity as host for most of it. Each QQ, WeChat and Sina login must show the
 * authorization toasts, log a profile carrying the device's push registration id and register its
 * SSO handler with the share service's config. A login started from the main screen must hand its
 * activity result to the Sina SSO handler. Switching preview on and off changes which subjects and
 * newest articles the backend returns, and the on state outlives a reset of the singletons.
 */
package com.galvatro.penyou.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.datasync.OauthManager;
import com.galvatro.penyou.datasync.PlantApi;
import com.galvatro.penyou.datasync.PreviewModeManager;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.main.SplashUI;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Social login through the Umeng stand-in, and the preview mode of subjects and articles. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndPreviewTest {

    /**
     * A bare activity set up before each test, used as the host of logins and requests.
     */
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachSocialLoginReachesTheProfile() {
        // All three logins run back to back on one share service, so its config ends up holding
        // all three SSO handlers.
        UMSocialService service = ApiHelper.getInstance().getShareService();
        OauthManager.getInstance().oauthQq(activity, service);
        OauthManager.getInstance().oauthWeixin(activity, service);
        OauthManager.getInstance().oauthSina(activity, service);

        // Toasts shown during the logins; each need only appear once.
        assertTrue(ShadowToast.showedToast("授权开始"));
        assertTrue(ShadowToast.showedToast("授权完成"));
        assertTrue(ShadowToast.showedToast("授权成功"));
        assertTrue(ShadowToast.showedToast("获取平台数据开始..."));
        // Every logged profile carries the device's push registration id as its uid.
        String uid = "uid=" + UmengRegistrar.getRegistrationId(activity);
        List<String> profiles = new ArrayList<String>();
        // Each login logs one profile under the TestData tag, in the order qq, weixin, sina.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TestData")) {
            profiles.add(item.msg);
        }
        assertEquals(3, profiles.size());
        String[] platforms = { "qq", "weixin", "sina" };
        for (int i = 0; i < 3; i++) {
            assertTrue(profiles.get(i), profiles.get(i).contains(uid) && profiles.get(i).contains("platform=" + platforms[i]));
        }
        assertTrue(service.getConfig().getSsoHandler(UMQQSsoHandler.REQUEST_CODE) != null
                && service.getConfig().getSsoHandler(UMWXHandler.REQUEST_CODE) != null
                && service.getConfig().getSsoHandler(SinaSsoHandler.REQUEST_CODE) != null);
    }

    @Test
    public void aLoginFromTheMainScreenHandsItsResultToTheSsoHandler() {
        TestSupport.server();
        MainUI main = TestSupport.follow(Robolectric.buildActivity(SplashUI.class).setup().get(), MainUI.class);
        // Registers the Sina SSO handler before the main screen starts an activity with its
        // request code.
        OauthManager.getInstance().oauthSina(main, ApiHelper.getInstance().getShareService());
        Intent sso = new Intent("sina.sso");
        main.startActivityForResult(sso, SinaSsoHandler.REQUEST_CODE);
        // The result reaches MainUI's activity-result handling, which passes it to the handler;
        // the handler's first log records the code and result.
        shadowOf(main).receiveResult(sso, Activity.RESULT_OK, null);
        assertEquals("authorizeCallBack " + SinaSsoHandler.REQUEST_CODE + " " + Activity.RESULT_OK,
                ShadowLog.getLogsForTag("UMSsoHandler").get(0).msg);
    }

    @Test
    public void previewCommandsSwitchWhatSubjectsAndArticlesShow() {
        // The backend is needed because preview changes what it answers.
        TestSupport.server();
        // handleCommand returns true for a command it recognizes.
        assertTrue(PreviewModeManager.getInstance(activity).handleCommand(PreviewModeManager.openPreviewValue));
        // the mode is kept for the next start of the app
        TestSupport.resetSingletons();
        // With preview on, subject 3 and article 107 are added, so the four newest articles start
        // at 107.
        assertEquals("[1, 2, 3] [107, 106, 105, 104]", fetch());

        assertTrue(PreviewModeManager.getInstance(activity).handleCommand(PreviewModeManager.closePreviewValue));
        // With preview off, only subjects 1 and 2 remain, and the four newest start at 106.
        assertEquals("[1, 2] [106, 105, 104, 103]", fetch());
    }

    /** The subject ids and the newest article ids of subject 1 that the backend answers. */
    private String fetch() {
        // Lists and counter are final or held in an array so the callbacks can fill them.
        final List<String> subjects = new ArrayList<String>();
        final List<String> articles = new ArrayList<String>();
        final int[] replies = new int[1];
        // Both requests run at once, and either may answer first.
        PlantApi.getInstance().fetchSubjects(activity, "0", new ResponseCallback() {
            @Override
            public void onResponse(ResponseEntity response) {
                for (Subject s : response.getSubjects()) {
                    subjects.add(s.getId());
                }
                replies[0]++;
            }
        });
        PlantApi.getInstance().fetchArticlesInRange(activity, "1", "", "", new ResponseCallback() {
            @Override
            public void onResponse(ResponseEntity response) {
                for (Article a : response.getArticles()) {
                    articles.add(a.getId());
                }
                replies[0]++;
            }
        });
        // Both callbacks must have run before the lists are read, formatted by List.toString, such
        // as "[1, 2] [106, 105, 104, 103]".
        TestSupport.waitFor("subjects and articles", () -> replies[0] == 2);
        return subjects + " " + articles;
    }
}
