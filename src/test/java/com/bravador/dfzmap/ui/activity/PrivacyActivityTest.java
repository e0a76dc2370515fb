/*
 * Checks the about page's texts and, for each PrivacyActivity type from USER_AGREEMENT to
 * VIP_AGREEMENT, the title and the URL its WebView loads, including that each bundled asset page
 * exists. It then checks that the privacy dialog shown by WelcomeActivity starts PrivacyActivity
 * with the matching type for both of its links and stays open afterwards.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.ui.dialog.PrivacyPolicyDialog;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About (AboutMeActivity) and the agreements (PrivacyActivity, PrivacyPolicyDialog). */
public class PrivacyActivityTest extends AppTest {

    @Test
    public void aboutShowsNameContactAndVersion() {
        ActivityController<AboutMeActivity> controller = Robolectric.buildActivity(AboutMeActivity.class).setup();
        // The four texts are joined with single spaces by text() and compared as one string.
        assertEquals("关于我们 全景VR地图 QQ：10000 V4.0", text(controller.get(), R.id.tvTitle, R.id.tvAppName, R.id.tvQq, R.id.tvVersion));
        controller.pause().stop().destroy();
    }

    @Test
    public void eachTypeShowsItsAgreementAndThePolicyDialogLinksToThem() throws Exception {
        // Remote agreement pages get this query with the app name, a company key and the QQ
        // number; bundled asset pages get none.
        String query = "?n=全景VR地图&gs=dianfengzekeji&qq=10000";
        String[] pages = {"用户协议 file:///android_asset/user_agreement.html",
                "隐私政策 http://privacy.example/earthdq.html" + query,
                "用户协议和隐私政策 file:///android_asset/user_agreement_and_privacy.html",
                "会员服务协议 http://privacy.example/vip_agreement.html" + query};
        // Assumes the types are consecutive ints starting at 1, so type - 1 indexes pages; with
        // four entries, VIP_AGREEMENT must equal USER_AGREEMENT + 3. For example, type 2 expects
        // pages[1], the privacy policy.
        for (int type = PrivacyActivity.USER_AGREEMENT; type <= PrivacyActivity.VIP_AGREEMENT; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
            ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
            String url = shadowOf((WebView) controller.get().findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(pages[type - 1], text(controller.get(), R.id.tvTitle) + " " + url);
            if (url.startsWith("file:///android_asset/")) {
                try (InputStream page = controller.get().getAssets().open(url.substring(22))) {
                    // read() returns -1 for an empty file, so a result above 0 proves the asset
                    // has content and its first byte is not zero.
                    assertTrue(page.read() > 0);
                }
            }
            controller.pause().stop().destroy();
        }

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        dialog.findViewById(R.id.tvUserAgreement).performClick();
        // Falls back to 0 if the type extra is missing, which can never equal USER_AGREEMENT.
        assertEquals(PrivacyActivity.USER_AGREEMENT, shadowOf(welcome.get()).getNextStartedActivity().getIntExtra("type", 0));
        dialog.findViewById(R.id.tvPrivacy).performClick();
        assertEquals(PrivacyActivity.PROTOCOL, shadowOf(welcome.get()).getNextStartedActivity().getIntExtra("type", 0));
        // Opening either agreement leaves the dialog showing.
        assertTrue(dialog.isShowing());
        welcome.pause().stop().destroy();
    }

    private static String text(Activity activity, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // A separator is added only once the builder holds text, so an empty first text makes
            // the next one join without a leading space.
            text.append(text.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }
}
