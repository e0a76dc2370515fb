/*
 * Drives WelcomeActivity under Robolectric across repeated launches within one test, to check the
 * privacy consent gate, the config download and the login with a stored account before
 * MainActivity opens. Each launch goes through start(), which overwrites the controller field. A
 * test that launches twice must therefore destroy the first controller itself, and the @After hook
 * destroys only the last one. Preferences and CacheUtils keep their state between launches in a
 * test, so a second launch can behave differently from the first.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.util.SharePreferenceUtils;
import com.bravador.dfzmap.ui.dialog.PrivacyPolicyDialog;
import com.dianfengzekeji.aoweimap.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTest {

    /**
     * Holds only the most recent launch, because start() replaces it each time.
     */
    private ActivityController<WelcomeActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void firstStartAsksConsentLoadsConfigsAndOpensMainLaterStartsDoNotAsk() {
        Activity welcome = start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyPolicyDialog && privacy.isShowing());
        privacy.findViewById(R.id.btOpen).performClick();
        assertFalse(privacy.isShowing());
        // Accepting stores a boolean true under "isReadPrivacy"; with the key absent, get returns
        // the false default instead.
        assertEquals(true, SharePreferenceUtils.get("isReadPrivacy", false));
        // The config arrives in the background, so this polls until "needPay" is cached as the
        // string "true".
        waitFor(() -> "true".equals(CacheUtils.getConfig("needPay", null)));
        assertOpensMain(welcome);

        controller.pause().stop().destroy();
        // Snapshot of the dialogs shown so far: once consent is stored, a relaunch must add no new
        // dialog, so the count stays equal.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertOpensMain(start());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingConsentClosesTheAppAndTheNextStartAsksAgain() {
        Activity welcome = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btClose).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(false, SharePreferenceUtils.get("isReadPrivacy", false));
        // A refusal finishes the screen without queuing any started activity.
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        controller.pause().stop().destroy();
        // Kept so that the dialog from the next launch can be told apart by identity, not just by
        // type.
        Dialog first = ShadowDialog.getLatestDialog();
        start();
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterStartLogsInWithTheStoredAccountAndReportsAWrongPassword() {
        SharePreferenceUtils.put("isReadPrivacy", true);
        // The nanoTime suffix gives each run a fresh user name, so registration does not hit an
        // account made by an earlier run.
        String user = "welcome-" + System.nanoTime();
        LoginInterface.registerLogin(user, "pw1");
        waitFor(CacheUtils::isLogin);
        // The token from registration; the welcome screen's own login replaces it, so a changed
        // token marks that the login finished.
        String registered = CacheUtils.getLoginData().getToken();

        Activity welcome = start();
        waitFor(() -> !registered.equals(CacheUtils.getLoginData().getToken()));
        assertEquals(user, CacheUtils.getLoginData().getUserName());
        assertOpensMain(welcome);
        // A successful login shows no snackbar.
        assertNull(welcome.findViewById(com.google.android.material.R.id.snackbar_text));

        // The password was changed elsewhere: the stored one is now wrong.
        controller.pause().stop().destroy();
        // Keeps the login data but stores a wrong password, so the next launch's login fails.
        CacheUtils.setLogin(CacheUtils.getLoginData(), user, "pw-old");
        String stored = CacheUtils.getLoginData().getToken();
        Activity again = start();
        waitFor(() -> again.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("初始化失败，请退出应用重新进入！",
                ((TextView) again.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The failed login leaves the stored token as it was, and the app still goes on to
        // MainActivity.
        assertEquals(stored, CacheUtils.getLoginData().getToken());
        assertOpensMain(again);
    }

    private Activity start() {
        // setup() takes the activity through create, start and resume, so the consent dialog or
        // the login starts before this returns.
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        return controller.get();
    }

    /**
     * Polls until an activity start is queued, then checks its target class and that the welcome
     * screen finishes itself.
     */
    private static void assertOpensMain(Activity welcome) {
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
