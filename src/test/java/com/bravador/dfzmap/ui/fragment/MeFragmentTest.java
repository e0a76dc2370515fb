/*
 * Drives the account area of MeFragment, hosted in FragmentContentActivity under Robolectric. One
 * test walks the full account cycle: SMS registration, exit, login again, account deletion, and
 * then the rows that open other pages. The other test checks the order in which the login,
 * register and deletion forms report problems, and that server refusals appear as toasts. The
 * helpers click a view on an activity or a dialog and return the latest dialog, so chained calls
 * follow each dialog as it opens. startMePage sets the controller that close tears down after each
 * test, so every test must start the page.
 */
package com.bravador.dfzmap.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.ui.activity.AboutMeActivity;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.bravador.dfzmap.ui.activity.OpinionActivity;
import com.bravador.dfzmap.ui.activity.PayVipActivity;
import com.bravador.dfzmap.ui.activity.PrivacyActivity;
import com.dianfengzekeji.aoweimap.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class MeFragmentTest extends AppTest {

    /**
     * Set only by startMePage. close dereferences it after every test, so each test has to open
     * the page first.
     */
    private ActivityController<FragmentContentActivity> controller;

    @After
    public void close() {
        // Runs the remaining lifecycle steps in order, so each test's activity is gone before the
        // next one starts.
        controller.pause().stop().destroy();
    }

    @Test
    public void registersBySmsCodeLogsOutAndInAndDeletesTheAccount() {
        // Logged-out state: the hint is shown, the exit button is hidden, and the VIP icon is the
        // plain ic_me_vip drawable.
        Activity page = startMePage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loggedOutHint).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvExit).getVisibility());
        assertEquals(R.mipmap.ic_me_vip, shadowOf(((ImageView) page.findViewById(R.id.ivVip)).getDrawable()).getCreatedFromResId());

        // While logged out, tapping VIP opens a tips dialog instead of the pay page. Its OK button
        // opens login, which leads on to register.
        Dialog tips = click(page, R.id.ivVip);
        assertEquals("当前还未登录，请先登录", text(tips.findViewById(R.id.text1)));
        Dialog login = click(tips, R.id.bt_ok);
        Dialog register = click(login, R.id.tvGoRegister);
        // The code row shows once the dialog has switched to register mode. Typing before that
        // could land in the login layout.
        waitFor(() -> register.findViewById(R.id.llCode).getVisibility() == View.VISIBLE);
        // The stand-in's SMS goes to its log, as a text message to the user's phone.
        String phone = newPhone();
        type(register, R.id.etPhone, phone);
        // System.out is swapped for an autoflushing capture stream only while the code is
        // requested. The finally block restores it even if the wait fails, so later output is not
        // swallowed.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(register, R.id.tvGetCode);
            // The countdown suffix means the request finished, so the code is already in the
            // captured log.
            waitFor(() -> text(register.findViewById(R.id.tvGetCode)).endsWith("秒后重发"));
        } finally {
            System.setOut(out);
        }
        // The pattern takes the four digits after the phone and a colon. For example,
        // "13900123456: 4821" gives group(1) = "4821".
        Matcher code = Pattern.compile(phone + ": (\\d{4})").matcher(log.toString());
        assertTrue(code.find());
        type(register, R.id.etVerification, code.group(1));
        type(register, R.id.etName2, "pw123");
        // etName2 holds the password confirmation. fill then writes the phone and password and
        // ticks the agreement box.
        fill(register, phone, "pw123");
        click(register, R.id.tvLogin);
        // Success closes both the login dialog and the register dialog stacked over it.
        waitFor(() -> !login.isShowing());
        assertFalse(register.isShowing());
        assertEquals("注册并登录成功", getTextOfLatestToast());
        assertEquals(phone, text(page.findViewById(R.id.tvUserName)));

        // The exit confirmation's OK button clears the login state that CacheUtils reports.
        click(click(page, R.id.tvExit), R.id.bt_ok);
        assertFalse(CacheUtils.isLogin());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loggedOutHint).getVisibility());
        Dialog relogin = fill(click(page, R.id.llLoginContainer), phone, "pw123");
        click(relogin, R.id.tvLogin);
        waitFor(() -> !relogin.isShowing());
        assertEquals("登录成功", getTextOfLatestToast());
        assertEquals(phone, text(page.findViewById(R.id.tvUserName)));
        // Once logged in, VIP starts PayVipActivity instead of showing the tips dialog.
        assertEquals(PayVipActivity.class.getName(), started(page, R.id.ivVip).getComponent().getClassName());

        // The deletion confirmation leads to a password dialog. Only the account password
        // completes the deletion.
        Dialog logout = click(click(page, R.id.tvLogout), R.id.bt_ok);
        type(logout, R.id.etName, "pw123");
        click(logout, R.id.tvLogin);
        waitFor(() -> !logout.isShowing());
        assertEquals("注销成功", getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loggedOutHint).getVisibility());
        Dialog loginAfterDelete = fill(click(page, R.id.llLoginContainer), phone, "pw123");
        // The server answers asynchronously, so the test waits for a new toast. Logging in with
        // the deleted account is refused as an unknown user.
        waitForToast(loginAfterDelete, R.id.tvLogin);
        assertEquals("用户不存在", getTextOfLatestToast());
        click(loginAfterDelete, R.id.close);

        // Agreement and privacy both open PrivacyActivity and differ only in the "type" extra.
        // About and feedback open their own activities.
        assertEquals(PrivacyActivity.USER_AGREEMENT, started(page, R.id.tvAgreement).getIntExtra("type", 0));
        assertEquals(PrivacyActivity.PROTOCOL, started(page, R.id.tvPrivacy).getIntExtra("type", 0));
        assertEquals(AboutMeActivity.class.getName(), started(page, R.id.tvAbout).getComponent().getClassName());
        assertEquals(OpinionActivity.class.getName(), started(page, R.id.tvFeedback).getComponent().getClassName());
    }

    @Test
    public void accountFormsCheckFieldsInOrderAndShowTheServersAnswers() {
        String phone = newPhone();
        // Registers and logs in without the UI, so the page opens in the logged-in state.
        LoginInterface.registerLogin(phone, "right");
        waitFor(CacheUtils::isLogin);
        Activity page = startMePage();

        Dialog logout = click(click(page, R.id.tvLogout), R.id.bt_ok);
        // The first click reports the empty password. Then "wrong" is typed and sent, the server
        // refuses it, and the login survives.
        assertToasts(logout, "密码不能为空", R.id.etName, "wrong");
        waitForToast(logout, R.id.tvLogin);
        assertEquals("密码错误", getTextOfLatestToast());
        assertTrue(CacheUtils.isLogin());
        click(logout, R.id.close);

        click(click(page, R.id.tvExit), R.id.bt_ok);
        Dialog login = click(page, R.id.llLoginContainer);
        // Login checks run in the order username, password, agreement. Each triple fills the gap
        // that the previous toast named, so the next click reaches the next check. The final
        // triple only retypes the password.
        assertToasts(login, "用户名不能为空", R.id.etPhone, phone, "密码不能为空", R.id.etName, "wrong",
                "请阅读并同意《用户协议》和《隐私政策》", R.id.etName, "wrong");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        waitForToast(login, R.id.tvLogin);
        assertEquals("密码错误", getTextOfLatestToast());
        assertFalse(CacheUtils.isLogin());

        Dialog register = click(login, R.id.tvGoRegister);
        waitFor(() -> register.findViewById(R.id.llCode).getVisibility() == View.VISIBLE);
        // Requesting a code checks first that a phone is present, then that it is a phone number.
        // "12345" fails the second check.
        click(register, R.id.tvGetCode);
        assertEquals("请输入手机号码", getTextOfLatestToast());
        type(register, R.id.etPhone, "12345");
        click(register, R.id.tvGetCode);
        assertEquals("用户名只能输入手机号码", getTextOfLatestToast());
        // No code was sent to the new number, so the server refuses any.
        assertToasts(register, null, R.id.etPhone, "", "用户名不能为空", R.id.etPhone, newPhone(), "请输入验证码",
                R.id.etVerification, "12", "验证码错误", R.id.etVerification, "1234", "密码不能为空", R.id.etName, "pw",
                "确认密码不能为空", R.id.etName2, "pw2", "两次输入的密码不一致", R.id.etName2, "pw",
                "请阅读并同意《用户协议》和《隐私政策》", R.id.etName2, "pw");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // With every field valid and the box ticked, the form finally reaches the server. The
        // server rejects the code and the register dialog stays open.
        waitForToast(register, R.id.tvLogin);
        assertEquals("验证码错误", getTextOfLatestToast());
        assertTrue(register.isShowing());
        assertFalse(CacheUtils.isLogin());
        click(register, R.id.close);
        click(login, R.id.close);
    }

    /**
     * The activity builds the fragment named by the fragmentName extra. setup drives it through
     * create, start and resume.
     */
    private Activity startMePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContentActivity.class)
                .putExtra("fragmentName", MeFragment.class.getName()).putExtra("title", "我的");
        controller = Robolectric.buildActivity(FragmentContentActivity.class, intent).setup();
        return controller.get();
    }

    private static String newPhone() {
        // Appends eight digits of the microsecond clock to "139". For example, nanoTime
        // 5,000,123,456,789 → 5,000,123,456 µs → mod 10^8 = 123,456 → "13900123456".
        return String.format("139%08d", System.nanoTime() / 1000 % 100000000);
    }

    /** Clicks the view; returns the latest dialog. */
    private static Dialog click(Object owner, int id) {
        (owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id)).performClick();
        // Returns the latest dialog even when the click opened none. Callers then get whatever
        // dialog was shown last, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started(Activity page, int id) {
        click(page, id);
        // Reading the next started activity also removes it from Robolectric's queue, so each call
        // sees only the start its own click caused.
        return shadowOf(page).getNextStartedActivity();
    }

    private static Dialog fill(Dialog dialog, String phone, String password) {
        type(dialog, R.id.etPhone, phone);
        type(dialog, R.id.etName, password);
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        return dialog;
    }

    /** Triples: toast expected from the button (null: no click), then a field and its text. */
    private static void assertToasts(Dialog dialog, Object... steps) {
        // Steps must come in whole triples, or steps[i + 1] runs past the end. A null toast slot
        // only types into the field.
        for (int i = 0; i < steps.length; i += 3) {
            if (steps[i] != null) {
                click(dialog, R.id.tvLogin);
                assertEquals(steps[i], getTextOfLatestToast());
            }
            type(dialog, (Integer) steps[i + 1], (String) steps[i + 2]);
        }
    }

    private static void waitForToast(Dialog dialog, int id) {
        // The count is taken before the click, so the wait ends on a toast this click caused, not
        // on an earlier one.
        int shown = ShadowToast.shownToastCount();
        click(dialog, id);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String text(View view) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) view).getText().toString();
    }
}
